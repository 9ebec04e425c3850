/*
 * Holds app-wide settings as static fields grouped into nested classes. The settings are Android
 * resource IDs for colors, images, drawables and dimensions, hex color and display strings,
 * feature flags, column IDs and module indices. No field is final, so any assignment made at run
 * time changes what every later reader sees. The one method, getMineBottomList, reads
 * AppOther.mineButtonList and AppOther.mineButtonListStyle and then builds MineBottomBean lists
 * from MineBottomAllocation or MineBottomAllocationDefault. Any change to those AppOther fields
 * must therefore happen before the method is called if it is to affect the result.
 */
package com.galravio.module_base.MyApp;

import com.facebook.drawee.drawable.ScalingUtils;
import com.galravio.module_base.Bean.MineBottomBean;
import com.galravio.module_base.R;
import com.galravio.module_base.utils.ListUtil;

import java.util.List;

/**
 * Every member is static, so each value is a single process-wide copy shared by all callers; the
 * nested classes only group the fields by kind.
 */
public class AppResource {

    //导入新的模块 请在AppResource类中对应的里面进行资源导入（资源ID的导入）

    //个人中心按钮列表 优先使用已设置的列表 否则按样式返回旧版或默认版
    public static List<MineBottomBean> getMineBottomList() {
        // A non-null custom list wins over the style setting, and the same list object is
        // returned, not a copy. An empty list is still non-null and is returned as is rather than
        // treated as unset.
        if (AppOther.mineButtonList != null) {
            return AppOther.mineButtonList;
        }
        // The style is compared with the current value of mineButtonListStyle_old, which is 1
        // unless reassigned. Any other style value, including the default 0 or an unknown number
        // such as 5, falls through to the default list below.
        if (AppOther.mineButtonListStyle == AppOther.mineButtonListStyle_old) {
            // Builds eight beans from MineBottomAllocation, each from its image ID, name and type
            // in that argument order. The entries are user data, popularize, fact, authentication,
            // setting, contact us, font size and feedback.
            return ListUtil.getInstance()
                    .addParam(new MineBottomBean(MineBottomAllocation.userDataImg, MineBottomAllocation.userDataName,
                            MineBottomAllocation.userDataType))
                    .addParam(new MineBottomBean(MineBottomAllocation.userPopularizeImg,
                            MineBottomAllocation.userPopularizeName, MineBottomAllocation.userPopularizeType))
                    .addParam(new MineBottomBean(MineBottomAllocation.userFactImg, MineBottomAllocation.userFactName,
                            MineBottomAllocation.userFactType))
                    .addParam(new MineBottomBean(MineBottomAllocation.authenticationImg,
                            MineBottomAllocation.authenticationName, MineBottomAllocation.authenticationType))
                    .addParam(new MineBottomBean(MineBottomAllocation.settingImg, MineBottomAllocation.settingName,
                            MineBottomAllocation.settingType))
                    .addParam(new MineBottomBean(MineBottomAllocation.contactUsImg, MineBottomAllocation.contactUsName,
                            MineBottomAllocation.contactUsType))
                    .addParam(new MineBottomBean(MineBottomAllocation.fontSizeImg, MineBottomAllocation.fontSizeName,
                            MineBottomAllocation.fontSizeType))
                    .addParam(new MineBottomBean(MineBottomAllocation.feedbackImg, MineBottomAllocation.feedbackName,
                            MineBottomAllocation.feedbackType)).build();
        }
        // Builds six beans from MineBottomAllocationDefault: setting, feedback, clear cache,
        // contact us, QR code and popularize. With the initial AppOther values (no custom list,
        // style 0), every call ends here.
        return ListUtil.getInstance()
                .addParam(new MineBottomBean(MineBottomAllocationDefault.settingImg,
                        MineBottomAllocationDefault.settingName, MineBottomAllocationDefault.settingType))
                .addParam(new MineBottomBean(MineBottomAllocationDefault.feedbackImg,
                        MineBottomAllocationDefault.feedbackName, MineBottomAllocationDefault.feedbackType))
                .addParam(new MineBottomBean(MineBottomAllocationDefault.clearCacheImg,
                        MineBottomAllocationDefault.clearCacheName, MineBottomAllocationDefault.clearCacheType))
                .addParam(new MineBottomBean(MineBottomAllocationDefault.contactUsImg,
                        MineBottomAllocationDefault.contactUsName, MineBottomAllocationDefault.contactUsType))
                .addParam(new MineBottomBean(MineBottomAllocationDefault.QRCodeImg,
                        MineBottomAllocationDefault.QRCodeName, MineBottomAllocationDefault.QRCodeType))
                .addParam(new MineBottomBean(MineBottomAllocationDefault.userPopularizeImg,
                        MineBottomAllocationDefault.userPopularizeName, MineBottomAllocationDefault.userPopularizeType)).build();
    }


