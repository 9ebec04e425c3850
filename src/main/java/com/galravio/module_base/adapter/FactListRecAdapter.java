/*
 * Adapts a list of fact beans to a RecyclerView with an optional header view before the items and
 * an optional footer view after them. When a header is present, adapter positions map to list
 * indices by subtracting one. Item rows come from ViewHolderHelper and are filled by
 * Fact_List_Data_ViewHolder.setData, which receives this adapter, so holders can read and write
 * the playing-audio position and SongInfo stored here. Each bound holder gets a listener that can
 * remove its item or update the relation on every item by the same creator, after which the whole
 * list is refreshed. Header and footer rows use a plain holder and are never bound.
 */
package com.galravio.module_base.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.SongInfo;
import com.galravio.module_base.Bean.FactListBean;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolderHelper;
import com.galravio.module_base.ViewHolder.ViewHolder_List.Fact_List_Data_ViewHolder;

import java.util.List;

public class FactListRecAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<FactListBean.DataBean.ListBean> list;

    /**
     * Passed unchanged to every setData call. They are fixed at construction.
     */
    private boolean isInfoTextClick, isAttentionHide, isHeadClick, isShowDelete;

    /**
     * Starts at -1 and is only stored and returned here. Holders reach it through the adapter
     * reference passed to setData.
     */
    private int isPlayingAudioPosition = -1;
    private SongInfo isPlayingAudioInfo = null;

    public FactListRecAdapter(Context mContext, List<FactListBean.DataBean.ListBean> list, boolean isInfoTextClick, boolean isAttentionHide, boolean isHeadClick, boolean isShowDelete) {
        this.mContext = mContext;
        this.list = list;
        this.isInfoTextClick = isInfoTextClick;
        this.isAttentionHide = isAttentionHide;
        this.isHeadClick = isHeadClick;
        this.isShowDelete = isShowDelete;
    }

    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    /**
     * The three codes are distinct, so getItemViewType can tell header, footer and item rows
     * apart.
     */
    public static final int TYPE_NORMAL = 2;
    public static final int TYPE_FOOTER = 1;   //说明是带有Footer的

    private View mFooterView;
    private View mHeaderView;


    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Once the header is non-null, getItemCount grows by one and every item position shifts down
     * by one.
     */
    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * getItemCount is read after the footer is stored, so it already includes the footer. For
     * example, with 5 items and no header the count becomes 6, and position 5 is reported as
     * inserted.
     */
    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Header and footer both reuse Fact_Head_ViewHolder, which only wraps the given view.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Fact_Head_ViewHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Fact_Head_ViewHolder(mFooterView);
        }
        // Every other view type gets a new item row inflated into the parent without attaching it.
        return ViewHolderHelper.getInstance().getFact_List_Data_ViewHolder(mContext,
                LayoutInflater.from(mContext).inflate(R.layout.item_fact_list, viewGroup, false));
    }


    // 重写带 payloads 的 onBindViewHolder 方法，实现局部刷新
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {

        //payloads不为空，则可能是调用了notifyItemRangeChanged或者notifyItemRangeChanged的方法，也有可能是自己写的其他的刷新
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            Log.d("FactListRecAdapter", "position:" + position + " payloads is empty");
        } else {
            //接着再判断viewHolder是否为我们自定义的viewHolder，而不是其他的
            if (holder instanceof RecyclerView.ViewHolder) {
                // With a header, only normal rows are rebound, and the index passed to setData is
                // position - 1. Payload binds for header and footer rows do nothing.
                if (mHeaderView != null) {
                    if (getItemViewType(position) == TYPE_NORMAL) {


                        // Only the first payload is used, and it must be a
                        // FactListBean.DataBean.ListBean or the cast throws ClassCastException.
                        // The bean comes from the notifier, not from list.
                        FactListBean.DataBean.ListBean bean = (FactListBean.DataBean.ListBean) payloads.get(0);
                        if (holder instanceof Fact_List_Data_ViewHolder) {
                            ((Fact_List_Data_ViewHolder) holder).setData(this, bean, position - 1,
                                    isInfoTextClick, isAttentionHide, isHeadClick, isShowDelete);
                            ((Fact_List_Data_ViewHolder) holder).setOnNotifyDataListener(new Fact_List_Data_ViewHolder.OnNotifyDataListener() {
                                @Override
                                public void onNotifyData(int position) {
                                    // The holder's position is used directly as a list index. That
                                    // works because setData received position - 1 here.
                                    list.remove(position);
                                    // A full refresh is used because removal shifts every later
                                    // position.
                                    FactListRecAdapter.this.notifyDataSetChanged();
                                }

                                @Override
                                public void onNotifyAllData(int change_relation, String createUserId) {
                                    // Updates every item from the same creator, storing the
                                    // relation as a string. For example, 1 becomes "1". An item
                                    // with a null creator id makes equals throw.
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getCreateUserId().equals(createUserId)) {
                                            list.get(i).setIsRelation("" + change_relation);
                                        }
                                    }

                                    FactListRecAdapter.this.notifyDataSetChanged();
                                }
                            });
                        }

                    }
                } else {
                    // Without a header, the adapter position equals the list index.
                    FactListBean.DataBean.ListBean bean = (FactListBean.DataBean.ListBean) payloads.get(0);

                    if (holder instanceof Fact_List_Data_ViewHolder) {
                        ((Fact_List_Data_ViewHolder) holder).setData(this, bean, position,
                                isInfoTextClick, isAttentionHide, isHeadClick, isShowDelete);
                        ((Fact_List_Data_ViewHolder) holder).setOnNotifyDataListener(new Fact_List_Data_ViewHolder.OnNotifyDataListener() {
                            @Override
                            public void onNotifyData(int position) {
                                list.remove(position);
                                FactListRecAdapter.this.notifyDataSetChanged();
                            }

                            @Override
                            public void onNotifyAllData(int change_relation, String createUserId) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getCreateUserId().equals(createUserId)) {
                                        list.get(i).setIsRelation("" + change_relation);
                                    }
                                }

                                FactListRecAdapter.this.notifyDataSetChanged();
                            }
                        });
                    }

                }
            }
        }


    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (mHeaderView != null) {// 是否添加了头部
            // With a header, position 0 and a footer row skip binding. Normal rows read
            // list.get(position - 1), so position 3 shows list item 2.
            if (getItemViewType(position) == TYPE_NORMAL) {

                if (holder instanceof Fact_List_Data_ViewHolder) {
                    ((Fact_List_Data_ViewHolder) holder).setData(this, list.get(position - 1), position - 1,
                            isInfoTextClick, isAttentionHide, isHeadClick, isShowDelete);
                    ((Fact_List_Data_ViewHolder) holder).setOnNotifyDataListener(new Fact_List_Data_ViewHolder.OnNotifyDataListener() {
                        @Override
                        public void onNotifyData(int position) {
                            list.remove(position);
                            FactListRecAdapter.this.notifyDataSetChanged();
                        }

                        @Override
                        public void onNotifyAllData(int change_relation, String createUserId) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getCreateUserId().equals(createUserId)) {
                                    list.get(i).setIsRelation("" + change_relation);
                                }
                            }
                            FactListRecAdapter.this.notifyDataSetChanged();
                        }
                    });
                }

                // The click listener is attached only if one is already set. It reports the
                // bind-time list index, position - 1.
                if (itemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            itemClickListener.onItemClick(position - 1);
                        }
                    });
                }
            }
        } else {
            // Without a header, the index comes from getLayoutPosition rather than the position
            // argument.
            if (holder instanceof Fact_List_Data_ViewHolder) {
                ((Fact_List_Data_ViewHolder) holder).setData(this, list.get(holder.getLayoutPosition()), holder.getLayoutPosition(),
                        isInfoTextClick, isAttentionHide, isHeadClick, isShowDelete);
                ((Fact_List_Data_ViewHolder) holder).setOnNotifyDataListener(new Fact_List_Data_ViewHolder.OnNotifyDataListener() {
                    @Override
                    public void onNotifyData(int position) {
                        list.remove(position);
                        FactListRecAdapter.this.notifyDataSetChanged();
                    }

                    @Override
                    public void onNotifyAllData(int change_relation, String createUserId) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getCreateUserId().equals(createUserId)) {
                                list.get(i).setIsRelation("" + change_relation);
                            }
                        }

                        FactListRecAdapter.this.notifyDataSetChanged();
                    }
                });
            }

            // In this branch the listener is attached to every holder, including a footer row,
            // whose reported position is list.size().
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(position);
                    }
                });
            }

        }

    }

    /**
     * Adds one row for each of the header and footer that is present. For example, 4 items with
     * both gives 6.
     */
    @Override
    public int getItemCount() {
        if (mHeaderView == null && mFooterView == null) {
            return list.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return list.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return list.size() + 1;
        } else {
            return list.size() + 2;
        }
    }

    /**
     * The header wins at position 0 and the footer at the last position. With an empty list and
     * both views, the count is 2: the header at 0 and the footer at 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Wraps a header or footer view as is. Binding never touches it.
     */
    class Fact_Head_ViewHolder extends RecyclerView.ViewHolder {

        public Fact_Head_ViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Receives a list index, already adjusted for the header.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Read and written by holders through the adapter passed to setData, so the state is shared
     * across all rows.
     */
    public int getIsPlayingAudioPosition() {
        return isPlayingAudioPosition;
    }

    public void setIsPlayingAudioPosition(int isPlayingAudioPosition) {
        this.isPlayingAudioPosition = isPlayingAudioPosition;
    }

    public SongInfo getIsPlayingAudioInfo() {
        return isPlayingAudioInfo;
    }

    public void setIsPlayingAudioInfo(SongInfo isPlayingAudioInfo) {
        this.isPlayingAudioInfo = isPlayingAudioInfo;
    }
}
