/*
 * Collects the server endpoint URLs, most of them built by appending a path to BaseApp.baseUrl.
 * Each string is computed once, when the class is first initialized. BaseApp.baseUrl and
 * BaseApp.TvPlaybillPort must therefore hold their final values before any code first touches Api.
 * A later change to baseUrl is not reflected, and a null baseUrl at that moment would make each
 * URL begin with the text null. Most fields are non-final, so they can be reassigned at runtime.
 * Several start as empty strings that do not use baseUrl.
 */
package com.galravio.module_base.Api;

import com.galravio.module_base.MyApp.BaseApp;

/**
 * app路径
 */
public class Api {
    /**
     * AppID, IntegrationShopPath and LiveEventPath start empty and do not use baseUrl. Because
     * they are non-final, they can be assigned at runtime, and every reader sees the latest
     * assignment.
     */
    public static  String  AppID = "";

    public static  String  IntegrationShopPath = "";

    public static  String  LiveEventPath = "";



    /**
     * Every path here begins with a slash, so a baseUrl ending in a slash would put // into each
     * URL.
     */
    public static String CheckUp = BaseApp.baseUrl + "/api/app/version/newsVersion";
    public static String GetVersionInfo = BaseApp.baseUrl + "/api/app/version/currentVersion";
    /**
     * The share prefix and page-view routes sit directly under /api/app/source and /api/app.
     */
    public static String Get_SharePrefix = BaseApp.baseUrl + "/api/app/source/path";
    public static String Up_Browse = BaseApp.baseUrl + "/api/app/pageviews";

    //首页
    public static String Home_GetClassificationChildren = BaseApp.baseUrl + "/api/app/column/list";
    /**
     * This is the paged form of the column list above: listByPage instead of list.
     */
    public static String Home_GetClassificationChildrenForPage = BaseApp.baseUrl + "/api/app/column/listByPage";


    //直播
    public static String TV_Playbill = BaseApp.baseUrl + "/tv";
    /**
     * The port is spliced in right after baseUrl, so baseUrl must end at the host with no path.
     * With port 8080, the URL ends in host:8080/tv/notoken. TV_Playbill above uses no port and no
     * notoken segment.
     */
    public static String TV_Playbill_NoToken = BaseApp.baseUrl + ":" + BaseApp.TvPlaybillPort + "/tv/notoken";
    public static String TV_Playbill_List_NoToken = BaseApp.baseUrl + ":" + BaseApp.TvPlaybillPort + "/program/notoken";

    //-------------------------【事实】-------------------------
    public static String Fact_GetFactList = BaseApp.baseUrl + "/api/app/personalnews/list";
    public static String RELATION_LIST = BaseApp.baseUrl + "/api/app/personalnews/relationList";
    /**
     * This path lacks the /api/app prefix that TOPIC_FACT_UP_FACT uses, so the two reach different
     * routes even though both end in personalnews/add.
     */
    public static String Fact_UpFact = BaseApp.baseUrl + "/personalnews/add";
    public static String Fact_Delete = BaseApp.baseUrl + "/api/app/personalnews/delete";
    public static String Fact_Like = BaseApp.baseUrl + "/api/app/personalnews/like";

    /**
     * The topic list and topic posting also live under the personalnews route.
     */
    public static String HOT_TOPIC_LIST = BaseApp.baseUrl + "/api/app/personalnews/topic/list";
    public static String TOPIC_FACT_UP_FACT = BaseApp.baseUrl + "/api/app/personalnews/add";

    /**
     * This is the base relation route. FROM_LIST and TO_LIST below add fromList and toList under
     * it.
     */
    public static String RELATION = BaseApp.baseUrl + "/api/app/relation";

    public static String FROM_LIST = BaseApp.baseUrl + "/api/app/relation/fromList";
    public static String TO_LIST = BaseApp.baseUrl + "/api/app/relation/toList";

    /**
     * This builds the same URL as Fact_Delete, so either name reaches
     * /api/app/personalnews/delete.
     */
    public static String DELETE = BaseApp.baseUrl +  "/api/app/personalnews/delete";

    /**
     * Despite the name Fact_Recommend, this points at the personalnews/follow route.
     */
    public static String Fact_Recommend = BaseApp.baseUrl + "/api/app/personalnews/follow";

    /**
     * The Event_ names map to the activity routes list, detail and vote.
     */
    public static String Event_GetEventList = BaseApp.baseUrl + "/api/app/activity/list";
    public static String Event_Info = BaseApp.baseUrl + "/api/app/activity/detail";
    public static String Event_Vote = BaseApp.baseUrl + "/api/app/activity/vote";

    public static String GetDetails = BaseApp.baseUrl + "/api/app/column/releaseInfo";//首页新闻详情


    /**
     * These share fields start empty and carry no base URL, unlike the endpoints around them. They
     * stay empty until something assigns them.
     */
    public static String factShare = "";
    public static String invitation = "";
    public static String sharePic = "";
    public static String shareLive = "";
    public static String shareVideo = "";
    public static String shareAudio = "";
    public static String shareNews = "";
    public static String shareLiveEvent_New = "";

