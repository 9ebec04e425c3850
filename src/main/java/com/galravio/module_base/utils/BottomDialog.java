/*
 * Shows bottom-anchored dialogs for sharing content and for choosing article text size.
 * showShareDialog builds a share row from the share SDKs flagged as initialised in BaseApp plus a
 * copy-link entry, and for news or web content with a WebView a second row for reload and text
 * size. A tap is resolved by its label either into a share platform handed to the ShareUtils
 * method for the share type, or into a link copied to the clipboard. showFontSizeDialog preselects
 * the level stored under "newsFontSize", applies each new level to the WebView and posts a
 * FontSizeEB, then saves the level and unregisters from EventBus when the dialog closes. The view
 * field and NowFontSize are instance state that each dialog overwrites.
 */
package com.galravio.module_base.utils;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.eventBusBean.FontSizeEB;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.adapter.BottomShareGridRecAdapter;
import com.galravio.module_base.view.MyWidgetView.custom.LevelSelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomDialog {

    /**
     * Holds the layout of whichever dialog was inflated last; both methods overwrite it.
     */
    private View view;


    // 分享类型
    public final String ShareType_News = "shareNews";
    /**
     * Share types are matched with equals, so callers must pass one of these strings exactly;
     * ShareType_TV matches none of the share or copy-link branches below.
     */
    public final String ShareType_Video = "shareVideo";
    public final String ShareType_Live = "shareLive";
    public final String ShareType_Live_Event_New = "ShareType_Live_Event_New";
    public final String ShareType_Web = "shareWeb";
    public final String ShareType_Fact = "shareFact";
    public final String ShareType_Pic = "sharePic";
    public final String ShareType_TV = "shareTv";
    public final String ShareType_Audio = "shareAudio";

    /**
     * shareType must be non-null because it is dereferenced with equals. webViews is varargs, so a
     * call with none gives an empty array rather than null, and only webViews[0] is ever used.
     */
    public void showShareDialog(final Context context, final String shareType, final String idOrUrl, final String picUrl, final String contentTitle, final String contentText, final WebView... webViews) {

        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        view = View.inflate(context, R.layout.dialog_bottom_share, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);  //底部弹出
        window.setWindowAnimations(R.style.main_menu_animStyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;         //宽度全屏
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;        //高度随着界面
        window.setAttributes(lp);
        // The window is sized and shown before the lists are filled; views are then looked up on
        // the dialog itself.
        dialog.show();


        RecyclerView recyclerView = dialog.findViewById(R.id.dialog_bottom_Share_Rec);
        RecyclerView recyclerView2 = dialog.findViewById(R.id.dialog_bottom_Other_Rec);
        View view2 = dialog.findViewById(R.id.dialog_bottom_view_line1);

        // Both lists are final so the click listeners can read them; a row's position maps to an
        // action only through the name stored in that row.
        final List<Map<String, String>> shareList = new ArrayList<>();
        final List<Map<String, String>> listOther = new ArrayList<>();


        //分享列表
        if (BaseApp.isInit_UM_WX) {

            Map<String, String> map = new HashMap<>();
            map.put("pic", "res://mipmap/" + R.mipmap.xq_pyq);
            map.put("name", "朋友圈");

            Map<String, String> map2 = new HashMap<>();
            map2.put("pic", "res://mipmap/" + R.mipmap.xq_wx);
            map2.put("name", "微信");

            shareList.add(map);
            shareList.add(map2);
        }
        if (BaseApp.isInit_UM_QQ) {

            Map<String, String> map2 = new HashMap<>();
            map2.put("pic", "res://mipmap/" + R.mipmap.xq_qq);
            map2.put("name", "QQ");

            shareList.add(map2);
        }

        // Copy link is always added, so the share row is never empty; with only QQ enabled it sits
        // at position 1, after QQ.
        Map<String, String> map2 = new HashMap<>();
        map2.put("pic", "res://mipmap/" + R.mipmap.xq_lj);
        map2.put("name", "复制链接");
        shareList.add(map2);


        // The reload and text size row appears only for news or web content with at least one
        // WebView; otherwise its RecyclerView and divider are hidden and listOther stays empty.
        if ((shareType.equals(ShareType_News) || shareType.equals(ShareType_Web)) && webViews != null && webViews.length > 0) {
            Map<String, String> map33 = new HashMap<>();
            map33.put("pic", "res://mipmap/" + R.mipmap.xq_sx);
            map33.put("name", "刷新");
            listOther.add(map33);

            Map<String, String> map44 = new HashMap<>();
            map44.put("pic", "res://mipmap/" + R.mipmap.xq_zh);
            map44.put("name", "字号设置");
            listOther.add(map44);
        } else {
            recyclerView2.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }

        // 设置水平展示
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        final BottomShareGridRecAdapter shareAdapter = new BottomShareGridRecAdapter(context, shareList);
        final BottomShareGridRecAdapter shareAdapterOther = new BottomShareGridRecAdapter(context, listOther);

        shareAdapter.setOnItemClickListener(new BottomShareGridRecAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Stays null for copy link, which returns early, and for any unmatched label,
                // which only dismisses the dialog.
                SHARE_MEDIA platFormShare = null;

                if ("朋友圈".equals(shareList.get(position).get("name"))) {
                    platFormShare = SHARE_MEDIA.WEIXIN_CIRCLE;

                } else if ("微信".equals(shareList.get(position).get("name"))) {
                    platFormShare = SHARE_MEDIA.WEIXIN;

                } else if ("QQ".equals(shareList.get(position).get("name"))) {
                    platFormShare = SHARE_MEDIA.QQ;

                } else if ("复制链接".equals(shareList.get(position).get("name"))) {

                    // The context must be an AppCompatActivity, or this cast throws
                    // ClassCastException.
                    ClipboardManager cm = (ClipboardManager) ((AppCompatActivity) context).getSystemService(Context.CLIPBOARD_SERVICE);
                    // Stays empty when no branch matches, as with ShareType_TV, so an empty string
                    // is copied. Example: news id 42 gives Api.shareNews + "?id=42&bundleID=" +
                    // Api.AppID + "&type=1", while web content copies idOrUrl itself.
                    String shareUrl = "";
                    if (shareType.equals(ShareType_News) && webViews != null) {
                        shareUrl = Api.shareNews + "?id=" + idOrUrl + "&bundleID=" + Api.AppID + "&type=1";
                    }
                    if (shareType.equals(ShareType_Web) && webViews != null) {
                        shareUrl = idOrUrl;
                    }
                    if (shareType.equals(ShareType_Video)) {
                        shareUrl = Api.shareVideo + "?id=" + idOrUrl + "&bundleID=" + Api.AppID;
                    }
                    if (shareType.equals(ShareType_Live)) {
                        shareUrl = Api.shareLive + "?id=" + idOrUrl + "&bundleID=" + Api.AppID;
                    }
                    if (shareType.equals(ShareType_Live_Event_New)) {
                        // Live event links add "/tv" to the base path before the query.
                        shareUrl = Api.shareLiveEvent_New + "/tv?id=" + idOrUrl + "&bundleID=" + Api.AppID;
                    }
                    if (shareType.equals(ShareType_Fact)) {
                        shareUrl = Api.factShare + "?id=" + idOrUrl + "&bundleID=" + Api.AppID;
                    }
                    if (shareType.equals(ShareType_Pic)) {
                        shareUrl = Api.sharePic + "?id=" + idOrUrl + "&bundleID=" + Api.AppID;
                    }
                    if (shareType.equals(ShareType_Audio)) {
                        shareUrl = Api.shareAudio + "?id=" + idOrUrl + "&bundleID=" + Api.AppID;
                    }
                    ClipData mClipData = ClipData.newPlainText("Label", shareUrl);
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.show("已复制到粘贴板");
                    dialog.dismiss();

                    // Returning skips the platform share below; the dialog is already dismissed.
                    return;
                }

                // Each share type is tested separately and calls its own ShareUtils method with
                // the same arguments, passing contentText before contentTitle.
                if (null != platFormShare) {
                    if (shareType.equals(ShareType_News) && webViews != null) {
                        ShareUtils.getInstance().shareNews(context, platFormShare, idOrUrl, picUrl, contentText, contentTitle);

                    }

                    //显示webView类型的分享
                    if (shareType.equals(ShareType_Web) && webViews != null) {
                        ShareUtils.getInstance().shareWeb(context, platFormShare, idOrUrl, picUrl, contentText, contentTitle);

                    }

                    // 视频类型的
                    if (shareType.equals(ShareType_Video)) {
                        ShareUtils.getInstance().shareVideo(context, platFormShare, idOrUrl, picUrl, contentText, contentTitle);

                    }


                    // 直播类型的分享
                    if (shareType.equals(ShareType_Live)) {
                        ShareUtils.getInstance().shareLive(context, platFormShare, idOrUrl, picUrl, contentText, contentTitle);

                    }
                    //爆料类型的分享
                    if (shareType.equals(ShareType_Fact)) {
                        ShareUtils.getInstance().shareFact(context, platFormShare, idOrUrl, picUrl, contentText, contentTitle);

                    }

                    //直播活动 点播
                    if (shareType.equals(ShareType_Live_Event_New)) {
                        ShareUtils.getInstance().shareLiveEventNew(context, platFormShare, idOrUrl, picUrl, contentText, contentTitle);
                    }
                    //图集 的分享
                    if (shareType.equals(ShareType_Pic)) {
                        ShareUtils.getInstance().sharePics(context, platFormShare, idOrUrl, picUrl, contentText, contentTitle);
                    }
                    //音频 的分享
                    if (shareType.equals(ShareType_Audio)) {
                        ShareUtils.getInstance().shareMusic(context, platFormShare, idOrUrl, picUrl, contentText, contentTitle);
                    }

                }
                // Dismisses after any platform tap, including one whose share type matched no
                // branch.
                dialog.dismiss();

            }
        });


        //有webView时 设置刷新和字号设置
        if (webViews != null && webViews.length > 0) {

            // Wired only when a WebView exists; a tap on either entry acts on webViews[0] and then
            // closes the share dialog.
            shareAdapterOther.setOnItemClickListener(new BottomShareGridRecAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if ("刷新".equals(listOther.get(position).get("name"))) {
                        webViews[0].reload();
                    } else if ("字号设置".equals(listOther.get(position).get("name"))) {
                        // The text size dialog runs on this same BottomDialog instance, so it
                        // shares the view field and NowFontSize.
                        showFontSizeDialog(context, webViews[0]);
                    }
                    dialog.dismiss();
                }
            });
            recyclerView2.setAdapter(shareAdapterOther);
        }

        recyclerView.setAdapter(shareAdapter);

        dialog.findViewById(R.id.dialog_bottom_Share_Cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; nothing is shared or copied.
                dialog.dismiss();
            }
        });
    }


    /**
     * 正文字体大小设置框
     */

    private int FontSize_Small = 80;
    /**
     * Text size levels are percentages stored under "newsFontSize"; indexes 0 to 3 of the level
     * view map to 80, 100, 120 and 150.
     */
    private int FontSize_Default = 100;
    private int FontSize_Big = 120;
    private int FontSize_MaxBig = 150;
    /**
     * Starts at 100 and keeps the last value across calls on the same instance; the dismiss
     * listener saves whatever it holds.
     */
    private int NowFontSize = FontSize_Default;  //当前字号

    /**
     * A new event object is made for each dialog and posted after every completed level change;
     * this class sets nothing on it.
     */
    private FontSizeEB fontSizeEB;

    public void showFontSizeDialog(final Context context, final WebView webView) {
        // Registers this instance while the dialog is shown; it is unregistered on dismiss.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        fontSizeEB = new FontSizeEB();


        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        view = View.inflate(context, R.layout.dialog_bottom_fontsize, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);  //底部弹出
        window.setWindowAnimations(R.style.main_menu_animStyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;         //宽度全屏
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;        //高度随着界面
        window.setAttributes(lp);
        dialog.show();

        // Labels are listed in the same order as the 80/100/120/150 percentages, so a label's
        // index equals its level index.
        LevelSelectView lsFont = dialog.findViewById(R.id.dialog_bottom_FontSize_Select);
        List<String> listName = new ArrayList<>();
        listName.add("小");
        listName.add("中");
        listName.add("大");
        listName.add("特大");

        //设置进度条背景颜色
        lsFont.设置进度条背景颜色("#9C9C9C");

        //进度条上面显示的文字
        lsFont.设置等级文字集合(listName);

        //取出当前储存的
        if (BaseApp.AppSp.getInt("newsFontSize", FontSize_Default) == FontSize_Small) {
            // The stored value defaults to 100 when absent, which selects index 1; a stored value
            // outside the four levels selects nothing here and leaves NowFontSize unchanged.
            lsFont.设置默认选中的下标(0);
            NowFontSize = FontSize_Small;
        }

        if (BaseApp.AppSp.getInt("newsFontSize", FontSize_Default) == FontSize_Default) {
            lsFont.设置默认选中的下标(1);
            NowFontSize = FontSize_Default;
        }

        if (BaseApp.AppSp.getInt("newsFontSize", FontSize_Default) == FontSize_Big) {
            lsFont.设置默认选中的下标(2);
            NowFontSize = FontSize_Big;
        }

        if (BaseApp.AppSp.getInt("newsFontSize", FontSize_Default) == FontSize_MaxBig) {
            lsFont.设置默认选中的下标(3);
            NowFontSize = FontSize_MaxBig;
        }

        // 设置监听 在监听中更新等级信息 和 储存的字号
        lsFont.设置等级改变监听(new LevelSelectView.OnLevelChangeListener() {
            @Override
            public void onChanging(int LS_Now) {
                Log.d("LevelSelectActivity", "字体选择 等级改变中 当前下标 --> " + LS_Now);
            }

            @Override
            public void onChanged(int LS_Now) {
                Log.d("LevelSelectActivity", "字体选择 等级改变完成 当前下标 --> " + LS_Now);


                // Only a finished change is applied: the index picks a WebView TextSize and a
                // percentage, so index 2 sets LARGER and 120, which is saved on dismiss. An index
                // above 3 changes nothing but still posts the event.
                if (LS_Now == 0) {
                    webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                    NowFontSize = FontSize_Small;
                }
                if (LS_Now == 1) {
                    webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                    NowFontSize = FontSize_Default;
                }
                if (LS_Now == 2) {
                    webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                    NowFontSize = FontSize_Big;
                }
                if (LS_Now == 3) {
                    webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                    NowFontSize = FontSize_MaxBig;
                }
                // Posted on the default bus; this instance is registered, so its own Event method
                // receives the event on the main thread.
                EventBus.getDefault().post(fontSizeEB);
            }
        });


        dialog.findViewById(R.id.dialog_bottom_FontSize_Cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 对话框关闭时监听  把字号保存起来
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Saves on every dismiss, including cancel and back, so the last level chosen
                // persists; commit writes synchronously.
                SharedPreferences.Editor editor = BaseApp.spUtils.getAppSPED();
                editor.putInt("newsFontSize", NowFontSize);
                editor.commit();
                // Undoes the registration made when the dialog opened, so this instance stops
                // receiving FontSizeEB events.
                EventBus.getDefault().unregister(BottomDialog.this);
            }
        });
    }


    /**
     * Subscriber for the posted FontSizeEB; it only logs the event's level status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FontSizeEB event) {
        Log.d("我的Event", "调用case " + event.getLvStatus());

    }
}
