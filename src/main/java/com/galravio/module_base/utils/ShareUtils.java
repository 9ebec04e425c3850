/*
 * Shares app content to WeChat, WeChat Moments or QQ through the Umeng social SDK. Each public
 * method follows the same path: it checks that the chosen platform's SDK flag in BaseApp is set,
 * builds a share link from an Api base address plus the content id and Api.AppID, and wraps it in
 * a UMVideo or UMWeb with a title, thumbnail and description. It then builds a ShareAction on the
 * calling activity with a listener that toasts the outcome, and sends it. For news, picture and
 * radio shares, a successful share also looks up the local IntegralTask row with module_id "3" and
 * passes its task id to IntegralTaskUtils.add. The only shared state is the lazily created
 * singleton; the BaseApp flags must be set before any gated method is called, or it only shows a
 * toast.
 */
package com.galravio.module_base.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.litePalTable.IntegralTask;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.MyApp.BaseApp;

import java.util.List;

import org.litepal.LitePal;

/**
 * Holds no per-share state, so one instance can serve every screen; each call builds its media and
 * listener from its own arguments.
 */
public class ShareUtils {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ShareUtils instance = null;
    private ShareUtils() { }
    /**
     * Returns the single instance, creating it on first use; the private constructor leaves this
     * as the only way to get one.
     */
    public static ShareUtils getInstance() {
        if (instance == null) {
            instance = new ShareUtils();
        }
        return instance;
    }

