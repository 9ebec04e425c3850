/*
 * Turns a script's releaseStyle into a view type, then builds and binds the matching holder.
 * getStyle parses the style string to an int, giving 0 on failure. onCreateViewHolder maps that
 * int to a ViewHolderHelper.ScriptStyle factory and sets a full-width layout param.
 * onBindViewHolder passes the script to holders that extend BaseScriptStyleHolder. The three steps
 * must agree: the int from getStyle is the view type the RecyclerView later hands to
 * onCreateViewHolder.
 */
package com.galravio.module_base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.ViewHolder.ViewHolderHelper;
import com.galravio.module_base.ViewHolder.ViewHolder_News.BaseScriptStyleHolder;

/**
 * 稿件样式：按稿件的 releaseStyle 生成对应样式的 Holder 并绑定数据。
 * 样式码 = 稿件类型（releaseSourceType）× 10 + 该类型在 ViewHolderHelper.ScriptStyle 中的样式序号，
 * 图文新闻为个位数（0 默认样式为左图）；4 在 ComponentRecAdapter 中避开栏目样式 4 改为 994。
 * 其它与栏目样式相同的码会被 ComponentRecAdapter 当作栏目组件，所以图文三图不用 1（列表的栏目样式）而用 5，
 * 图集大图不用 32（热榜的栏目样式）而用 35。
 * 未知的样式码（含栏目样式 1、256、999999、-1）用默认样式。
 */
public class CustomLayoutHelper {

    /**
     * Created on the first getInstance call. The class keeps no other state, so one instance
     * serves every adapter.
     */
    private static CustomLayoutHelper instance;

    private CustomLayoutHelper() {
    }

    public static CustomLayoutHelper getInstance() {
        if (instance == null) {
            instance = new CustomLayoutHelper();
        }
        return instance;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Examples: style 52 builds the TV live right-image holder, style 994 builds the news
        // right-image holder, and style 32 reaches the default branch.
        switch (viewType) {
            // 图文新闻
            case 5: holder = ViewHolderHelper.ScriptStyle.getNews_ThreeImage(context, parent); break;
            case 2: holder = ViewHolderHelper.ScriptStyle.getNews_BigImage(context, parent); break;
            case 3: holder = ViewHolderHelper.ScriptStyle.getNews_NoImage(context, parent); break;
            // 4 and 994 fall through to the same right-image holder, so either code gives the same
            // row.
            case 4:
            case 994: holder = ViewHolderHelper.ScriptStyle.getNews_RightImage(context, parent); break;
            // 视频（21：视频报料等可在列表内播放）
            case 20: holder = ViewHolderHelper.ScriptStyle.getVideo_LeftImage(context, parent); break;
            // Style 21 uses the holder that can play the video inside the list.
            case 21: holder = ViewHolderHelper.ScriptStyle.getVideo_CanPaly(context, parent); break;
            case 22: holder = ViewHolderHelper.ScriptStyle.getVideo_BigImage(context, parent); break;
            case 23: holder = ViewHolderHelper.ScriptStyle.getVideo_NoImage(context, parent); break;
            case 24: holder = ViewHolderHelper.ScriptStyle.getVideo_RightImage(context, parent); break;
            // 图集
            case 30: holder = ViewHolderHelper.ScriptStyle.getImages_LeftImage(context, parent); break;
            case 31: holder = ViewHolderHelper.ScriptStyle.getImages_ThreeImage(context, parent); break;
            // Style 35 maps to the big-image gallery holder. Style 32 has no case of its own and
            // falls to the default branch.
            case 35: holder = ViewHolderHelper.ScriptStyle.getImages_BigImage(context, parent); break;
            case 33: holder = ViewHolderHelper.ScriptStyle.getImages_NoImage(context, parent); break;
            case 34: holder = ViewHolderHelper.ScriptStyle.getImages_RightImage(context, parent); break;
            // 外链
            case 40: holder = ViewHolderHelper.ScriptStyle.getLink_LeftImage(context, parent); break;
            case 41: holder = ViewHolderHelper.ScriptStyle.getLink_ThreeImage(context, parent); break;
            case 42: holder = ViewHolderHelper.ScriptStyle.getLink_BigImage(context, parent); break;
            case 43: holder = ViewHolderHelper.ScriptStyle.getLink_NoImage(context, parent); break;
            case 44: holder = ViewHolderHelper.ScriptStyle.getLink_RightImage(context, parent); break;
            case 45: holder = ViewHolderHelper.ScriptStyle.getLink_TopImage(context, parent); break;
            // 电视直播
            case 50: holder = ViewHolderHelper.ScriptStyle.getTvLive_LeftImage(context, parent); break;
            case 51: holder = ViewHolderHelper.ScriptStyle.getTvLive_BigImage(context, parent); break;
            case 52: holder = ViewHolderHelper.ScriptStyle.getTvLive_RightImage(context, parent); break;
            // 活动直播
            case 60: holder = ViewHolderHelper.ScriptStyle.getEventLive_LeftImage(context, parent); break;
            case 61: holder = ViewHolderHelper.ScriptStyle.getEventLive_BigImage(context, parent); break;
            case 62: holder = ViewHolderHelper.ScriptStyle.getEventLive_RightImage(context, parent); break;
            case 63: holder = ViewHolderHelper.ScriptStyle.getEventLive_New(context, parent); break;
            // 电台直播
            case 80: holder = ViewHolderHelper.ScriptStyle.getBroadCast_LeftImage(context, parent); break;
            case 81: holder = ViewHolderHelper.ScriptStyle.getBroadCast_BigImage(context, parent); break;
            case 82: holder = ViewHolderHelper.ScriptStyle.getBroadCast_RightImage(context, parent); break;
            // 音频
            case 90: holder = ViewHolderHelper.ScriptStyle.getAudio_LeftImage(context, parent); break;
            case 91: holder = ViewHolderHelper.ScriptStyle.getAudio_NoImage(context, parent); break;
            case 92: holder = ViewHolderHelper.ScriptStyle.getAudio_RightImage(context, parent); break;
            // 0 及其它：默认样式（图文左图）
            default: holder = ViewHolderHelper.ScriptStyle.getNews_LeftImage(context, parent); break;
        }
        // 样式布局不带父布局加载，这里补上整行宽度
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The holder is returned with full-width, wrap-content params already set.
        return holder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, ColumnChildBean.ScriptsBean bean) {
        // Holders of any other type are created but left unbound.
        if (holder instanceof BaseScriptStyleHolder) {
            ((BaseScriptStyleHolder) holder).setData(bean);
        }
    }

    /**
     * 稿件的样式码，无法识别时为默认样式 0
     */
    public int getStyle(ColumnChildBean.ScriptsBean bean) {
        // Examples: "23" gives 23. null, "abc" or " 5" throw inside parseInt and return 0. A null
        // bean also throws, and the catch-all turns that into 0 as well.
        try {
            return Integer.parseInt(bean.getReleaseStyle());
        } catch (Exception e) {
            return 0;
        }
    }
}
