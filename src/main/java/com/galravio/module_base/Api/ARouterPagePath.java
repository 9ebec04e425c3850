/*
 * Holds the string keys that name each screen and fragment destination, split into an Activity
 * holder and a Fragment holder. Every value is a path made of a leading slash, a group segment and
 * the page name. The group is a module_ name for every key except MainActivity, whose group is
 * app. All fields are static final string literals, so the compiler copies each value into every
 * class that reads it. After changing a value, every module that reads it must be rebuilt, or it
 * keeps the old text.
 */
package com.galravio.module_base.Api;

/**
 * The class holds only static constants and no instance state. The two nested classes keep
 * activity keys and fragment keys in separate namespaces, so one simple name could appear in both
 * without clashing.
 */
public class ARouterPagePath {
    /**
     * The group segment, not the position in this list, tells which module a page belongs to, so
     * entries from different modules are interleaved here.
     */
    public static class Activity {
        /**
         * This is the only key whose group is app rather than a module_ name.
         */
        public static final String MainActivity = "/app/MainActivity";

        /**
         * BDMap_Location_Activity is the only key in the module_bd_map group.
         */
        public static final String BDMap_Location_Activity = "/module_bd_map/BDMap_Location_Activity";
        public static final String UpFactActivity = "/module_fact/UpFactActivity";
        public static final String LoginActivity = "/module_login/LoginActivity";
        public static final String LoginRegisterActivity = "/module_login/LoginRegisterActivity";
        /**
         * These three login-flow keys share module_login. ModifyPasswordActivity and the Login_
         * keys further down also use that group, even though they are listed among other groups.
         */
        public static final String BindAccountsActivity = "/module_login/BindAccountsActivity";