    //AppColor-------------------------------------这里为App内颜色的映射----------------------------------------------------
    public static class AppColor {

        /**
         * The colors in this block are hex text such as "#656565" and must be parsed before use.
         * The int fields below are R.color resource IDs instead, which must be resolved through
         * resources to get a color value.
         */
        public static String tab_UnSelectColor = "#656565";

        /**
         * The selected tab color and the tab line color hold the same value, "#CB1529", so
         * changing only one of them makes them differ.
         */
        public static String tab_SelectColor = "#CB1529";
        public static String tab_LineColor = "#CB1529";

        public static String position_pop_cityNameColor = "#FF5F5F";

        public static String comment_user_nameColor = "#333333";

        //主题背景色
        public static int app_theme_color = R.color.app_theme_color;
        //辅助色
        public static int app_theme_assistant_color = R.color.app_theme_assistant_color;
        //正文文字色
        public static int app_theme_the_body_text_color = R.color.app_theme_the_body_text_color;
        //辅助文字色
        public static int app_theme_assist_text_color = R.color.app_theme_assist_text_color;
        //辅助线颜色
        public static int app_theme_assist_line_color = R.color.app_theme_assist_line_color;
        //纯白
        public static int app_theme_white_color = R.color.app_theme_white_color;



    }

    //AppKey-------------------------------------这里为App应用key的映射----------------------------------------------------
    public static class AppKey {
        public static String BaiduVoice_AppId = "";
        public static String BaiduVoice_AppKey = "";
        public static String BaiduVoice_AppSecret = "";

    }

    //AppString-------------------------------------这里为App内的String资源的映射----------------------------------------------------
    public static class AppString {
        /**
         * Same name as AppColor.app_theme_color but a different kind of value: here it is a hex
         * string, while in AppColor it is an int resource ID. Callers pick between them only by
         * the nested class they name.
         */
        public static String app_theme_color = "#5B82E4";
        public static String subscription_Title_Name = "公众号";
        public static String netAskPolitics_Title_Name = "网络问政";
        public static String service_titleName = "便民";
        public static String fact_data_name = "报料";
        public static String video_title_text = "视频";

        public static String mine_aboutUs_bottom_msg = "示例科技有限公司";
        public static String position_default_name = "郑州市";
    }

    //AppMipmap-------------------------------------这里为App内的图片资源的映射----------------------------------------------------
    public static class AppMipmap {

        /**
         * Has no initializer, so it stays 0 until something assigns it. 0 is not a valid Android
         * resource ID.
         */
        public static int app_logo;

        public static int userHead_default = R.mipmap.userhead_default;

        public static int perch_pic_small = R.mipmap.perch_pic_small;

        public static int perch_pic_big = R.mipmap.perch_pic_big;

        public static int home_title_icon = R.mipmap.home_logo;

        /**
         * Unlike the fields around it, it holds the literal -99 rather than an R.mipmap reference,
         * so a reader must handle it as a plain number.
         */
        public static int home_title_name = -99;

        public static int mine_bg = R.mipmap.me_beijing;

