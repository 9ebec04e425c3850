/*
 * Startup helpers that fetch configuration from the server and cache it on the device.
 * initAppShare copies each returned share URL prefix into static fields on Api and into app
 * preferences. When the call fails, the status is nonzero, or parsing throws, it instead reloads
 * the prefixes saved earlier in BaseApp.AppSp. initIntegralTask replaces the stored integral task
 * rows with the server's list, and initAdvert rewrites the ad cache records for the current
 * BaseApp.baseUrl, saving each record only after its file downloads. initAppModule and
 * initLoginType write module and login-type flags to BaseApp.AppSp, and initAppModule resets every
 * module flag before enabling the ones passed in.
 */
package com.galravio.app_module_link;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Api.FilePath;
import com.galravio.module_base.Bean.litePalTable.ADCacheTable;
import com.galravio.module_base.Bean.litePalTable.IntegralTask;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnDownloadListener;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.ARouterUtils;
import com.galravio.module_base.utils.GsonUtils;
import com.galravio.module_integral.bean.TaskBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class GalraVioLib {

    /**
     * Api share fields are assigned only inside the callbacks below, either from the response or
     * from saved preferences; the request is posted with a null body.
     */
    public static void initAppShare() {
        OkhttpUtils.getInstener().doPostJson10(Api.Get_SharePrefix, null, new OnNetListener() {
            @SuppressLint("CommitPrefEdits")
            @Override
            public void OnSuccess(String json) {
                Log.d("GalraVioLib", "初始化App分享前缀 成功 --> " + json);
                try {
                    Map<String, Object> mapJson = GsonUtils.getInstance().fromJson(json);
                    // The status value must arrive as a Double; any other type, or a missing
                    // status, throws and lands in the catch block, which restores the saved
                    // prefixes instead.
                    if (((Double) (mapJson.get("status"))).doubleValue() == 0) {   //成功
                        SharedPreferences.Editor edit = BaseApp.spUtils.getAppSP().edit();
                        // Each entry's urlType is read as a String; a missing urlType or an empty
                        // data list throws or skips accordingly, and a throw sends control to the
                        // catch block, which overwrites any Api fields this loop already set.
                        List<Map<String, Object>> list = (List<Map<String, Object>>) mapJson.get("data");
                        for (int i = 0; i < list.size(); i++) {
                            Map<String, Object> objectMap = list.get(i);
                            // Each recognised urlType maps to one Api field and one preference
                            // key; unrecognised types are ignored, and if two entries share a type
                            // the later entry wins for both.
                            if (((String) objectMap.get("urlType")).equals("1")) {   //查看新闻地址前缀
                                Api.shareNews = (String) objectMap.get("url");
                                edit.putString("shareNewsUrl", (String) objectMap.get("url"));
                            }
                            if (((String) objectMap.get("urlType")).equals("2")) {   //查看视频地址前缀
                                Api.shareVideo = (String) objectMap.get("url");
                                edit.putString("shareVideoUrl", (String) objectMap.get("url"));
                            }
                            if (((String) objectMap.get("urlType")).equals("3")) {   //邀请地址前缀
                                Api.invitation = (String) objectMap.get("url");
                                edit.putString("invitationUrl", (String) objectMap.get("url"));
                            }
                            if (((String) objectMap.get("urlType")).equals("4")) {   //查看直播地址前缀
                                Api.shareLive = (String) objectMap.get("url");
                                edit.putString("shareLiveUrl", (String) objectMap.get("url"));
                            }
                            if (((String) objectMap.get("urlType")).equals("5")) {   //查看事实核查地址前缀
                                Api.factShare = (String) objectMap.get("url");
                                edit.putString("factShare", (String) objectMap.get("url"));
                            }
                            if (((String) objectMap.get("urlType")).equals("6")) {   //新版直播活动地址前缀
                                Api.shareLiveEvent_New = (String) objectMap.get("url");
                                edit.putString("shareLiveEvent_New_Url", (String) objectMap.get("url"));
                            }
                            if (((String) objectMap.get("urlType")).equals("7")) {   //查看图集地址前缀
                                Api.sharePic = (String) objectMap.get("url");
                                edit.putString("picShare", (String) objectMap.get("url"));
                            }
                            if (((String) objectMap.get("urlType")).equals("10")) {   //查看音频地址前缀
                                Api.shareAudio = (String) objectMap.get("url");
                                edit.putString("shareAudio", (String) objectMap.get("url"));
                            }
                            if (((String) objectMap.get("urlType")).equals("12")) {   //积分商城地址前缀
                                Api.IntegrationShopPath = (String) objectMap.get("url");
                                edit.putString("IntegrationShopPath", (String) objectMap.get("url"));
                            }
                            if (((String) objectMap.get("urlType")).equals("13")) {   //直播活动地址前缀
                                Api.LiveEventPath = (String) objectMap.get("url");
                                edit.putString("LiveEventPath", (String) objectMap.get("url"));
                            }
                        }
                        // Only types present in the response are overwritten on disk; keys for
                        // types absent from this response keep their earlier stored values, and
                        // the matching Api fields keep their current in-memory values.
                        edit.commit();
                    } else {
                        // Nonzero status: all ten prefixes are reloaded from the stored keys, so a
                        // key that was never saved yields an empty prefix.
                        Api.shareNews = BaseApp.AppSp.getString("shareNewsUrl", "");
                        Api.shareVideo = BaseApp.AppSp.getString("shareVideoUrl", "");
                        Api.invitation = BaseApp.AppSp.getString("invitationUrl", "");
                        Api.shareLive = BaseApp.AppSp.getString("shareLiveUrl", "");
                        Api.factShare = BaseApp.AppSp.getString("factShare", "");
                        Api.shareLiveEvent_New = BaseApp.AppSp.getString("shareLiveEvent_New_Url", "");
                        Api.sharePic = BaseApp.AppSp.getString("picShare", "");
                        Api.shareAudio = BaseApp.AppSp.getString("shareAudio", "");
                        Api.IntegrationShopPath = BaseApp.AppSp.getString("IntegrationShopPath", "");
                        Api.LiveEventPath = BaseApp.AppSp.getString("LiveEventPath", "");
                    }
                } catch (Exception e) {
                    // Same reload as the nonzero-status branch, so a malformed response never
                    // leaves the Api fields half-updated from the partial loop above.
                    Log.d("GalraVioLib", "解析分享地址前缀异常 --> " + e, e);
                    Api.shareNews = BaseApp.AppSp.getString("shareNewsUrl", "");
                    Api.shareVideo = BaseApp.AppSp.getString("shareVideoUrl", "");
                    Api.invitation = BaseApp.AppSp.getString("invitationUrl", "");
                    Api.shareLive = BaseApp.AppSp.getString("shareLiveUrl", "");
                    Api.factShare = BaseApp.AppSp.getString("factShare", "");
                    Api.shareLiveEvent_New = BaseApp.AppSp.getString("shareLiveEvent_New_Url", "");
                    Api.sharePic = BaseApp.AppSp.getString("picShare", "");
                    Api.shareAudio = BaseApp.AppSp.getString("shareAudio", "");
                    Api.IntegrationShopPath = BaseApp.AppSp.getString("IntegrationShopPath", "");
                    Api.LiveEventPath = BaseApp.AppSp.getString("LiveEventPath", "");
                }
            }

            @Override
            public void OnFailed(Exception e) {
                // Network failure falls back to the stored prefixes exactly as the other two error
                // paths do.
                Api.shareNews = BaseApp.AppSp.getString("shareNewsUrl", "");
                Api.shareVideo = BaseApp.AppSp.getString("shareVideoUrl", "");
                Api.invitation = BaseApp.AppSp.getString("invitationUrl", "");
                Api.shareLive = BaseApp.AppSp.getString("shareLiveUrl", "");
                Api.factShare = BaseApp.AppSp.getString("factShare", "");
                Api.shareLiveEvent_New = BaseApp.AppSp.getString("shareLiveEvent_New_Url", "");
                Api.sharePic = BaseApp.AppSp.getString("picShare", "");
                Api.shareAudio = BaseApp.AppSp.getString("shareAudio", "");
                Api.IntegrationShopPath = BaseApp.AppSp.getString("IntegrationShopPath", "");
                Api.LiveEventPath = BaseApp.AppSp.getString("LiveEventPath", "");
            }
        });
    }

    /**
     * 初始化 用户对任务列表的任务完成 情况
     */
    public static void initIntegralTask(){
        Map<String,Object> mapParame = new HashMap<>();
        mapParame.put("userId","");

        Log.d("GalraVioLib", "获取积分任务列表 接口 Api.Integral_TaskList --> " + Api.Integral_TaskList);

        OkhttpUtils.getInstener().doPostJson(Api.Integral_TaskList, mapParame, new OnNetListener() {
            @Override
            public void OnSuccess(String json) {
                Log.d("GalraVioLib", "获取积分任务列表 成功 --> " + json);
                // fastjson maps the whole response onto TaskBean; only status 0 touches the local
                // table, so a failed or rejected call keeps the previously stored rows.
                TaskBean taskBean = JSON.parseObject(json, TaskBean.class);
                if (taskBean.getStatus() == 0) {
                    List<TaskBean.DataBean> taskDatas = taskBean.getData();
                    // The condition id > 0 matches every LitePal row, so the table is cleared
                    // first and then mirrors the latest list; a null or empty data list leaves the
                    // table empty.
                    String[] delWhere = new String[]{"id > 0"};
                    LitePal.deleteAll(IntegralTask.class, delWhere);
                    if (taskDatas != null && taskDatas.size() > 0) {
                        for (int i = 0; i < taskDatas.size(); i++) {
                            TaskBean.DataBean dataBean = taskDatas.get(i);
                            // Each server task becomes one new IntegralTask row, copied field by
                            // field and saved individually.
                            IntegralTask integralTask = new IntegralTask();
                            integralTask.setTask_name(dataBean.getTask_name());             //任务标题
                            integralTask.setCreate_time(dataBean.getCreate_time());
                            integralTask.setMy_over_today_points(dataBean.getMy_over_today_points());            //今日获得积分
                            integralTask.setTask_state(dataBean.getTask_state());               //状态(0,1) 正常 禁用
                            integralTask.setTask_id(dataBean.getTask_id());                 //任务id
                            integralTask.setTask_start_time(dataBean.getTask_start_time());         //任务开始时间
                            integralTask.setTask_points(dataBean.getTask_points());             //任务分值
                            integralTask.setTask_remark(dataBean.getTask_remark());            //任务描述
                            integralTask.setUpdate_time(dataBean.getUpdate_time());
                            integralTask.setModule_id(dataBean.getModule_id());
                            integralTask.setMy_over_points(dataBean.getMy_over_points());                //总共获得积分
                            integralTask.setMy_over_count(dataBean.getMy_over_count());                //总完成次数
                            integralTask.setMy_over_today_count(dataBean.getMy_over_today_count());            //今天完成次数
                            integralTask.setTask_end_time(dataBean.getTask_end_time());              //任务结束时间
                            integralTask.setModule_name(dataBean.getModule_name());       //任务所属模块
                            integralTask.setTask_all_num(dataBean.getTask_all_num());                  //总共完成次数
                            integralTask.setTask_type(dataBean.getTask_type());                   //任务执行方式  1:次数  2:时间(秒)
                            integralTask.setTask_num(dataBean.getTask_num());               //单日可完成次数(次数型)
                            integralTask.setTask_seconds(dataBean.getTask_seconds());        //每次持续时间(秒)(时间型)
                            integralTask.save();
                        }
                    }

                }
            }

            @Override
            public void OnFailed(Exception e) {
                // On failure only a log line is written; stored tasks are left as they were.
                Log.d("GalraVioLib", "获取积分任务列表 失败 --> " + e);
            }
        });
    }

    /**
     * 缓存广告：服务器列出的每条广告，文件下载到 FilePath.ADCache，下载成功后记入 ADCacheTable
     * （记录每次按服务器的列表重写）
     */
    public static void initAdvert() {
        OkhttpUtils.getInstener().doPostJson(Api.Advert, null, new OnNetListener() {
            @Override
            public void OnSuccess(String json) {
                // A nonzero status returns before anything is deleted, so the existing ad records
                // and files stay in use.
                JSONObject advert = JSON.parseObject(json);
                if (advert.getIntValue("status") != 0) {
                    return;
                }
                JSONArray ads = advert.getJSONArray("data");
                // Names are computed first so that names.get(i) lines up with ads entry i in the
                // second loop.
                List<String> names = new ArrayList<>();
                for (int i = 0; i < ads.size(); i++) {
                    String path = ads.getJSONObject(i).getString("webAdvertPath");
                    // The cache file name is the MD5 hex of the remote path plus that path's
                    // extension, e.g. a path ending in banner.png becomes 32 hex characters
                    // followed by .png, so the same URL always maps to the same file.
                    names.add(EncryptUtils.encryptMD5ToString(path) + "." + FileUtils.getFileExtension(path));
                }
                // Only records tagged with the current baseUrl are removed; cached records for
                // other servers survive.
                LitePal.deleteAll(ADCacheTable.class, "baseUrl = ?", BaseApp.baseUrl);
                for (int i = 0; i < ads.size(); i++) {
                    JSONObject ad = ads.getJSONObject(i);
                    // A fresh record per ad is captured by its own download callback, so each
                    // callback saves the matching record.
                    ADCacheTable adCache = new ADCacheTable();
                    adCache.setWebAdvertArea(ad.getIntValue("webAdvertArea"));
                    adCache.setBaseUrl(BaseApp.baseUrl);
                    adCache.setWebAdvertType(ad.getIntValue("webAdvertType"));
                    adCache.setWebAdvertDuration(ad.getIntValue("webAdvertDuration"));
                    adCache.setWebAdvertLinkurl(ad.getString("webAdvertLinkurl"));
                    adCache.setAdCachename(names.get(i));
                    // Each ad file is downloaded into FilePath.ADCache under its computed name;
                    // the record is saved only in onDownloadSuccess, so a failed download leaves
                    // no row for that ad.
                    OkhttpUtils.getInstener().download(ad.getString("webAdvertPath"), FilePath.ADCache, names.get(i), new OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            adCache.save();
                        }

                        @Override
                        public void onDownloading(int progress) {
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            Log.d("GalraVioLib", "下载广告 失败 --> " + e);
                        }
                    });
                }
            }

            @Override
            public void OnFailed(Exception e) {
                // If the ad list cannot be fetched, existing records are not deleted.
                Log.d("GalraVioLib", "获取广告 失败 --> " + e);
            }
        });
    }

    /**
     * 初始化App 模块的权限
     */
    @SuppressLint("CommitPrefEdits")
    public static void initAppModule(int... modules) {
        // clearAppModule resets every flag and commits on its own, then this loop switches on each
        // module passed in; with no arguments only the defaults set by the reset remain.
        SharedPreferences.Editor edit = BaseApp.AppSp.edit();
        clearAppModule(edit);               //先清空所有模块的信息
        for (int i = 0; i < modules.length; i++) {
            // Every argument is compared against all seven module constants, so unknown values are
            // ignored and repeated values simply set the same flag again.
            if (modules[i] == ARouterUtils.getInstance().Module_Comment) {           //热议模块
                edit.putBoolean("Module_Comment_Permission", true);
            }
            if (modules[i] == ARouterUtils.getInstance().Module_Douyin) {            //抖音模块
                edit.putBoolean("Module_Douyin_Permission", true);
            }
            if (modules[i] == ARouterUtils.getInstance().Module_Event) {             //活动模块
                edit.putBoolean("Module_Event_Permission", true);
            }
            if (modules[i] == ARouterUtils.getInstance().Module_Fact) {               //事实核查模块
                edit.putBoolean("Module_Fact_Permission", true);
            }
            if (modules[i] == ARouterUtils.getInstance().Module_Pae_Number) {
                edit.putBoolean("Module_Pae_Number_Permission", true);
            }
            if (modules[i] == ARouterUtils.getInstance().Module_Net_Ask_Politics) {   //网络问政模块
                edit.putBoolean("Module_Net_Ask_Politics_Permission", true);
            }
            if (modules[i] == ARouterUtils.getInstance().Module_Integral) {        //积分模块
                // This key has no _Permission suffix, unlike the other module flags, so readers
                // must use the exact name Module_Integral.
                edit.putBoolean("Module_Integral", true);
            }
        }
        // Commits the enabled flags on top of the reset already committed by clearAppModule.
        edit.commit();
    }

    @SuppressLint("CommitPrefEdits")
    private static void clearAppModule(SharedPreferences.Editor edit) {
        edit.putBoolean("Module_Live_Permission", true);
        edit.putBoolean("Module_Login_Permission", true);
        edit.putBoolean("Module_News_Permission", true);
        edit.putBoolean("Module_Shop_Permission", true);
        edit.putBoolean("Module_Video_Permission", true);
        edit.putBoolean("Module_Broadcast", true);

        edit.putBoolean("Module_Comment_Permission", false);
        edit.putBoolean("Module_Douyin_Permission", false);
        edit.putBoolean("Module_Event_Permission", false);
        edit.putBoolean("Module_Fact_Permission", false);
        edit.putBoolean("Module_Pae_Number_Permission", false);
        edit.putBoolean("Module_Net_Ask_Politics_Permission", false);
        edit.putBoolean("Module_Integral", false);
        edit.commit();
    }

    /**
     * 初始化 登录方式
     */
    @SuppressLint("CommitPrefEdits")
    public static void initLoginType(int loginType) {
        // Only the two known login types are written; any other value leaves the previously stored
        // LoginType unchanged, since commit runs only inside a matching branch.
        SharedPreferences.Editor edit = BaseApp.AppSp.edit();

        if (loginType == BaseApp.LoginType_Page) {
            edit.putInt("LoginType", BaseApp.LoginType_Page);
            edit.commit();
        }
        if (loginType == BaseApp.LoginType_Dialog) {
            edit.putInt("LoginType", BaseApp.LoginType_Dialog);
            edit.commit();
        }
    }

}