        public static final String MyFactDataBasisActivity = "/module_fact/MyFactDataBasisActivity";
        public static final String FollowersListActivity = "/module_fact/FollowersListActivity";
        public static final String FactActivity = "/module_fact/FactActivity";
        public static final String FactMsgActivity = "/module_fact/FactMsgActivity";
        public static final String TopicListActivity = "/module_fact/TopicListActivity";
        public static final String HotListActivity = "/module_fact/HotListActivity";
        /**
         * Both web page keys belong to module_base, while the entries just above and below them
         * belong to module_fact and module_mine.
         */
        public static final String WebActivity = "/module_base/WebActivity";
        public static final String SmallProgramWebActivity = "/module_base/SmallProgramWebActivity";
        public static final String OnlyListActivity = "/module_mine/OnlyListActivity";
        public static final String ChangeUserDataActivity = "/module_mine/ChangeUserDataActivity";
        public static final String BindingPhoneActivity = "/module_mine/BindingPhoneActivity";
        public static final String ChangeBindingPhoneActivity = "/module_mine/ChangeBindingPhoneActivity";
        public static final String BindingSettingActivity = "/module_mine/BindingSettingActivity";
        /**
         * This key is listed among module_mine keys, but its group is module_login.
         */
        public static final String ModifyPasswordActivity = "/module_login/ModifyPasswordActivity";
        public static final String MyInvitationMsgActivity = "/module_mine/MyInvitationMsgActivity";
        public static final String FollowersAndFansListActivity = "/module_mine/FollowersAndFansListActivity";
        public static final String MyFactDataActivity = "/module_mine/MyFactDataActivity";
        /**
         * The news, video and live players each sit in a separate group.
         */
        public static final String PlayNewsActivity = "/module_news/PlayNewsActivity";
        public static final String PlayVideoActivity = "/module_video/PlayVideoActivity";
        public static final String PlayLiveActivity = "/module_live/PlayLiveActivity";
        public static final String EventDataActivity = "/module_event/EventDataActivity";
        /**
         * Unlike the other player keys around it, PlayAudioActivity is grouped under module_base.
         */
        public static final String PlayAudioActivity = "/module_base/PlayAudioActivity";
        public static final String MyIntegralActivity = "/module_integral/MyIntegralActivity";
        public static final String IntegralDetailsActivity = "/module_integral/IntegralDetailsActivity";
        public static final String ExchangeRecordActivity = "/module_integral/ExchangeRecordActivity";
        public static final String RaffleActivity = "/module_integral/RaffleActivity";
        public static final String BigPicActivity = "/module_base/BigPicActivity";
        public static final String SearchActivity = "/module_base/SearchActivity";
        public static final String Login_InitPwd_Activity = "/module_login/Login_InitPwd_Activity";
        public static final String Login_BindPhoneActivity = "/module_login/Login_BindPhoneActivity";
        public static final String Login_Forget_Pwd_Activity = "/module_login/Login_Forget_Pwd_Activity";
        public static final String MyCommentActivity = "/module_mine/MyCommentActivity";
        public static final String MyLikeActivity = "/module_mine/MyLikeActivity";
        /**
         * PlayBroadcastActivity and PlayBroadcast2Activity differ only by the 2 in the name and
         * share module_broadcast.
         */
        public static final String PlayBroadcastActivity = "/module_broadcast/PlayBroadcastActivity";
        public static final String PlayBroadcast2Activity = "/module_broadcast/PlayBroadcast2Activity";
        /**
         * From here to NetAskLeaveMsgActivity the keys use module_net_ask_politics. The exception
         * is ChannelActivity, which belongs to module_home.
         */
        public static final String UnitDetailsActivity = "/module_net_ask_politics/UnitDetailsActivity";
        public static final String ConsultingQuestionsActivity = "/module_net_ask_politics/ConsultingQuestionsActivity";
        public static final String NetAskAskListActivity = "/module_net_ask_politics/NetAskAskListActivity";
        public static final String AdvisoryDetailsActivity = "/module_net_ask_politics/AdvisoryDetailsActivity";
        public static final String ChannelActivity = "/module_home/ChannelActivity";
        public static final String NetAskHighDetailsActivity = "/module_net_ask_politics/NetAskHighDetailsActivity";
        public static final String NoResponseActivity = "/module_net_ask_politics/NoResponseActivity";
        public static final String AlreadyResponseActivity = "/module_net_ask_politics/AlreadyResponseActivity";
        public static final String ResolvedActivity = "/module_net_ask_politics/ResolvedActivity";
        public static final String NetAskPoliticsActivity = "/module_net_ask_politics/NetAskPoliticsActivity";
        public static final String WriteBackActivity = "/module_net_ask_politics/WriteBackActivity";
        public static final String NetAskResponseRateActivity = "/module_net_ask_politics/NetAskResponseRateActivity";
        public static final String AllUnitsActivity = "/module_net_ask_politics/AllUnitsActivity";
        public static final String NetAskLeaveMsgActivity = "/module_net_ask_politics/NetAskLeaveMsgActivity";
        /**
         * DouYinActivity has a group of its own, module_douyin.
         */
        public static final String DouYinActivity = "/module_douyin/DouYinActivity";
        /**
         * EventDataActivity above and these three keys share module_event.
         */
        public static final String EventMsgActivity = "/module_event/EventMsgActivity";
        public static final String EventActivity = "/module_event/EventActivity";
        public static final String EventVoteActivity = "/module_event/EventVoteActivity";
        /**
         * DissertationActivity is the only key in module_service. PositioningActivity, on the next
         * line, is in module_base.
         */
        public static final String DissertationActivity = "/module_service/DissertationActivity";
        public static final String PositioningActivity = "/module_base/PositioningActivity";
        /**
         * The group for these subscription and settlement keys is spelled module_pae_number. A key
         * typed with any other spelling names a different group.
         */
        public static final String SubscriptionNumActivity = "/module_pae_number/SubscriptionNumActivity";
        public static final String SubscriptionNumMoreActivity = "/module_pae_number/SubscriptionNumMoreActivity";
        public static final String SubscriptionNumInfoActivity = "/module_pae_number/SubscriptionNumInfoActivity";
        public static final String SubscriptionHighPopularityActivity = "/module_pae_number/SubscriptionHighPopularityActivity";
        public static final String ApplyForEntryActivity = "/module_pae_number/ApplyForEntryActivity";
        public static final String SettledStatusActivity = "/module_pae_number/SettledStatusActivity";
        public static final String Settled_Institutions_Activity = "/module_pae_number/Settled_Institutions_Activity";
        public static final String Settled_V_Activity = "/module_pae_number/Settled_V_Activity";
        /**
         * BigVideoActivity returns to module_base, placed between two module_pae_number entries.
         */
        public static final String BigVideoActivity = "/module_base/BigVideoActivity";
        public static final String SubscriptionHigh_HotList_Activity = "/module_pae_number/SubscriptionHigh_HotList_Activity";
        public static final String Sub_High_Attention_Recommend_Activity = "/module_pae_number/Sub_High_Attention_Recommend_Activity";
        public static final String MoreDataListActivity = "/module_base/MoreDataListActivity";
        public static final String PlayImagesActivity = "/module_base/PlayImagesActivity";
        public static final String PlayVideoInPageActivity = "/module_base/PlayVideoInPageActivity";
        /**
         * There are three live-event keys. The Multipath and NoStart variants are separate keys in
         * module_live_event, not options of PlayLiveEventActivity.
         */
        public static final String PlayLiveEventActivity = "/module_live_event/PlayLiveEventActivity";
        public static final String PlayLiveEventActivity_Multipath = "/module_live_event/PlayLiveEventActivity_Multipath";
        public static final String PlayLiveEventNoStartActivity = "/module_live_event/PlayLiveEventNoStartActivity";
        /**
         * The last two activity keys, LinkCtrlActivity and LeLinkSearchActivity, are in
         * module_base.
         */
        public static final String LinkCtrlActivity = "/module_base/LinkCtrlActivity";
        public static final String LeLinkSearchActivity = "/module_base/LeLinkSearchActivity";


    }

