/*
 * Binds one programme-guide row inside a dialog list from a JsonMap: start time, name, and a state
 * area that shows either a picture marker or a text label. setData compares the row with
 * currentData and with the present clock to pick highlight colours and the state shown. It also
 * restores the label defaults captured in the constructor, so a recycled row does not keep another
 * row's state. Clicks go to a KZDialogInter with the dialog, the tag "itemView", and either the
 * row data or null.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.kongzue.baseokhttp.util.JsonMap;
import com.kongzue.dialog.v3.CustomDialog;
import com.galravio.module_base.R;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.utils.kzdialog.KZDialogInter;

public class Holder_TvProgramme_Dialog extends RecyclerView.ViewHolder {
    
    
    /**
     * Cast to BaseAppCompatActivity for every colour lookup, so it must be one or setData throws
     * ClassCastException.
     */
    private Context context;
    public View itemView;
    
    private AppCompatTextView item_dialog_tvPlaybill_time;
    private AppCompatTextView item_dialog_tvPlaybill_name;
    
    private RelativeLayout item_dialog_tvPlaybill_stateLayout;
    private AppCompatImageView item_dialog_tvPlaybill_statePic;
    private AppCompatTextView item_dialog_tvPlaybill_stateTxt;
    /**
     * These are the state label's defaults as inflated, read once in the constructor. The
     * non-current branch of setData puts them back because other branches overwrite visibility,
     * text and size on this reused view.
     */
    private int stateTxtDefaultVisibility;
    private CharSequence stateTxtDefaultText;
    private float stateTxtDefaultSizePx;
    
    
    public Holder_TvProgramme_Dialog(Context context, View itemView) {
        super(itemView);
        
        this.context = context;
        this.itemView = itemView;
        
        item_dialog_tvPlaybill_time = itemView.findViewById(R.id.item_dialog_tvPlaybill_time);
        item_dialog_tvPlaybill_name = itemView.findViewById(R.id.item_dialog_tvPlaybill_name);
        item_dialog_tvPlaybill_stateLayout = itemView.findViewById(R.id.item_dialog_tvPlaybill_stateLayout);
        item_dialog_tvPlaybill_statePic = itemView.findViewById(R.id.item_dialog_tvPlaybill_statePic);
        item_dialog_tvPlaybill_stateTxt = itemView.findViewById(R.id.item_dialog_tvPlaybill_stateTxt);
        stateTxtDefaultVisibility = item_dialog_tvPlaybill_stateTxt.getVisibility();
        stateTxtDefaultText = item_dialog_tvPlaybill_stateTxt.getText();
        // getTextSize returns pixels, which is why the restore call later passes COMPLEX_UNIT_PX,
        // while the bare setTextSize(float) calls treat their value as sp.
        stateTxtDefaultSizePx = item_dialog_tvPlaybill_stateTxt.getTextSize();
    }
    
    public void setData(JsonMap data, JsonMap currentData, CustomDialog dialog, KZDialogInter listener) {
    
        // Keeps the first five characters, for example "19:30:00" becomes "19:30". A start_time1
        // shorter than five characters throws StringIndexOutOfBoundsException.
        item_dialog_tvPlaybill_time.setText(data.getString("start_time1").substring(0, 5));
        item_dialog_tvPlaybill_name.setText(data.getString("programName"));
        
        // Without a play path the state area starts hidden, though the airing check below can show
        // it again.
        if (data.getString("playPath").isEmpty()) {
            item_dialog_tvPlaybill_stateLayout.setVisibility(View.GONE);
        } else {
            item_dialog_tvPlaybill_stateLayout.setVisibility(View.VISIBLE);
        }
        
        // The selected programme is matched by programId; with a null currentData every row takes
        // the else branch.
        if (currentData != null && currentData.getString("programId").equals(data.getString("programId"))) {
            item_dialog_tvPlaybill_time.setTextColor(((BaseAppCompatActivity)context).getColor(R.color.app_theme_color));
            item_dialog_tvPlaybill_name.setTextColor(((BaseAppCompatActivity)context).getColor(R.color.app_theme_color));
            
            item_dialog_tvPlaybill_statePic.setVisibility(View.VISIBLE);
            item_dialog_tvPlaybill_stateTxt.setVisibility(View.GONE);
            
            item_dialog_tvPlaybill_stateTxt.setTextSize(12);
        } else {
            item_dialog_tvPlaybill_time.setTextColor(((BaseAppCompatActivity)context).getColor(R.color.app_theme_the_body_text_color));
            item_dialog_tvPlaybill_name.setTextColor(((BaseAppCompatActivity)context).getColor(R.color.app_theme_the_body_text_color));
    
            item_dialog_tvPlaybill_statePic.setVisibility(View.GONE);
            
            item_dialog_tvPlaybill_stateTxt.setVisibility(stateTxtDefaultVisibility);
            item_dialog_tvPlaybill_stateTxt.setText(stateTxtDefaultText);
            item_dialog_tvPlaybill_stateTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, stateTxtDefaultSizePx);
            
            // This is the airing window test: playTime < now < playTime + length in milliseconds,
            // where appending "000" to the seconds multiplies by 1000. For example, playTime
            // 1,000,000 with programTimeLength 1800 gives an end of 2,800,000. A length above
            // 2147483 seconds no longer fits an int, and parseInt throws NumberFormatException.
            if (data.getLong("playTime") < TimeUtils.getNowMills() && data.getLong("playTime") + Integer.parseInt(data.getLong("programTimeLength") + "000") > TimeUtils.getNowMills()) {
                item_dialog_tvPlaybill_stateLayout.setVisibility(View.VISIBLE);
                // With a non-null currentData that is some other programme, the airing row only
                // gets the 10sp text label. With a null currentData, the airing row is highlighted
                // exactly like a selected one.
                if (currentData != null) {
                    // 直播中
                    item_dialog_tvPlaybill_statePic.setVisibility(View.GONE);
                    item_dialog_tvPlaybill_stateTxt.setVisibility(View.VISIBLE);
                    
                    item_dialog_tvPlaybill_stateTxt.setText("直播中");
                    item_dialog_tvPlaybill_stateTxt.setTextSize(10);
                } else {
                    item_dialog_tvPlaybill_time.setTextColor(((BaseAppCompatActivity)context).getColor(R.color.app_theme_color));
                    item_dialog_tvPlaybill_name.setTextColor(((BaseAppCompatActivity)context).getColor(R.color.app_theme_color));
                    
                    item_dialog_tvPlaybill_statePic.setVisibility(View.VISIBLE);
                    item_dialog_tvPlaybill_stateTxt.setVisibility(View.GONE);
                    
                    item_dialog_tvPlaybill_stateTxt.setTextSize(12);
                }
            }
        }
        
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The time window is re-evaluated at click time, so a row without a play path
                    // reports null data only while it is airing and ignores clicks otherwise. Rows
                    // with a path always pass their data.
                    if (data.getString("playPath").isEmpty()) {
                        // 无播放地址时，仅在节目直播时段内响应点击
                        if (data.getLong("playTime") < TimeUtils.getNowMills() && data.getLong("playTime") + Integer.parseInt(data.getLong("programTimeLength") + "000") > TimeUtils.getNowMills()) {
                            listener.onChildViewClick(dialog, "itemView", null);
                        }
                    } else {
                        listener.onChildViewClick(dialog, "itemView", data);
                    }
                }
            });
        }
    }
}
