/*
 * Builds view-holder objects for the app's list and grid screens. The outer class is a lazily
 * created singleton whose instance methods wrap a view the caller has already inflated, passing a
 * Context along where the holder's constructor takes one. The nested ScriptStyle class instead
 * offers static factories that inflate a fixed layout resource themselves, using the parent's
 * context, and pair the new view with the caller's Context in a holder. No method caches holders
 * or keeps views, so every call returns a fresh object owned by the caller.
 */
package com.galravio.module_base.ViewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_Grid.Default_Grid_ViewHolder;
import com.galravio.module_base.ViewHolder.ViewHolder_Grid.PaE_SubscriptionNum_ViewHolder;
import com.galravio.module_base.ViewHolder.ViewHolder_Grid.Video_Grid_ViewHolder;
import com.galravio.module_base.ViewHolder.ViewHolder_List.Fact_List_Data_ViewHolder;
import com.galravio.module_base.ViewHolder.ViewHolder_List.News_Horizontal2List_ViewHolder;
import com.galravio.module_base.ViewHolder.ViewHolder_List.News_HorizontalList_3_ViewHolder;
import com.galravio.module_base.ViewHolder.ViewHolder_List.News_HorizontalList_Hot_ViewHolder;
import com.galravio.module_base.ViewHolder.ViewHolder_List.News_HorizontalList_Live_ViewHolder;
import com.galravio.module_base.ViewHolder.ViewHolder_List.News_HorizontalList_ViewHolder;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeActivityLive.ScriptStyle_EventLive_BigImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeActivityLive.ScriptStyle_EventLive_LeftImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeActivityLive.ScriptStyle_EventLive_New;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeActivityLive.ScriptStyle_EventLive_RightImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeAudio.ScriptStyle_Audio_LeftImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeAudio.ScriptStyle_Audio_NoImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeAudio.ScriptStyle_Audio_RightImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeImages.ScriptStyle_Images_BigImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeImages.ScriptStyle_Images_LeftImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeImages.ScriptStyle_Images_NoImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeImages.ScriptStyle_Images_RightImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeImages.ScriptStyle_Images_ThreeImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeLink.ScriptStyle_Link_BigImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeLink.ScriptStyle_Link_LeftImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeLink.ScriptStyle_Link_NoImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeLink.ScriptStyle_Link_RightImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeLink.ScriptStyle_Link_ThreeImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeLink.ScriptStyle_Link_TopImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeNews.ScriptStyle_News_BigImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeNews.ScriptStyle_News_LeftImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeNews.ScriptStyle_News_NoImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeNews.ScriptStyle_News_RightImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeNews.ScriptStyle_News_ThreeImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeRadio.ScriptStyle_BroadCast_BigImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeRadio.ScriptStyle_BroadCast_LeftImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeRadio.ScriptStyle_BroadCast_RightImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeTVLive.ScriptStyle_TvLive_BigImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeTVLive.ScriptStyle_TvLive_LeftImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeTVLive.ScriptStyle_TvLive_RightImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeVideo.ScriptStyle_Video_BigImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeVideo.ScriptStyle_Video_CanPlay;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeVideo.ScriptStyle_Video_LeftImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeVideo.ScriptStyle_Video_NoImage;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeVideo.ScriptStyle_Video_RightImage;
import com.galravio.module_base.ViewHolder.ViewHolder_View.custom.ColumnTitle_ViewHolder;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderPositionName;

/**
 * The instance has no fields, so any ViewHolderHelper behaves the same and its factory results
 * depend only on the arguments passed in.
 */
public class ViewHolderHelper {
    /**
     * Shared instance, null until the first getInstance call.
     */
    private static ViewHolderHelper viewHolderHelper;
    /**
     * Private so that instances are obtained only through getInstance.
     */
    private ViewHolderHelper(){}
    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static ViewHolderHelper getInstance(){
        if (viewHolderHelper==null){
            viewHolderHelper=new ViewHolderHelper();
        }
        return viewHolderHelper;
    }

    /**
     * Wraps a rootView the caller has already inflated; choosing and inflating the layout is left
     * to the caller, unlike the ScriptStyle factories below.
     */
    public ColumnTitle_ViewHolder getColumnTitle_ViewHolder(View rootView){
        return new ColumnTitle_ViewHolder(rootView);
    }

