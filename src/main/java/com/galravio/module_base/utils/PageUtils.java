/*
 * Builds column pages and opens article details entirely through ARouter paths, so this module
 * needs no compile-time link to the feature modules. The column getters wrap a path and extras in
 * a Postcard, and fragment() turns the routed result into a Fragment. selectFragment does the same
 * from a map whose pageType names a constant in ARouterPagePath.Fragment. Detail opening switches
 * on releaseSourceType. Most types go straight to a page with resourceId and type, while external
 * links, event lives and radio lives take their own routes.
 */
package com.galravio.module_base.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galravio.module_base.Api.ARouterPagePath;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面工具：按栏目样式生成栏目页面，按稿件类型打开详情页面；
 * module_base 看不到各功能模块，页面一律按 ARouterPagePath 的路径打开
 */
public class PageUtils {

    /**
     * Created lazily; the class keeps no mutable state.
     */
    private static PageUtils instance;

    /** selectPage 的打开方式：打开 Activity */
    public final int PageType_Activity = 1;

    private PageUtils() {
    }

    public static PageUtils getInstance() {
        if (instance == null) {
            instance = new PageUtils();
        }
        return instance;
    }

    /************ 栏目页面 ***************/

    /** 组件拼接页面（栏目样式 256 等），isHaveFill 为 1 时顶部留出标题栏的高度 */
    public Fragment getComponentViewFragment(String columnId, int isHaveFill) {
        return fragment(ARouter.getInstance().build(ARouterPagePath.Fragment.ComponentViewFragment)
                .withString("columnId", columnId).withInt("isHaveFill", isHaveFill));
    }

    /** 组件拼接页面（"更多"页面用）：不显示列表标题，分页加载 pageSize 条 */
    public Fragment getComponentViewFragment(String columnId, boolean isHideListTitle, int pageSize) {
        // Unlike the other overload, no isHaveFill extra is set here.
        return fragment(ARouter.getInstance().build(ARouterPagePath.Fragment.ComponentViewFragment)
                .withString("columnId", columnId).withBoolean("isHideListTitle", isHideListTitle).withInt("pageSize", pageSize));
    }

    /** 栏目组页面（栏目样式 512）：子栏目做成 tab */
    public Fragment getComponentViewGroupFragment(String columnId, int isHaveFill) {
        return fragment(ARouter.getInstance().build(ARouterPagePath.Fragment.ComponentGroupViewFragment)
                .withString("columnId", columnId).withInt("isHaveFill", isHaveFill));
    }

    /** 小视频宫格页面（栏目样式 1024） */
    public Fragment getVideoGridFragment(String columnId, int isHaveFill) {
        return fragment(ARouter.getInstance().build(ARouterPagePath.Fragment.VideoGridFragment)
                .withString("columnId", columnId).withInt("isHaveFill", isHaveFill));
    }

    /** 网页页面（栏目样式 2048）：作为 tab 页不显示返回按钮 */
    public Fragment getWebViewFragment(String webUrl, int isHaveFill) {
        return fragment(ARouter.getInstance().build(ARouterPagePath.Fragment.PlayWebFragment)
                .withString("webUrl", webUrl).withBoolean("isHideBackBut", true));
    }

    /** 电台列表页面（栏目样式 65536） */
    public Fragment getBroadcastListFragment(int isHaveFill) {
        return fragment(ARouter.getInstance().build(ARouterPagePath.Fragment.BroadcastListFragment)
                .withInt("isHaveFill", isHaveFill));
    }

    /** 本地频道页面（栏目样式 131072） */
    public Fragment getLBSFragment(String columnId, int isHaveFill) {
        return fragment(ARouter.getInstance().build(ARouterPagePath.Fragment.LBSFragment)
                .withString("columnId", columnId).withInt("isHaveFill", isHaveFill));
    }

    /**
     * For a fragment path, navigation() without a context returns the routed instance, which is
     * cast directly.
     */
    private Fragment fragment(Postcard postcard) {
        return (Fragment) postcard.navigation();
    }