        public static int fragment_fact_list_toUpFact_img = R.mipmap.up_fact;

        public static int input_invitation_code_page_back = R.mipmap.input_invitation_code_page_back;

        public static int invitation_record_back = R.mipmap.invitation_record_back;

        public static int my_invitation_code_back = R.mipmap.my_invitation_code_back;

        public static int login_bg = R.mipmap.login_back;

        public static int play_news_send_img = R.mipmap.playnews_locatecomment;

        //网络问政 提问
        public static int NaP_tiww = R.mipmap.tiww;

        public static int ScriptStyle_BroadCast_Sign = R.mipmap.broadcast_sign;

        public static int ScriptStyle_TvLive_Sign = R.mipmap.tvlive_sign;

        //正在进行
        public static int event_list_in_progress = R.mipmap.event_in_progress;
        //到此为止
        public static int event_list_state_stop = R.mipmap.event_state_stop;

        /**
         * Two separate mipmap IDs; callers choose one of them by the state they show.
         */
        public static int is_subscription = R.mipmap.is_subscription;
        public static int no_subscription = R.mipmap.no_subscription;

        public static int subNum_Info_include_bg = R.mipmap.sub_num_info_bg;


    }

    //AppDrawable-------------------------------------这里为App内的Drawable资源的映射--------------------------------------
    public static class AppDrawable {
        /**
         * Each value is an R.drawable ID. The numbers in the later field names repeat the numbers
         * in the drawable names.
         */
        public static int app_color = R.drawable.background_app_color;
        public static int app_theme_button_bg_radius_2 = R.drawable.app_theme_button_bg_radius_2;
        public static int app_theme_button_bg_radius_4 = R.drawable.app_theme_button_bg_radius_4;
        public static int app_theme_button_bg_radius_5 = R.drawable.app_theme_button_bg_radius_5;
        public static int app_theme_button_bg_radius_20 = R.drawable.app_theme_button_bg_radius_20;
        public static int app_theme_button_bg_radius_25 = R.drawable.app_theme_button_bg_radius_25;
        public static int app_theme_button_bg_radius_40 = R.drawable.app_theme_button_bg_radius_40;
        public static int app_theme_button_bg_left_radius_100 = R.drawable.app_theme_button_bg_left_radius_100;

        public static int app_theme_button_bg_gradient_radius_8 = R.drawable.app_theme_button_bg_gradient_radius_8;

        public static int app_theme_button_bg_gradient_radius_40 = R.drawable.app_theme_button_bg_gradient_radius_40;

        ///登录的drawable控制
        public static int app_login_button_default_bg_canClick = R.drawable.can_login_butback_radius_default;
        /**
         * Forms a pair with the canClick field above; the two are separate drawables.
         */
        public static int app_login_button_default_bg_canNotClick = R.drawable.can_not_login_butback_radius_default;

        //tabLayout 的indocator 样式
        public static int tab_loginDialog_indicator = R.drawable.tab_indicator_01;
        public static int video_tab_indicator_style = R.drawable.tab_indicator_white;




    }

    //提示图片的控制
    public static class PromptImg {


        /**
         * Each field maps to the mipmap of the same name, so renaming an image means changing the
         * field with it.
         */
        public static int wpl = R.mipmap.wpl;

        public static int wsc = R.mipmap.wsc;

        public static int wsj = R.mipmap.wsj;

        public static int wss = R.mipmap.wss;

        public static int wwl = R.mipmap.wwl;

        public static int wxx = R.mipmap.wxx;

        public static int wdl =R.mipmap.wdl;

    }

    //个人中心的内部数据控制 默认版本控制
    public static class MineBottomAllocationDefault {


        //个人资料
        public static int userDataImg = R.mipmap.me_geren;
        /**
         * Each entry is a triple of image ID, name and type, passed to the MineBottomBean
         * constructor in that order by getMineBottomList. Every type in the shown code is 0.
         */
        public static String userDataName = "个人资料";
        public static int userDataType = 0;