    /**
     * Of the three grid factories, the default and video ones take only the view, while
     * PaE_SubscriptionNum also takes a Context.
     */
    public Default_Grid_ViewHolder getDefault_Grid_ViewHolder(View rootView){
        return new Default_Grid_ViewHolder(rootView);
    }
    /**
     * Context and rootView go straight to the constructor in that order; neither is checked for
     * null here.
     */
    public PaE_SubscriptionNum_ViewHolder getPaE_SubscriptionNum_ViewHolder(Context context ,View rootView){
        return new PaE_SubscriptionNum_ViewHolder(context ,rootView);
    }
    public Video_Grid_ViewHolder getVideo_Grid_ViewHolder(View rootView){
        return new Video_Grid_ViewHolder(rootView);
    }

    /**
     * Same pass-through shape as the grid factories: the holder is built from the given context
     * and view and returned unchanged.
     */
    public Fact_List_Data_ViewHolder getFact_List_Data_ViewHolder(Context context ,View rootView) {
        return new Fact_List_Data_ViewHolder(context ,rootView);
    }

    /**
     * The method name says Position_List_Data, but the object built and returned is a
     * HolderPositionName made from the same context and view.
     */
    public HolderPositionName getPosition_List_Data_ViewHolder(Context context , View rootView) {
        return new HolderPositionName(context ,rootView);
    }
    /**
     * The five horizontal-list factories from here down share one shape: hand Context and rootView
     * to the matching constructor and return the new holder.
     */
    public News_HorizontalList_ViewHolder getNews_HorizontalList_ViewHolder(Context context , View rootView){
        return  new News_HorizontalList_ViewHolder(context ,rootView);
    }
    public News_Horizontal2List_ViewHolder getNews_Horizontal2List_ViewHolder(Context context , View rootView){
        return  new News_Horizontal2List_ViewHolder(context ,rootView);
    }
    /**
     * The "_3" variant differs from the others only in the holder class constructed; the arguments
     * are identical.
     */
    public News_HorizontalList_3_ViewHolder getNews_HorizontalList_3_ViewHolder(Context context , View rootView){
        return  new News_HorizontalList_3_ViewHolder(context ,rootView);
    }
    public News_HorizontalList_Live_ViewHolder getNews_HorizontalList_Live_ViewHolder(Context context , View rootView){
        return  new News_HorizontalList_Live_ViewHolder(context ,rootView);
    }
    /**
     * Last of the instance factories; everything below is static and needs no getInstance call.
     */
    public News_HorizontalList_Hot_ViewHolder getNews_HorizontalList_Hot_ViewHolder(Context context , View rootView){
        return  new News_HorizontalList_Hot_ViewHolder(context ,rootView);
    }