    /**
     * 按 pageType（ARouterPagePath.Fragment 中的名字）生成页面，params 作为参数，放进 containerId
     */
    public void selectFragment(Activity activity, FragmentManager fragmentManager, int containerId, Map<String, ?> params) {
        try {
            // Reflection reads the static String field whose name equals pageType, e.g. pageType
            // "VideoGridFragment" resolves to ARouterPagePath.Fragment.VideoGridFragment.
            Postcard postcard = ARouter.getInstance().build((String) ARouterPagePath.Fragment.class.getField((String) params.get("pageType")).get(null));
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Every entry, pageType included, goes in as a string extra, so numbers arrive as
                // text, e.g. 1 becomes "1".
                postcard.withString(entry.getKey(), String.valueOf(entry.getValue()));
            }
            // commitAllowingStateLoss lets the swap run even after the Activity's state was saved,
            // at the cost of losing it on restore.
            fragmentManager.beginTransaction().replace(containerId, (Fragment) postcard.navigation(activity)).commitAllowingStateLoss();
        } catch (ReflectiveOperationException e) {
            // A name with no matching field is rethrown as IllegalArgumentException naming the
            // pageType.
            throw new IllegalArgumentException("unknown pageType " + params.get("pageType"), e);
        }
    }

    /************ 详情页面 ***************/

    public void selectPage(Context context, ColumnChildBean.ScriptsBean bean, int pageType) {
        // Other page types are ignored.
        if (pageType == PageType_Activity) {
            selectActivity(context, bean);
        }
    }

    /**
     * 按稿件类型 releaseSourceType 打开详情：2 视频、3 图集、4 外链、5 电视直播、6 活动直播（直播活动地址前缀的网页）、
     * 8 电台直播（稿件所属电台的播放页）、9 音频，其余为图文新闻
     */
    public void selectActivity(final Context context, ColumnChildBean.ScriptsBean bean) {
        String path;
        switch (bean.getReleaseSourceType()) {
            case 2:
                path = ARouterPagePath.Activity.PlayVideoActivity;
                break;
            case 3:
                path = ARouterPagePath.Activity.PlayImagesActivity;
                break;
            case 4:
                // Prefers linkUrl and falls back to sourceLink when linkUrl is null or empty.
                String url = bean.getLinkUrl() != null && bean.getLinkUrl().length() > 0 ? bean.getLinkUrl() : bean.getSourceLink();
                ARouter.getInstance().build(ARouterPagePath.Activity.WebActivity).withString("webUrl", url).navigation(context);
                return;
            case 5:
                path = ARouterPagePath.Activity.PlayLiveActivity;
                break;
            case 6:
                // Event lives open as a web page built from the fixed event path plus ?id= and the
                // article id.
                ARouter.getInstance().build(ARouterPagePath.Activity.WebActivity)
                        .withString("webUrl", Api.LiveEventPath + "?id=" + bean.getReleaseSourceId()).navigation(context);
                return;
            case 8:
                // 电台稿件的详情带着它的电台（tvId、hlsPlayPath 等），由电台播放页播放
                Map<String, Object> params = new HashMap<>();
                params.put("resourceId", bean.getReleaseSourceId());
                params.put("type", bean.getReleaseSourceType());
                // The detail is fetched first; the page opens only after a status 0 reply, with
                // the raw data JSON passed as a string.
                OkhttpUtils.getInstener().doPostJson(Api.GetDetails, params, new OnNetListener() {
                    @Override
                    public void OnSuccess(String s) {
                        JSONObject json = JSON.parseObject(s);
                        if (json.getIntValue("status") == 0) {
                            ARouter.getInstance().build(ARouterPagePath.Activity.PlayBroadcast2Activity)
                                    .withString("dataString", json.getString("data")).navigation(context);
                        } else {
                            ToastUtils.show(json.getString("desc"));
                        }
                    }

                    @Override
                    public void OnFailed(Exception e) {
                        // On failure the error is only logged and no page opens.
                        Log.d("PageUtils", "电台稿件详情 失败 --> " + e);
                    }
                });
                return;
            case 9:
                path = ARouterPagePath.Activity.PlayAudioActivity;
                break;
            default:
                path = ARouterPagePath.Activity.PlayNewsActivity;
        }
        // All remaining types share one route that carries resourceId and the numeric type.
        Postcard postcard = ARouter.getInstance().build(path)
                .withString("resourceId", bean.getReleaseSourceId())
                .withInt("type", bean.getReleaseSourceType());
        if (bean.getReleaseSourceType() == 3) {
            // 图集页分享时用的标题
            postcard.withString("imagesTitle", bean.getTitle());
        }
        postcard.navigation(context);
    }

    /** 栏目的"更多"页面 */
    public void toColumnActivity(ColumnChildBean bean, boolean isHideListTitle) {
        // Passes the column id, with the column name as the page title.
        ARouter.getInstance().build(ARouterPagePath.Activity.MoreDataListActivity)
                .withString("columnId", bean.getColumnId())
                .withString("title", bean.getColumnName())
                .navigation();
    }

    /** 号入驻申请页面 */
    public void toApplyForEntryActivity(Activity activity) {
        ARouter.getInstance().build(ARouterPagePath.Activity.ApplyForEntryActivity).navigation(activity);
    }
}
