/*
 * Builds the app's storage folder paths once, at class initialization. getSDPath picks the
 * external storage root or the internal files directory and appends the app name, then each
 * constant adds a subfolder to that root.
 */
package com.galravio.module_base.Api;

import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

public class FilePath {
    /**
     * This is declared before the folder constants so it is already set when they are built. If it
     * were moved below them, they would start with the text null.
     */
    private static final String BaseFilePath = getSDPath();

    public static final String AppFile = BaseFilePath + "apk/";//APP文件夹
    public static final String UserHead = BaseFilePath + "image/userHead/";//个人中心-头像
    public static final String UserHeadCrop = BaseFilePath + "image/userHead/Crop/";//个人中心-头像-裁剪文件夹
    public static final String FactPic = BaseFilePath + "image/factPic/";//事实
    public static final String FactVideo = BaseFilePath + "video/factVideo/";//事实
    public static final String AudioRecord = BaseFilePath + "AudioRecord/";
    public static final String ConsultVideo = BaseFilePath + "video/consultVideo/";//问政厅-上传视频-文件夹
    public static final String Settled = BaseFilePath + "image/Settled/";//入驻-照片

    public static final String SaveImgPath = BaseFilePath + "image/download/";
    public static final String ADCache = BaseFilePath + "ADCache/";//广告缓存

    /**
     * 获取sd卡路径
     * @return sd卡路径
     */
    public static String getSDPath() {
        String sdDir;
        // If external storage is not mounted, the fallback is the app's internal files directory.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            // The returned path ends with a slash, so subfolders such as apk/ append directly,
            // giving .../AppName/apk/.
            sdDir = Environment.getExternalStorageDirectory().toString() + "/" + AppUtils.getAppName() + "/";
        } else {
            sdDir = Utils.getApp().getFilesDir().toString() + "/" + AppUtils.getAppName() + "/";
        }
        return sdDir;
    }

}