    /**
     * Fragment keys use the same /group/Name layout as the activity keys. The dashed comment lines
     * group them by feature, but only the group segment identifies the module.
     */
    public static class Fragment {
        /**
         * These three keys open the list in module_base and have no feature heading above them.
         */
        public static final String LBSFragment = "/module_base/LBSFragment";
        public static final String ComponentViewFragment = "/module_base/ComponentViewFragment";
        public static final String ComponentGroupViewFragment = "/module_base/ComponentGroupViewFragment";

        //-------------------------【直播】-------------------------
        //直播
        public static final String Fragment_AY_TV = "/module_video/Fragment_AY_TV";
        //视频
        public static final String OnlyNewsListFragment = "/module_base/OnlyNewsListFragment";
        /**
         * Under the video heading, VideoFragment is in module_video, while the neighbouring web
         * and grid fragments are in module_base.
         */
        public static final String VideoFragment = "/module_video/VideoFragment";
        public static final String WebViewFragment = "/module_base/WebViewFragment";
        public static final String PlayWebFragment = "/module_base/PlayWebFragment";
        public static final String VideoGridFragment = "/module_base/VideoGridFragment";


        //-------------------------【事实】-------------------------
        public static final String FactFragment = "/module_fact/FactFragment";
        /**
         * CKFragment and the other keys under this heading all share module_fact.
         */
        public static final String CKFragment = "/module_fact/CKFragment";
        public static final String FactListFragment = "/module_fact/FactListFragment";
        public static final String CentreFragment = "/module_fact/CentreFragment";
        //-------------------------【我的】-------------------------
        public static final String MyCommentFragment = "/module_mine/MyCommentFragment";
        /**
         * There are two list fragments for the user's own comments and likes, then two for
         * comments and likes received. All four are in module_mine.
         */
        public static final String MyLikeFragment = "/module_mine/MyLikeFragment";