    /**
     * 直播分享
     * @param context           上下文
     * @param share_media       分享平台
     * @param idOrUrl           分享的 id  或者 url (区分指定参数以 http 开头为 url)
     * @param thumbUrl          分享缩略图地址
     * @param detail            分享描述
     * @param title             分享标题
     */
    public void shareLive(final Context context, SHARE_MEDIA share_media, final String idOrUrl, String thumbUrl, String detail, String title) {
        // Gate shared by every method except shareWeb: only WEIXIN and WEIXIN_CIRCLE while
        // isInit_UM_WX is true, or QQ while isInit_UM_QQ is true, reach the SDK. Any other
        // platform, or a platform whose flag is false, falls to the else branch and only shows a
        // toast.
        if ((BaseApp.isInit_UM_WX && share_media == SHARE_MEDIA.WEIXIN_CIRCLE) ||
                (BaseApp.isInit_UM_WX && share_media == SHARE_MEDIA.WEIXIN) ||
                (BaseApp.isInit_UM_QQ && share_media == SHARE_MEDIA.QQ)) {
            UMVideo umVideo = null;

            /**
             *   区分方法是看参数 idOrUrl ，如果以http 开头 则直接使用该地址  否则用 id 生成分享地址
             **/
            if (idOrUrl.startsWith("http")) { //是 Url
                umVideo = new UMVideo(idOrUrl);
            } else {   //是 id 生成的Url
                // Example: idOrUrl "42" gives Api.shareLive + "?id=42&bundleID=" + Api.AppID. The
                // id is concatenated without URL encoding.
                umVideo = new UMVideo(Api.shareLive +"?id=" + idOrUrl + "&bundleID=" + Api.AppID);
            }

            umVideo.setTitle(title);
            // A null or empty thumbUrl falls back to the bundled app_logo resource, so the media
            // always carries a thumbnail.
            if (thumbUrl != null && thumbUrl.length() > 0) {
                // 指定分享的缩略图 如果没有 就使用 默认icon
                UMImage thumb =  new UMImage(context, thumbUrl);
                umVideo.setThumb(thumb);
            } else {
                UMImage thumb = new UMImage(context, AppResource.AppMipmap.app_logo);
                umVideo.setThumb(thumb);
            }

            // A missing or empty detail is replaced by a run of spaces, so the description set on
            // the media is never null or empty.
            if (detail != null && detail.length() > 0) {
                umVideo.setDescription(detail);
            } else {
                umVideo.setDescription("     ");
            }

            // The context is cast to AppCompatActivity, so callers must pass an activity of that
            // type; an application or service context throws ClassCastException here.
            ShareAction shareAction = new ShareAction((AppCompatActivity) context)
                    .setPlatform(share_media)
                    .withMedia(umVideo)
                    .setCallback(new UMShareListener() {
                        // Nothing is done when the share starts; feedback is given only for the
                        // final outcome.
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // The platform enum's string form is prefixed to a "share succeeded"
                            // message; context is captured as final so the listener can use it
                            // later.
                            Toast.makeText(context, share_media + " 分享成功", Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            // Shows a "share failed" toast and logs the SDK's error message under
                            // the tag "throw" only when a throwable is supplied.
                            Toast.makeText(context, share_media + " 分享失败", Toast.LENGTH_SHORT).show();
                            if(throwable!=null){
                                Log.d("throw","throw:"+throwable.getMessage());
                            }
                        }
                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            // Cancelling only shows a toast; no retry or other state change
                            // follows.
                            Toast.makeText(context, share_media + " 分享取消", Toast.LENGTH_SHORT).show();
                        }
                    });

            // Hands the built action to the SDK; results arrive later through the listener above,
            // not as a return value.
            shareAction.share();

        } else {
            // Reached for unsupported or uninitialised platforms; shows a "still under
            // development" toast instead of sharing.
            Toast.makeText(context, "该功能正在马不停蹄的开发中~", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * 资讯文章分享
     * @param context           上下文
     * @param share_media       分享平台
     * @param newsId            分享的 资讯 id
     * @param thumbUrl          分享缩略图地址
     * @param detail            分享描述
     * @param title             分享标题
     */
    public void shareNews(final Context context, SHARE_MEDIA share_media, final String newsId, String thumbUrl, String detail, String title) {
        // Logs the four share arguments before the platform check, so they are logged even when
        // the share is refused.
        Log.d("PlayVideoActivity", "分享参数 newsUrl --> " + newsId);
        Log.d("PlayVideoActivity", "分享参数 thumbUrl --> " + thumbUrl);
        Log.d("PlayVideoActivity", "分享参数 detail --> " + detail);
        Log.d("PlayVideoActivity", "分享参数 title --> " + title);
        // Same platform gate as shareLive: WeChat platforms need isInit_UM_WX, QQ needs
        // isInit_UM_QQ.
        if ((BaseApp.isInit_UM_WX && share_media == SHARE_MEDIA.WEIXIN_CIRCLE) ||
                (BaseApp.isInit_UM_WX && share_media == SHARE_MEDIA.WEIXIN) ||
                (BaseApp.isInit_UM_QQ && share_media == SHARE_MEDIA.QQ)) {

            // Always treated as an id, never a full URL: newsId "7" gives Api.shareNews +
            // "?id=7&bundleID=" + Api.AppID + "&type=1".
            UMWeb umWeb = new UMWeb(Api.shareNews + "?id=" + newsId + "&bundleID=" + Api.AppID + "&type=1");
            umWeb.setTitle(title);
            if (thumbUrl != null && thumbUrl.length() > 0) {
                // 指定分享的缩略图 如果没有 就使用 默认icon
                UMImage thumb =new UMImage(context, thumbUrl);
                umWeb.setThumb(thumb);
            } else {
                UMImage thumb = new UMImage(context, AppResource.AppMipmap.app_logo);
                umWeb.setThumb(thumb);
            }

            if (detail != null && detail.length() > 0) {
                umWeb.setDescription(detail);
            } else {
                umWeb.setDescription("      ");
            }

            ShareAction shareAction = new ShareAction((AppCompatActivity) context)
                    .setPlatform(share_media)
                    .withMedia(umWeb)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        // Besides the toast, a successful news share starts the points-task step
                        // below.
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Toast.makeText(context, share_media + " 分享成功", Toast.LENGTH_SHORT).show();
                            //积分任务-分享资讯
                            //判断 新闻分享任务 状态
                            List<IntegralTask> complexIntegralTaskList = LitePal.where("module_id = ?", "3").find(IntegralTask.class);
                            // Looks up local IntegralTask rows with module_id "3"; if none exist
                            // the share still succeeds but no task is recorded.
                            if (complexIntegralTaskList != null && complexIntegralTaskList.size() > 0 ) {
                                // Only the first matching row is used; any further rows with
                                // module_id "3" are ignored.
                                IntegralTask newsIntegralTask = complexIntegralTaskList.get(0);
                                String newsTaskId = newsIntegralTask.getTask_id();
                                // Passes the task id, the shared newsId and title, and module "3";
                                // the remaining arguments are fixed to false and two empty
                                // strings.
                                IntegralTaskUtils.add(context, newsTaskId, newsId, title, "3", false, "", "");

                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            // Failure and cancel paths only toast; they never touch the points
                            // task.
                            Toast.makeText(context, share_media + " 分享失败", Toast.LENGTH_SHORT).show();
                            if(throwable!=null){
                                Log.d("throw","throw:"+throwable.getMessage());
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Toast.makeText(context, share_media + " 分享取消", Toast.LENGTH_SHORT).show();

                        }
                    });

            // Results come back through the listener, so the points step runs only if the SDK
            // later reports success.
            shareAction.share();

        } else {
            Toast.makeText(context, "该功能正在马不停蹄的开发中~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 新闻联播分享
     * @param context           上下文
     * @param share_media       分享平台
     * @param newsId            分享的 id 或者 url (以 http 开头为 url)
     * @param thumbUrl          分享缩略图地址
     * @param detail            分享描述
     * @param title             分享标题
     */
    public void shareLiveEventNew(final Context context, SHARE_MEDIA share_media, final String newsId, String thumbUrl, String detail, String title) {
        // Same platform gate as the other gated share methods.
        if ((BaseApp.isInit_UM_WX && share_media == SHARE_MEDIA.WEIXIN_CIRCLE) ||
                (BaseApp.isInit_UM_WX && share_media == SHARE_MEDIA.WEIXIN) ||
                (BaseApp.isInit_UM_QQ && share_media == SHARE_MEDIA.QQ)) {

            // Filled in by exactly one of the two branches below.
            UMVideo umVideo = null;

            /**
             *   区分方法是看参数 newsId ，如果以http 开头 则直接使用该地址  否则用 id 生成分享地址
             **/
            if (newsId.startsWith("http")) { //是 Url
                // As in shareLive, any value starting with "http" is taken as a complete address
                // and used unchanged.
                umVideo = new UMVideo(newsId);
            } else {   //是 id 生成的Url
                // Unlike the other builders this appends the path "/tv": newsId "9" gives
                // Api.shareLiveEvent_New + "/tv?id=9&bundleID=" + Api.AppID.
                umVideo = new UMVideo(Api.shareLiveEvent_New + "/tv?" + "id=" + newsId + "&bundleID=" + Api.AppID);
            }

            umVideo.setTitle(title);

            if (thumbUrl != null && thumbUrl.length() > 0) {
                // 指定分享的缩略图 如果没有 就使用 默认icon
                UMImage thumb =new UMImage(context, thumbUrl);
                umVideo.setThumb(thumb);
            } else {
                UMImage thumb = new UMImage(context, AppResource.AppMipmap.app_logo);
                umVideo.setThumb(thumb);
            }

            if (detail != null && detail.length() > 0) {
                umVideo.setDescription(detail);
            } else {
                umVideo.setDescription("     ");
            }

            ShareAction shareAction = new ShareAction((AppCompatActivity) context)
                    .setPlatform(share_media)
                    .withMedia(umVideo)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        // No points task here; only the news, picture and radio shares record one.
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Toast.makeText(context, share_media + " 分享成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Toast.makeText(context, share_media + " 分享失败", Toast.LENGTH_SHORT).show();
                            if(throwable!=null){
                                Log.d("throw","throw:"+throwable.getMessage());
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Toast.makeText(context, share_media + " 分享取消", Toast.LENGTH_SHORT).show();
                        }
                    });

            // Sends the video share; the listener receives the outcome.
            shareAction.share();

        } else {
            Toast.makeText(context, "该功能正在马不停蹄的开发中~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 图集分享
     * @param context           上下文
     * @param share_media       分享平台
     * @param newsId            分享的 id
     * @param thumbUrl          分享缩略图地址
     * @param detail            分享描述
     * @param title             分享标题
     */
    public void sharePics(final Context context, SHARE_MEDIA share_media, final String newsId, String thumbUrl, String detail, String title) {
        // Logs the arguments before the platform check, as in shareNews.
        Log.d("PlayVideoActivity", "分享参数 newsUrl --> " + newsId);
        Log.d("PlayVideoActivity", "分享参数 thumbUrl --> " + thumbUrl);
        Log.d("PlayVideoActivity", "分享参数 detail --> " + detail);
        Log.d("PlayVideoActivity", "分享参数 title --> " + title);
        // Same platform gate as the other gated share methods.
        if ((BaseApp.isInit_UM_WX && share_media == SHARE_MEDIA.WEIXIN_CIRCLE) ||
                (BaseApp.isInit_UM_WX && share_media == SHARE_MEDIA.WEIXIN) ||
                (BaseApp.isInit_UM_QQ && share_media == SHARE_MEDIA.QQ)) {

            // Built from Api.sharePic with no "type" parameter: newsId "5" gives Api.sharePic +
            // "?id=5&bundleID=" + Api.AppID.
            UMWeb umWeb = new UMWeb(Api.sharePic + "?id=" + newsId + "&bundleID=" + Api.AppID);
            umWeb.setTitle(title);
            if (thumbUrl != null && thumbUrl.length() > 0) {
                // 指定分享的缩略图 如果没有 就使用 默认icon
                UMImage thumb =new UMImage(context, thumbUrl);
                umWeb.setThumb(thumb);
            } else {
                UMImage thumb = new UMImage(context, AppResource.AppMipmap.app_logo);
                umWeb.setThumb(thumb);
            }

            if (detail != null && detail.length() > 0) {
                umWeb.setDescription(detail);
            } else {
                umWeb.setDescription("      ");
            }

            ShareAction shareAction = new ShareAction((AppCompatActivity) context)
                    .setPlatform(share_media)
                    .withMedia(umWeb)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        // A successful picture share records the same module "3" points task as a
                        // news share.
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Toast.makeText(context, share_media + " 分享成功", Toast.LENGTH_SHORT).show();
                            //积分任务-分享图片
                            //判断 新闻分享任务 状态
                            List<IntegralTask> integralTask = LitePal.where("module_id = ?", "3").find(IntegralTask.class);
                            // No matching local row means no task is recorded; only the first
                            // row's task id is used.
                            if (integralTask != null && integralTask.size() > 0 ) {
                                IntegralTask newsIntegralTask = integralTask.get(0);
                                String newsTaskId = newsIntegralTask.getTask_id();
                                // The picture's newsId and title are sent as the content
                                // identifiers for the task.
                                IntegralTaskUtils.add(context, newsTaskId, newsId, title, "3", false, "", "");

                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Toast.makeText(context, share_media + " 分享失败", Toast.LENGTH_SHORT).show();
                            if(throwable!=null){
                                Log.d("throw","throw:"+throwable.getMessage());
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Toast.makeText(context, share_media + " 分享取消", Toast.LENGTH_SHORT).show();

                        }
                    });

            // Sends the web share; the points step depends on the later success callback.
            shareAction.share();

        } else {
            Toast.makeText(context, "该功能正在马不停蹄的开发中~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 视频分享
     * @param context           上下文
     * @param share_media       分享平台
     * @param id                分享的 id
     * @param thumbUrl          分享缩略图地址
     * @param detail            分享描述
     * @param title             分享标题
     */
    public void shareVideo(final Context context, SHARE_MEDIA share_media, final String id, String thumbUrl, String detail, String title) {
        // Same platform gate as the other gated share methods.
        if ((BaseApp.isInit_UM_WX && share_media == SHARE_MEDIA.WEIXIN_CIRCLE) ||
                (BaseApp.isInit_UM_WX && share_media == SHARE_MEDIA.WEIXIN) ||
                (BaseApp.isInit_UM_QQ && share_media == SHARE_MEDIA.QQ)) {
            // The id is always used to build the link, with no "http" check: id "3" gives
            // Api.shareVideo + "?id=3&bundleID=" + Api.AppID.
            UMVideo umVideo = new UMVideo(Api.shareVideo + "?id=" + id + "&bundleID=" + Api.AppID);
            umVideo.setTitle(title);

            if (thumbUrl != null && thumbUrl.length() > 0) {
                // 指定分享的缩略图 如果没有 就使用 默认icon
                UMImage thumb =new UMImage(context, thumbUrl);
                umVideo.setThumb(thumb);
            } else {
                UMImage thumb = new UMImage(context, AppResource.AppMipmap.app_logo);
                umVideo.setThumb(thumb);
            }

            if (detail != null && detail.length() > 0) {
                umVideo.setDescription(detail);
            } else {
                umVideo.setDescription("     ");
            }

            ShareAction shareAction = new ShareAction((AppCompatActivity) context)
                    .setPlatform(share_media)
                    .withMedia(umVideo)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        // No points task is recorded for video shares.
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Toast.makeText(context, share_media + " 分享成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Toast.makeText(context, share_media + " 分享失败", Toast.LENGTH_SHORT).show();
                            if(throwable!=null){
                                Log.d("throw","throw:"+throwable.getMessage());
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Toast.makeText(context, share_media + " 分享取消", Toast.LENGTH_SHORT).show();

                        }
                    });

            // Sends the video share; the outcome is reported only through the listener.
            shareAction.share();

        } else {
            Toast.makeText(context, "该功能正在马不停蹄的开发中~", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Fact分享
     * @param context           上下文
     * @param share_media       分享平台
     * @param id                分享的 id
     * @param thumbUrl          分享缩略图地址
     * @param detail            分享描述
     * @param title             分享标题
     */
    public void shareFact(final Context context, SHARE_MEDIA share_media, final String id, String thumbUrl, String detail, String title) {
        // Same platform gate as the other gated share methods.
        if ((BaseApp.isInit_UM_WX && share_media == SHARE_MEDIA.WEIXIN_CIRCLE) ||
                (BaseApp.isInit_UM_WX && share_media == SHARE_MEDIA.WEIXIN) ||
                (BaseApp.isInit_UM_QQ && share_media == SHARE_MEDIA.QQ)) {
            // Builds a UMWeb link on the Api.shareLive base: id "8" gives Api.shareLive +
            // "?id=8&bundleID=" + Api.AppID.
            UMWeb umWeb = new UMWeb(Api.shareLive +"?id=" + id + "&bundleID=" + Api.AppID);
            umWeb.setTitle(title);

            if (thumbUrl != null && thumbUrl.length() > 0) {
                // 指定分享的缩略图 如果没有 就使用 默认icon
                UMImage thumb =new UMImage(context, thumbUrl);
                umWeb.setThumb(thumb);
            } else {
                UMImage thumb = new UMImage(context, AppResource.AppMipmap.app_logo);
                umWeb.setThumb(thumb);
            }

            if (detail != null && detail.length() > 0) {
                umWeb.setDescription(detail);
            } else {
                umWeb.setDescription("     ");
            }

            ShareAction shareAction = new ShareAction((AppCompatActivity) context)
                    .setPlatform(share_media)
                    .withMedia(umWeb)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        // No points task is recorded for this share type.
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Toast.makeText(context, share_media + " 分享成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Toast.makeText(context, share_media + " 分享失败", Toast.LENGTH_SHORT).show();
                            if(throwable!=null){
                                Log.d("throw","throw:"+throwable.getMessage());
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Toast.makeText(context, share_media + " 分享取消", Toast.LENGTH_SHORT).show();

                        }
                    });

            // Sends the web share; the listener toasts the outcome.
            shareAction.share();

        } else {
            Toast.makeText(context, "该功能正在马不停蹄的开发中~", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 网页地址分享 (不判断分享平台)
     * @param context           上下文
     * @param share_media       分享平台
     * @param url               分享的网页地址
     * @param thumbUrl          分享缩略图地址
     * @param detail            分享描述
     * @param title             分享标题
     */
    public void shareWeb(final Context context, SHARE_MEDIA share_media, String url, String thumbUrl, String detail, String title) {
        // Logs the arguments; url is logged twice under different labels.
        Log.d("PlayVideoActivity", "分享参数 url --> " + url);
        Log.d("PlayVideoActivity", "分享参数 thumbUrl --> " + thumbUrl);
        Log.d("PlayVideoActivity", "分享参数 detail --> " + detail);
        Log.d("PlayVideoActivity", "分享参数 title --> " + title);
        Log.d("PlayVideoActivity", "分享参数 网页地址 --> " + url);
        // No platform gate and no id-to-URL step: any SHARE_MEDIA reaches the SDK, and url is
        // wrapped as given, so the caller must pass a complete address.
        UMVideo umVideo = new UMVideo(url);

        umVideo.setTitle(title);

        // Same thumbnail and description fallbacks as the gated methods.
        if (thumbUrl != null && thumbUrl.length() > 0) {
            // 指定分享的缩略图 如果没有 就使用 默认icon
            UMImage thumb =new UMImage(context, thumbUrl);
            umVideo.setThumb(thumb);
        } else {
            UMImage thumb = new UMImage(context, AppResource.AppMipmap.app_logo);
            umVideo.setThumb(thumb);
        }

        if (detail != null && detail.length() > 0) {
            umVideo.setDescription(detail);
        } else {
            umVideo.setDescription("     ");
        }

        // Requires an AppCompatActivity context like every other method; there is no else branch,
        // so an unsupported platform is left for the SDK to handle.
        ShareAction shareAction = new ShareAction((AppCompatActivity) context)
                .setPlatform(share_media)
                .withMedia(umVideo)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    // Success only toasts; no points task.
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(context, share_media + " 分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(context, share_media + " 分享失败", Toast.LENGTH_SHORT).show();
                        if(throwable!=null){
                            Log.d("throw","throw:"+throwable.getMessage());
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(context, share_media + " 分享取消", Toast.LENGTH_SHORT).show();

                    }
                });

        // Always sends, since nothing above can skip the share.
        shareAction.share();
    }


    /**
     * 电台分享
     * @param context           上下文
     * @param share_media       分享平台
     * @param newsId            分享的 资讯 id
     * @param thumbUrl          分享缩略图地址
     * @param detail            分享描述
     * @param title             分享标题
     */
    public void shareMusic(final Context context, SHARE_MEDIA share_media, final String newsId, String thumbUrl, String detail, String title) {
        // Logs the arguments before the platform check, so refused shares are logged too.
        Log.d("PlayVideoActivity", "分享参数 newsUrl --> " + newsId);
        Log.d("PlayVideoActivity", "分享参数 thumbUrl --> " + thumbUrl);
        Log.d("PlayVideoActivity", "分享参数 detail --> " + detail);
        Log.d("PlayVideoActivity", "分享参数 title --> " + title);
        // Same platform gate as the other gated share methods.
        if ((BaseApp.isInit_UM_WX && share_media == SHARE_MEDIA.WEIXIN_CIRCLE) ||
                (BaseApp.isInit_UM_WX && share_media == SHARE_MEDIA.WEIXIN) ||
                (BaseApp.isInit_UM_QQ && share_media == SHARE_MEDIA.QQ)) {

            UMWeb umWeb = null;
            // Uses the same Api.shareNews link with "&type=1" as shareNews: newsId "12" gives
            // Api.shareNews + "?id=12&bundleID=" + Api.AppID + "&type=1".
            umWeb = new UMWeb(Api.shareNews + "?id=" + newsId + "&bundleID=" + Api.AppID + "&type=1");


            umWeb.setTitle(title);

            umWeb.setTitle(title);
            if (thumbUrl != null && thumbUrl.length() > 0) {
                // 指定分享的缩略图 如果没有 就使用 默认icon
                UMImage thumb =new UMImage(context, thumbUrl);
                umWeb.setThumb(thumb);
            } else {
                UMImage thumb = new UMImage(context, AppResource.AppMipmap.app_logo);
                umWeb.setThumb(thumb);
            }

            if (detail != null && detail.length() > 0) {
                umWeb.setDescription(detail);
            } else {
                umWeb.setDescription("      ");
            }

            ShareAction shareAction = new ShareAction((AppCompatActivity) context)
                    .setPlatform(share_media)
                    .withMedia(umWeb)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        // A successful radio share records the same module "3" points task as news
                        // and picture shares.
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Toast.makeText(context, share_media + " 分享成功", Toast.LENGTH_SHORT).show();
                            //积分任务-分享电台
                            //判断 新闻分享任务 状态
                            List<IntegralTask> complexIntegralTaskList = LitePal.where("module_id = ?", "3").find(IntegralTask.class);
                            // No local IntegralTask row with module_id "3" means no task is
                            // recorded; otherwise only the first row's task id is used.
                            if (complexIntegralTaskList != null && complexIntegralTaskList.size() > 0 ) {
                                IntegralTask newsIntegralTask = complexIntegralTaskList.get(0);
                                String newsTaskId = newsIntegralTask.getTask_id();
                                // Sends the shared newsId and title with module "3" and the same
                                // fixed trailing arguments as the other task calls.
                                IntegralTaskUtils.add(context, newsTaskId, newsId, title, "3", false, "", "");

                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Toast.makeText(context, share_media + " 分享失败", Toast.LENGTH_SHORT).show();
                            if(throwable!=null){
                                Log.d("throw","throw:"+throwable.getMessage());
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Toast.makeText(context, share_media + " 分享取消", Toast.LENGTH_SHORT).show();

                        }
                    });

            // Sends the web share; the points step waits for the success callback.
            shareAction.share();

        } else {
            // Unsupported or uninitialised platforms only get the "under development" toast.
            Toast.makeText(context, "该功能正在马不停蹄的开发中~", Toast.LENGTH_SHORT).show();
        }
    }

}