        //邀请码
        public static int userPopularizeImg = R.mipmap.me_tuiguang;
        public static String userPopularizeName = "邀请码";
        public static int userPopularizeType = 0;

        //我的报料
        public static int userFactImg = R.mipmap.me_baoliao;
        public static String userFactName = "我的报料";
        public static int userFactType = 0;

        //申请认证
        public static int authenticationImg = R.mipmap.me_renzheng;
        public static String authenticationName = "申请认证";
        public static int authenticationType = 0;

        //设置
        public static int settingImg = R.mipmap.me_shezhi;
        public static String settingName = "设置";
        public static int settingType = 0;

        //关于我们
        public static int contactUsImg = R.mipmap.me_guanyu;
        public static String contactUsName = "关于我们";
        public static int contactUsType = 0;

        //正文字号
        public static int fontSizeImg = R.mipmap.me_zihao;
        public static String fontSizeName = "正文字号";
        public static int fontSizeType = 0;

        //意见反馈
        public static int feedbackImg = R.mipmap.me_fankui;
        public static String feedbackName = "意见反馈";
        public static int feedbackType = 0;


        //清除缓存
        public static int clearCacheImg = R.mipmap.mine_clearcache;
        public static String clearCacheName = "清除缓存";
        public static int clearCacheType = 0;

        //二维码
        public static int QRCodeImg = R.mipmap.mine_clearcache;
        public static String QRCodeName = "二维码";
        public static int QRCodeType = 0;


    }


    //个人中心的内部数据控制  旧版本控制
    public static class MineBottomAllocation {


        //个人资料
        public static int userDataImg = R.mipmap.mine_usermsg;
        /**
         * The old set uses different images from the default set and a different authentication
         * name. It has no clear-cache or QR-code entries, so the old-style list can never show
         * them.
         */
        public static String userDataName = "个人资料";
        public static int userDataType = 0;

        //邀请码
        public static int userPopularizeImg = R.mipmap.mine_popularize;
        public static String userPopularizeName = "邀请码";
        public static int userPopularizeType = 0;

        //我的报料
        public static int userFactImg = R.mipmap.mine_newspromotion;
        public static String userFactName = "我的报料";
        public static int userFactType = 0;

        //申请入驻
        public static int authenticationImg = R.mipmap.mine_authentication;
        public static String authenticationName = "申请入驻";
        public static int authenticationType = 0;

        //设置
        public static int settingImg = R.mipmap.mine_setting;
        public static String settingName = "设置";
        public static int settingType = 0;

        //关于我们
        public static int contactUsImg = R.mipmap.mine_aboutus;
        public static String contactUsName = "关于我们";
        public static int contactUsType = 0;

        //正文字号
        public static int fontSizeImg = R.mipmap.mine_fontsize;
        public static String fontSizeName = "正文字号";
        public static int fontSizeType = 0;

        //意见反馈
        public static int feedbackImg = R.mipmap.mine_feedback;
        public static String feedbackName = "意见反馈";
        public static int feedbackType = 0;


    }

    //AppOther-------------------------------------这里为App内的一些插件的控制----------------------------------------------------
    public static class AppOther {
        /**
         * Defaults to false; since the field is not final, it can be switched on at run time.
         */
        public static boolean Debug = false;

        //播放界面是否显示已阅读
        public static boolean isShowReadingNewspapers = false;

        //新闻列表是否显示阅读量
        public static boolean isShowReading = true;

        //是否显示hx  控制整个应用关于hx 内的各种事件是否去除
        public static boolean xhTimeRule = false;

        /**
         * Starts as true, while xhTimeRule above starts as false; each flag has its own default.
         */
        public static boolean timeRuleDefault = true;

        //是否显示 外链文章的 时间
        public static boolean outerLinkCreateTime = true;

        //是否显示 外链文章的 浏览量
        public static boolean outerLinkPageView = true;

        //是否激活 图集文章的 浏览量
        public static boolean atlasPageView = true;

        //是否激活 视频文章的 浏览量
        public static boolean videoPageView = true;