    /**
     * Likes and collections use the love and collection routes. The user section below reuses the
     * same roots with /list and /delete.
     */
    public static String News_Zan = BaseApp.baseUrl + "/api/app/love";
    public static String News_Collection = BaseApp.baseUrl + "/api/app/collection";
    public static String GetCommentList = BaseApp.baseUrl + "/api/app/comment/list";
    /**
     * Comments that have not been audited come from their own route, separate from the regular
     * list above.
     */
    public static String GetNoAuditList = BaseApp.baseUrl + "/api/app/comment/noAuditList";
    public static String SendComment = BaseApp.baseUrl + "/api/app/comment/add";
    public static String CommentLike = BaseApp.baseUrl + "/api/app/comment/love";


    //-------------------------【登录】-------------------------
    public static String Login_PassWord = BaseApp.baseUrl + "/api/app/user/login";
    /**
     * Each login mode has its own route under /api/app/user.
     */
    public static String Login_Shortcut = BaseApp.baseUrl + "/api/app/user/quickLogin";
    public static String Login_OtherQuickLogin = BaseApp.baseUrl + "/api/app/user/otherQuickLogin";
    public static String Login_OtherBindingPhone = BaseApp.baseUrl + "/api/app/user/otherBindingPhone";
    public static String Login_GetCode = BaseApp.baseUrl + "/api/app/user/sendAuthCode";
    public static String Login_GetImgCode = BaseApp.baseUrl + "/api/app/user/getImageCode";
    public static String Login_InitPassWord = BaseApp.baseUrl + "/api/app/user/initPwd";
    public static String Login_ChangePwd = BaseApp.baseUrl + "/api/app/user/changePwd";
    public static String Login_ForgetPassword = BaseApp.baseUrl + "/api/app/user/forgetPassword";
    public static String Login_LoinOut = BaseApp.baseUrl + "/api/app/user/logout";
    /**
     * Ali_Login and Login_Register are final, so unlike their neighbours they cannot be
     * reassigned. They are still fixed at class initialization from baseUrl.
     */
    public static final String Ali_Login = BaseApp.baseUrl+"/api/app/user/aLiLogin";
    public static final String Login_Register = BaseApp.baseUrl + "/api/app/user/register";

    //-------------------------【用户信息】-------------------------
    public static String User_RefreshUser = BaseApp.baseUrl + "/api/app/user/refreshUser";
    public static String User_UploadHeader = BaseApp.baseUrl + "/api/app/user/uploadHeader";
    public static String User_UpdateUserInfo = BaseApp.baseUrl + "/api/app/user/updateUserInfo";

    public static String User_RelationInviter = BaseApp.baseUrl + "/api/app/user/relationInviter";
    public static String User_InviterList = BaseApp.baseUrl + "/api/app/user/InviterList";
    public static String User_InviterInfo = BaseApp.baseUrl + "/api/app/user/InviterInfo";
    public static String User_RelationList = BaseApp.baseUrl + "/api/app/user/relationList";

    /**
     * User_Fact reads the personalnews minelist route. The collection and love lists below each
     * have a matching /delete route.
     */
    public static String User_Fact = BaseApp.baseUrl + "/api/app/personalnews/minelist";
    public static String SUBSCRIPTIONNUMBER_LISTBYUSER = BaseApp.baseUrl + "/api/app/subscriptionnumber/listbyuser";
    public static String COLLECTION_LIST = BaseApp.baseUrl + "/api/app/collection/list";
    public static String LOVE_LIST = BaseApp.baseUrl + "/api/app/love/list";

    public static String COLLECTION_LIST_Delete = BaseApp.baseUrl + "/api/app/collection/delete";
    public static String LOVE_LIST_Delete = BaseApp.baseUrl + "/api/app/love/delete";
    public static String USER_COUNT = BaseApp.baseUrl + "/api/app/user/count";
    public static String USER_CHANGE = BaseApp.baseUrl + "/api/app/user/change";
    /**
     * This field is final, like Ali_Login.
     */
    public static final String USER_ChangeUserName = BaseApp.baseUrl + "/api/app/user/changeUserName";