    /**
     * Static nested class, so its factories need no outer instance. Each factory fixes its own
     * layout resource, so callers pass only a Context and the parent ViewGroup, and get back a
     * holder whose view is already inflated.
     */
    public static class ScriptStyle {
        /**
         * 新闻脚本_左图
         */
        public static ScriptStyle_News_LeftImage getNews_LeftImage(Context context,ViewGroup parent){
            // parent supplies only the inflation context; View.inflate with a null root returns
            // the layout's root view unattached, so layout_ attributes on that root get no
            // LayoutParams from a parent. A null parent throws NullPointerException here before
            // any holder is built. The holder receives the separate context argument, not
            // parent's.
            return  new ScriptStyle_News_LeftImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_news_lift_image ,null));
        }

        /**
         * 新闻脚本_三图
         */
        public static ScriptStyle_News_ThreeImage getNews_ThreeImage(Context context,ViewGroup parent){
            // Each call inflates a new view, so reuse of holders across rows is up to the caller.
            return  new ScriptStyle_News_ThreeImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_news_three_image ,null));
        }

        /**
         * 新闻脚本_大图
         */
        public static ScriptStyle_News_BigImage getNews_BigImage(Context context,ViewGroup parent){
            // Same inflate-then-wrap steps as the left-image factory, differing only in the layout
            // resource and holder class.
            return  new ScriptStyle_News_BigImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_news_big_image ,null));
        }
        /**
         * 新闻脚本_无图
         */
        public static ScriptStyle_News_NoImage getNews_NoImage(Context context,ViewGroup parent){
            // The no-image variant still inflates a full layout; only the resource differs.
            return  new ScriptStyle_News_NoImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_news_no_image ,null));
        }
        /**
         * 新闻脚本_右图
         */
        public static ScriptStyle_News_RightImage getNews_RightImage(Context context,ViewGroup parent){
            // Right-image news layout, the mirror of the left-image factory above.
            return  new ScriptStyle_News_RightImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_news_right_image ,null));
        }



        /**
         * 视频脚本_左图
         */
        public static ScriptStyle_Video_LeftImage getVideo_LeftImage(Context context,ViewGroup parent){
            // Video styles repeat the news pattern with video layouts; for example this one
            // inflates scriptstyle_video_lift_image.
            return  new ScriptStyle_Video_LeftImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_video_lift_image ,null));
        }
        /**
         * 视频脚本_可播放
         */
        public static ScriptStyle_Video_CanPlay getVideo_CanPaly(Context context,ViewGroup parent){
            // The playable variant has its own layout, scriptstyle_video_can_play, rather than
            // reusing one of the image layouts.
            return  new ScriptStyle_Video_CanPlay(context,View.inflate(parent.getContext() , R.layout.scriptstyle_video_can_play ,null));
        }
        /**
         * 视频脚本_大图
         */
        public static ScriptStyle_Video_BigImage getVideo_BigImage(Context context,ViewGroup parent){
            // Big-image video layout wrapped in its own holder class.
            return  new ScriptStyle_Video_BigImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_video_big_image ,null));
        }
        /**
         * 视频脚本_无图
         */
        public static ScriptStyle_Video_NoImage getVideo_NoImage(Context context,ViewGroup parent){
            // No-image video layout; the holder still receives both the context and the inflated
            // view.
            return  new ScriptStyle_Video_NoImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_video_no_image ,null));
        }
        /**
         * 视频脚本_右图
         */
        public static ScriptStyle_Video_RightImage getVideo_RightImage(Context context,ViewGroup parent){
            // Right-image video layout, the mirror of the left-image video factory.
            return  new ScriptStyle_Video_RightImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_video_right_image ,null));
        }

        /**
         * 音频脚本_左图
         */
        public static ScriptStyle_Audio_LeftImage getAudio_LeftImage(Context context,ViewGroup parent){
            // The audio group offers three factories here, left, none and right, with no big-image
            // or three-image one.
            return  new ScriptStyle_Audio_LeftImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_audio_lift_image ,null));
        }

        /**
         * 音频脚本_无图
         */
        public static ScriptStyle_Audio_NoImage getAudio_NoImage(Context context,ViewGroup parent){
            // No-image audio layout wrapped in its matching holder.
            return  new ScriptStyle_Audio_NoImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_audio_no_image ,null));
        }
        /**
         * 音频脚本_右图
         */
        public static ScriptStyle_Audio_RightImage getAudio_RightImage(Context context,ViewGroup parent){
            // Right-image audio layout; last of the audio factories.
            return  new ScriptStyle_Audio_RightImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_audio_right_image ,null));
        }

        /**
         * 图集脚本_单图
         */
        public static ScriptStyle_Images_LeftImage getImages_LeftImage(Context context,ViewGroup parent){
            // The single-image factory is named LeftImage and inflates
            // scriptstyle_images_lift_image.
            return  new ScriptStyle_Images_LeftImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_images_lift_image ,null));
        }

        /**
         * 图集脚本_三图
         */
        public static ScriptStyle_Images_ThreeImage getImages_ThreeImage(Context context,ViewGroup parent){
            // Three-image gallery layout; the images group is one of the groups here that has a
            // three-image factory, alongside news and link.
            return  new ScriptStyle_Images_ThreeImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_images_three_image ,null));
        }
        /**
         * 图集脚本_大图
         */
        public static ScriptStyle_Images_BigImage getImages_BigImage(Context context,ViewGroup parent){
            // Big-image gallery layout wrapped in its own holder class.
            return  new ScriptStyle_Images_BigImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_images_big_image ,null));
        }

        /**
         * 图集脚本_无图
         */
        public static ScriptStyle_Images_NoImage getImages_NoImage(Context context,ViewGroup parent){
            // No-image gallery layout; same pattern as the no-image factories of the other groups.
            return  new ScriptStyle_Images_NoImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_images_no_image,null));
        }
        /**
         * 图集脚本_右图
         */
        public static ScriptStyle_Images_RightImage getImages_RightImage(Context context,ViewGroup parent){
            // Right-image gallery layout; last of the images group's five factories.
            return  new ScriptStyle_Images_RightImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_images_right_image ,null));
        }

        /**
         * 链接脚本_左图
         */
        public static ScriptStyle_Link_LeftImage getLink_LeftImage(Context context,ViewGroup parent){
            // The link group has six factories, the most of any group here, because it alone adds
            // a top-image variant.
            return  new ScriptStyle_Link_LeftImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_link_lift_image ,null));
        }
        /**
         * 链接脚本_三图
         */
        public static ScriptStyle_Link_ThreeImage getLink_ThreeImage(Context context,ViewGroup parent){
            // Three-image link layout wrapped in its own holder class.
            return  new ScriptStyle_Link_ThreeImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_link_three_image ,null));
        }
        /**
         * 链接脚本_大图
         */
        public static ScriptStyle_Link_BigImage getLink_BigImage(Context context,ViewGroup parent){
            // Big-image link layout; same inflate-then-wrap steps as the others.
            return  new ScriptStyle_Link_BigImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_link_big_image,null));
        }

        /**
         * 链接脚本_无图
         */
        public static ScriptStyle_Link_NoImage getLink_NoImage(Context context,ViewGroup parent){
            // No-image link layout; the holder still receives the inflated view.
            return  new ScriptStyle_Link_NoImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_link_no_image ,null));
        }
        /**
         * 链接脚本_右图
         */
        public static ScriptStyle_Link_RightImage getLink_RightImage(Context context,ViewGroup parent){
            // Right-image link layout, the mirror of the left-image link factory.
            return  new ScriptStyle_Link_RightImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_link_right_image ,null));
        }

        /**
         * 链接脚本_头图
         */
        public static ScriptStyle_Link_TopImage getLink_TopImage(Context context,ViewGroup parent){
            // Top-image layout, found only in the link group.
            return  new ScriptStyle_Link_TopImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_link_top_image ,null));
        }

        /**
         * 电视直播脚本_左图
         */
        public static ScriptStyle_TvLive_LeftImage getTvLive_LeftImage(Context context,ViewGroup parent){
            // TV live offers left, big and right layouts here, with no no-image or three-image
            // variant.
            return  new ScriptStyle_TvLive_LeftImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_tvlive_lift_image,null));
        }
        /**
         * 电视直播脚本_大图
         */
        public static ScriptStyle_TvLive_BigImage getTvLive_BigImage(Context context,ViewGroup parent){
            // Big-image TV live layout wrapped in its own holder class.
            return  new ScriptStyle_TvLive_BigImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_tvlive_big_image ,null));
        }
       /**
         * 电视直播脚本_右图
         */
        public static ScriptStyle_TvLive_RightImage getTvLive_RightImage(Context context,ViewGroup parent){
            // Right-image TV live layout; last of the TV live factories.
            return  new ScriptStyle_TvLive_RightImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_tvlive_right_image,null));
        }

        /**
         * 活动直播脚本_左图
         */
        public static ScriptStyle_EventLive_LeftImage getEventLive_LeftImage(Context context, ViewGroup parent){
            // Event live shares the left, big and right set with TV live and adds a fourth,
            // non-image variant further down.
            return  new ScriptStyle_EventLive_LeftImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_eventlive_lift_image,null));
        }
        /**
         * 活动直播脚本_大图
         */
        public static ScriptStyle_EventLive_BigImage getEventLive_BigImage(Context context,ViewGroup parent){
            // Big-image event live layout wrapped in its own holder class.
            return  new ScriptStyle_EventLive_BigImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_eventlive_big_image ,null));
        }
        /**
         * 活动直播脚本_右图
         */
        public static ScriptStyle_EventLive_RightImage getEventLive_RightImage(Context context,ViewGroup parent){
            // Right-image event live layout, the mirror of the left-image factory.
            return  new ScriptStyle_EventLive_RightImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_eventlive_right_image,null));
        }
        /**
         * 活动直播脚本_预告新闻
         */
        public static ScriptStyle_EventLive_New getEventLive_New(Context context,ViewGroup parent){
            // The fourth event live factory uses scriptstyle_eventlive_new, whose name has no
            // image position in it.
            return  new ScriptStyle_EventLive_New(context,View.inflate(parent.getContext() , R.layout.scriptstyle_eventlive_new,null));
        }
        /**
         * 电台直播脚本_左图
         */
        public static ScriptStyle_BroadCast_LeftImage getBroadCast_LeftImage(Context context, ViewGroup parent){
            // The broadcast group, like TV live, offers only left, big and right layouts.
            return  new ScriptStyle_BroadCast_LeftImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_broadcast_lift_image,null));
        }
        /**
         * 电台直播脚本_大图
         */
        public static ScriptStyle_BroadCast_BigImage getBroadCast_BigImage(Context context,ViewGroup parent){
            // Big-image broadcast layout wrapped in its own holder class.
            return  new ScriptStyle_BroadCast_BigImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_broadcast_big_image,null));
        }
        /**
         * 电台直播脚本_右图
         */
        public static ScriptStyle_BroadCast_RightImage getBroadCast_RightImage(Context context,ViewGroup parent){
            // Right-image broadcast layout; last factory in ScriptStyle, built like the rest from
            // parent's context for inflation and the passed context for the holder.
            return  new ScriptStyle_BroadCast_RightImage(context,View.inflate(parent.getContext() , R.layout.scriptstyle_broadcast_right_image,null));
        }


    }
}