        //控制发表评论页面密码框右侧 是否存在小眼睛 默认为false 如果需要 则改为true
        public static boolean newsShowEyes = false;

        /**
         * Defaults to true, so sensitive-word checking is on unless it is set to false.
         */
        public static boolean needCheck_SensitiveWords = true;

        //默认控制 为不按注册规则 进行密码规则显示 如果需要 就修改该变量
        //5-15位 字母和数字组合
        public static String passWord_Type = "^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{5,15}$";

        //个人中心按钮的样式控制
        public static int mineButtonListStyle_default = 0;
        /**
         * The two style constants are 0 and 1. getMineBottomList compares against these fields,
         * not against the literals, so reassigning a constant changes which style value matches.
         */
        public static int mineButtonListStyle_old = 1;

        /**
         * Starts at the default style 0, so the six-entry default list is used unless either the
         * style or mineButtonList is changed.
         */
        public static int mineButtonListStyle = mineButtonListStyle_default;

        /**
         * null means "build the list from the style". Assigning any list, even an empty one, makes
         * getMineBottomList return that list.
         */
        public static List<MineBottomBean> mineButtonList = null;

        //控制新闻图片圆角
        public static int newsList_Pic_Radius = R.dimen.dp_3;

        //首页切换按钮样式
        public static int Home01_titleImg_Width = R.dimen.dp_90;
        /**
         * Holds an R.dimen ID, not a pixel size; it has to be resolved through resources to get a
         * dimension value.
         */
        public static int Home01_titleImg_Height = R.dimen.dp_20;

        //首页切换按钮样式（06）
        public static int HomeDefault_titleImg_Width = R.dimen.dp_65;

        //首页的columnId 控制
        public static String Home_Default_ColumnId = "2586789963369310456";

        //新的首页的columnId 控制
        public static String Home_04_ColumnId = "1815134763101967078";

        //视频首页的columnId 控制
        public static String VideoColumnId = "271079258972968748";

        //便民的ColumnId 控制
        public static String ServiceColumnId = "2942472558791407273";

        //不激活便民的时候显示的subColumn id
        public static String SubColumnId = "2581572291830406694";

        //新的直播id控制
        public static String LiveColumnId = "";

        //栏目样式广告位 的图片scaleType
        public static ScalingUtils.ScaleType ColumnStyleADScaleType = ScalingUtils.ScaleType.CENTER_CROP;

        //首页各模块的下标
        public static int ModuleHomeIndex = 0;
        /**
         * Together with ModuleHomeIndex, these form indices 0 to 3. They should stay distinct, or
         * two modules would share one position.
         */
        public static int ModuleVideoIndex = 1;
        public static int ModuleFactIndex = 2;
        public static int ModuleServiceIndex = 3;

        //播放界面发新闻的 图片 是否有padding
        public static boolean play_news_send_img_have_padding = true;




        //是否激活新闻评论里面的 回复功能
        public static boolean Comment_News_CanReply = true;

        //是否激活动议评论里面的回复功能
        public static boolean Comment_DY_CanReply = true;

        //是否激活新闻评论里面的 赞功能
        public static boolean Comment_News_CanLike = true;

        //是否激活动议评论里面的 赞功能
        public static boolean Comment_DY_CanLike = true;

        //关闭 视频，图集底部的AD
        //关闭 新闻列表里面的 AD
        public static boolean Function_AD = true;

        public static String IntegralShop_Path = "";

        //控制登录页 密码框 是否增加小眼睛 以及数字字母输入框控制
        public static boolean LoginActivity_Pwd_Check = false;

    }

    //AppConfig-------------------------------------App版本---------------------------------------------------
    public static class AppConfig{

        //基础版本

        public static int AppVersion_Basis = 111;

        //默认版本
        public static int AppVersion_Default = 222;

        //旗舰版本
        public static int AppVersion_Flagship = 333;

        //现阶段用的版本
        public static int FactVersion = AppVersion_Default;
    }
}
