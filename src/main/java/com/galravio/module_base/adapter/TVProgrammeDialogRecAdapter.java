/*
 * Fills a dialog's list with entries from a JsonList, one Holder_TvProgramme_Dialog per row
 * inflated from item_dialog_tv_playbill. Each bind passes the row's JsonMap together with the
 * selected entry, dialog and KZDialogInter given to the constructor. Every row therefore gets the
 * same selection, dialog and listener.
 */
package com.galravio.module_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseokhttp.util.JsonList;
import com.kongzue.baseokhttp.util.JsonMap;
import com.kongzue.dialog.v3.CustomDialog;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.Holder_TvProgramme_Dialog;
import com.galravio.module_base.utils.kzdialog.KZDialogInter;

public class TVProgrammeDialogRecAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private JsonList list;
    /**
     * The adapter has no setter for this, so every row sees the value given at construction until
     * a new adapter is built.
     */
    private JsonMap selectData;
    private CustomDialog dialog;
    private KZDialogInter listener;

    /**
     * All five arguments are stored as given and handed unchanged to each holder in
     * onBindViewHolder.
     */
    public TVProgrammeDialogRecAdapter(Context mContext, JsonList list, JsonMap selectData, CustomDialog dialog,KZDialogInter listener) {
        this.mContext = mContext;
        this.list = list;
        this.selectData = selectData;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder_TvProgramme_Dialog(mContext, LayoutInflater.from(mContext).inflate(R.layout.item_dialog_tv_playbill, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Holder_TvProgramme_Dialog)holder).setData(list.getJsonMap(position),selectData,dialog,listener);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows. A null list throws here.
        return list.size();
    }
}