        public static final String CommentForMeFragment = "/module_mine/CommentForMeFragment";
        public static final String LikeForMeFragment = "/module_mine/LikeForMeFragment";
        //-------------------------【登录】-------------------------
        public static final String Login_Shortcut = "/module_login/login/Shortcut";
        /**
         * The two login fragment keys have three segments, /module_login/login/..., unlike every
         * other key in this file. Any code that splits a key on slashes must not assume exactly
         * two parts.
         */
        public static final String Login_PassWord = "/module_login/login/PassWord";
        /**
         * This key is listed under the login heading, but its group is module_base.
         */
        public static final String BroadcastListFragment = "/module_base/BroadcastListFragment";
        //--------------------------【问政厅】-----------------------
        public static final String NetAskPoliticsFragment = "/module_net_ask_politics/NetAskPoliticsFragment";
        /**
         * The plain and _High politics fragments both sit in module_net_ask_politics.
         */
        public static final String NetAskPolitics_High_Fragment = "/module_net_ask_politics/NetAskPolitics_High_Fragment";
        //--------------------------【评论】-----------------------
        public static final String CommentFragment = "/module_comment/CommentFragment";
        //-------------------------【事件】-------------------------
        public static final String EventFragment = "/module_event/EventFragment";
        //--------------------------【号】-----------------------
        public static final String SubscriptionNumFragment = "/module_pae_number/SubscriptionNumFragment";
        /**
         * There are nine subscription fragment keys in module_pae_number, from
         * SubscriptionNumFragment to SubMoreGridDataFragment. Each High, A_R and MyAttention
         * variant is a distinct key.
         */
        public static final String SubscriptionNumMoreStyleFragment = "/module_pae_number/SubscriptionNumMoreStyleFragment";
        public static final String SubscriptionNewsListFragment = "/module_pae_number/SubscriptionNewsListFragment";
        public static final String SubscriptionNum_High_Fragment = "/module_pae_number/SubscriptionNum_High_Fragment";
        public static final String SubscriptionNum_High_MyAttention_Fragment = "/module_pae_number/SubscriptionNum_High_MyAttention_Fragment";
        public static final String Sub_High_A_R_Recommend_Fragment = "/module_pae_number/Sub_High_A_R_Recommend_Fragment";
        public static final String Sub_High_A_R_MyAttention_Fragment = "/module_pae_number/Sub_High_A_R_MyAttention_Fragment";
        public static final String Sub_High_MyAttention_State_Fragment = "/module_pae_number/Sub_High_MyAttention_State_Fragment";
        public static final String SubMoreGridDataFragment = "/module_pae_number/SubMoreGridDataFragment";

        //-----------------------------------------直播事件
        public static final String PlayLiveEventFragment_MultiPath="/module_live_event/PlayLiveEventFragment_MultiPath";
        /**
         * Together with MultiPath above, there are four live-event fragment keys: MultiPath,
         * SimplexPath, End and NoStart. The fragment key spells MultiPath with a capital P, while
         * the activity key PlayLiveEventActivity_Multipath uses a lowercase p, so the exact text
         * must be copied.
         */
        public static final String PlayLiveEventFragment_SimplexPath="/module_live_event/PlayLiveEventFragment_SimplexPath";
        public static final String PlayLiveEventFragment_End="/module_live_event/PlayLiveEventFragment_End";
        public static final String PlayLiveEventFragment_NoStart="/module_live_event/PlayLiveEventFragment_NoStart";

        /**
         * The LE_ comment fragment belongs to module_live_event and is a different key from
         * CommentFragment in module_comment.
         */
        public static final String LE_CommentFragment="/module_live_event/LE_CommentFragment";
        public static final String LE_SynopsisFragment="/module_live_event/LE_SynopsisFragment";
    }
}