    //-------------------------【推号】-------------------------
    public static String PaE_GetSubscription_Recommend_List = BaseApp.baseUrl + "/api/app/subscriptionnumber/list";
    public static String PaE_GetSubscription_Recommend_News_List = BaseApp.baseUrl + "/api/app/subscriptionnumber/listByPage";//不用登录时用
    public static String PaE_GetSubscription_Recommend_News_List_ByUserId = BaseApp.baseUrl + "/api/app/subscriptionnumber/listByPageAndUserId";//登录了用
    /**
     * There are two classification routes, classify and classify/getAllChilren. The second keeps
     * that spelling exactly.
     */
    public static String PaE_GetSubscription_Classification_ByParentId = BaseApp.baseUrl + "/api/app/subscriptionnumber/classify";
    public static String PaE_GetSubscription_Classification = BaseApp.baseUrl + "/api/app/subscriptionnumber/classify/getAllChilren";
    public static String PaE_GetSubscription_Info = BaseApp.baseUrl + "/api/app/subscriptionnumber/info";
    public static String PaE_GetSubscription_Info_Rec = BaseApp.baseUrl + "/api/app/subscriptionnumber/listByPageAndSNId";//订号相关文章
    public static String PaE_Subscription = BaseApp.baseUrl + "/api/app/subscriptionnumber/follow";

    public static String PaE_GetAuthenticationStatus = BaseApp.baseUrl + "/api/app/subscriptionnumber/get";
    /**
     * This route also lacks the /api/app prefix, unlike PaE_GetAuthenticationStatus above.
     */
    public static String PaE_CommitAuthentication = BaseApp.baseUrl + "/subscriptionnumber/add";
    public static String PaE_H_getMainBannerData = BaseApp.baseUrl + "/api/app/subscriptionnumber/listBanner";
    public static String PaE_H_getRecommendSubNum_6 = BaseApp.baseUrl + "/api/app/subscriptionnumber/listbyrandom";
    /**
     * followBatch is the batch form of the follow route used by PaE_Subscription.
     */
    public static String PaE_H_attentionAll = BaseApp.baseUrl + "/api/app/subscriptionnumber/followBatch";
    public static String PaE_H_PopularHotList = BaseApp.baseUrl + "/api/app/subscriptionnumber/listForHotSN";
    /**
     * There are two hot lists: listForHotSN above and the paged listHotByPage.
     */
    public static String PaE_H_HotList = BaseApp.baseUrl + "/api/app/subscriptionnumber/listHotByPage";

    //-------------------------【问政厅】-------------------------
    public static String POLITICS_UNIT = BaseApp.baseUrl + "/api/app/politics/unit";
    /**
     * Every question-desk route shares the /api/app/politics prefix except
     * POLITICS_CREATEQUESTION_New, which starts at /politics.
     */
    public static String POLITICS_UNITCLASSIFY = BaseApp.baseUrl + "/api/app/politics/unitclassify";
    public static String POLITICS_LIST = BaseApp.baseUrl + "/api/app/politics/list";
    public static String POLITICS_POLITICSDETAIL = BaseApp.baseUrl + "/api/app/politics/politicsdetail";
    public static String POLITICS_CREATEQUESTION = BaseApp.baseUrl + "/api/app/politics/createquestion";
    public static String POLITICS_UPDATETOSOLVE = BaseApp.baseUrl + "/api/app/politics/updateToSolve";
    public static String POLITICS_CREATEREPLY = BaseApp.baseUrl + "/api/app/politics/createreply";
    public static String POLITICS_CREATEQUESTION_New = BaseApp.baseUrl + "/politics/createquestionnew";
    public static String POLITICS_Answer_Ranking = BaseApp.baseUrl + "/api/app/politics/unitByPercent";

    public static String POLITICS_CommitEvaluate = BaseApp.baseUrl + "/api/app/politics/updateToEvaluate";

    // Integral
    public static String Integral_TaskList = BaseApp.baseUrl + "/api/app/points/myTask";
    /**
     * The integral task, task-report and record routes all sit under /api/app/points.
     */
    public static String Integral_Add = BaseApp.baseUrl + "/api/app/points/appTask";
    public static String Integral_DetailsList = BaseApp.baseUrl + "/api/app/points/list";

    public static String PERSON_INFO = BaseApp.baseUrl + "/api/app/specialSubject/person/info";


    //search
    public static String Search = BaseApp.baseUrl + "/api/common/solr";
    /**
     * Search, just above, and WeatherInfo below use /api/common rather than /api/app.
     */
    public static String Advert = BaseApp.baseUrl + "/api/app/advert";
    public static String InvoiceMsg = BaseApp.baseUrl + "/api/app/bill/add";

    //天气
    public static String WeatherInfo = BaseApp.baseUrl + "/api/common/weather/city";
    /**
     * This maps a city code to a column id through the column route, not the weather route.
     */
    public static String findColumnIdByCityCode = BaseApp.baseUrl + "/api/app/column/findColumnIdByCityCode";

    //定位
    public static String cityGet = BaseApp.baseUrl + "/api/app/city/get";

    public static String feedback = BaseApp.baseUrl + "/api/app/feedback/add";
    public static String RelationDevice = BaseApp.baseUrl + "/api/app/user/relationDevice";

    /**
     * The forbidden/check route sits directly under /api/app, like feedback and device linking
     * above.
     */
    public static String RecommendCheck = BaseApp.baseUrl + "/api/app/forbidden/check";

    //直播图片
    public static String GetLiveImgData = BaseApp.baseUrl + "/api/app/column/findLiveRedis";
}
