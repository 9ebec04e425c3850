/*
 * Fills one schedule row with a start time, a name, a start~end range and a state label. It then
 * colours the row by whether it is the selected programme or one airing now, and wires a click
 * that reports the row to the listener. Every colour lookup casts the context to
 * BaseAppCompatActivity, so the holder must be built with such an activity.
 */
package com.fentato.module_broadcast;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.kongzue.baseokhttp.util.JsonMap;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.inter.ItemClickInter;

import java.util.Date;

public class Holder_Broadcast2Programme extends RecyclerView.ViewHolder {
    private Context context;
    public View itemView;

    private AppCompatTextView item_broadcast2Playbill_startTime;
    private AppCompatTextView item_broadcast2Playbill_name;
    private AppCompatTextView item_broadcast2Playbill_time;
    private AppCompatTextView item_broadcast2Playbill_state;
    private CharSequence stateDefaultText;
    private ColorStateList stateDefaultColors;

    public Holder_Broadcast2Programme(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;

        item_broadcast2Playbill_startTime = itemView.findViewById(R.id.item_broadcast2Playbill_startTime);
        item_broadcast2Playbill_name = itemView.findViewById(R.id.item_broadcast2Playbill_name);
        item_broadcast2Playbill_time = itemView.findViewById(R.id.item_broadcast2Playbill_time);
        item_broadcast2Playbill_state = itemView.findViewById(R.id.item_broadcast2Playbill_state);
        // The label's text and colours as inflated are saved once and restored at the start of
        // each bind, so a recycled view does not keep another row's label.
        stateDefaultText = item_broadcast2Playbill_state.getText();
        stateDefaultColors = item_broadcast2Playbill_state.getTextColors();
    }

    public void setData(JsonMap data, JsonMap selectData, ItemClickInter listener) {
        // start_time1 is cut to its first five characters, e.g. "08:30:00" gives "08:30".
        item_broadcast2Playbill_startTime.setText(data.getString("start_time1").substring(0, 5));
        item_broadcast2Playbill_name.setText(data.getString("programName"));
        // The end time is playTime plus the length in seconds, turned into milliseconds by
        // appending "000". date2String separates date and time by a space, and the time part is
        // cut to five characters. A 1800-second programme starting at 08:30 therefore shows
        // "08:30~09:00".
        String et = TimeUtils.date2String(new Date(data.getLong("playTime") + Integer.parseInt(data.getLong("programTimeLength") + "000")));
        item_broadcast2Playbill_time.setText(data.getString("start_time1").substring(0, 5) + "~" + et.split(" ")[1].substring(0, 5));

        item_broadcast2Playbill_state.setText(stateDefaultText);
        item_broadcast2Playbill_state.setTextColor(stateDefaultColors);
        // With no playPath the label is hidden; an airing programme below shows it again.
        if (data.getString("playPath").isEmpty()) {
            item_broadcast2Playbill_state.setVisibility(View.GONE);
        } else {
            item_broadcast2Playbill_state.setVisibility(View.VISIBLE);
        }

        // The selected programme is drawn in the theme colour and labelled "播放中" (playing),
        // whatever its time.
        if (selectData != null && selectData.getString("programId").equals(data.getString("programId"))) {
            item_broadcast2Playbill_startTime.setTextColor(((BaseAppCompatActivity) context).getColor(R.color.app_theme_color));
            item_broadcast2Playbill_time.setTextColor(((BaseAppCompatActivity) context).getColor(R.color.app_theme_color));
            item_broadcast2Playbill_name.setTextColor(((BaseAppCompatActivity) context).getColor(R.color.app_theme_color));

            item_broadcast2Playbill_state.setText("播放中");
            item_broadcast2Playbill_state.setTextColor(((BaseAppCompatActivity) context).getColor(R.color.app_theme_color));
        } else {
            item_broadcast2Playbill_startTime.setTextColor(((BaseAppCompatActivity) context).getColor(R.color.app_theme_the_body_text_color));
            item_broadcast2Playbill_time.setTextColor(((BaseAppCompatActivity) context).getColor(R.color.app_theme_the_body_text_color));
            item_broadcast2Playbill_name.setTextColor(((BaseAppCompatActivity) context).getColor(R.color.app_theme_the_body_text_color));

            // Same airing-now test as in the playbill fragment: started before now and ending
            // after now.
            if (data.getLong("playTime") < TimeUtils.getNowMills() &&
                    data.getLong("playTime") + Integer.parseInt(data.getLong("programTimeLength") + "000") > TimeUtils.getNowMills()) {
                // When some other programme is selected, an airing row only gets the "直播中" (live)
                // label in body colour. With no selection it is highlighted like a selected row,
                // matching the row the fragment scrolls to.
                if (selectData != null) {
                    item_broadcast2Playbill_state.setVisibility(View.VISIBLE);
                    item_broadcast2Playbill_state.setText("直播中");
                    item_broadcast2Playbill_state.setTextColor(((BaseAppCompatActivity) context).getColor(R.color.app_theme_the_body_text_color));
                } else {
                    item_broadcast2Playbill_startTime.setTextColor(((BaseAppCompatActivity) context).getColor(R.color.app_theme_color));
                    item_broadcast2Playbill_time.setTextColor(((BaseAppCompatActivity) context).getColor(R.color.app_theme_color));
                    item_broadcast2Playbill_name.setTextColor(((BaseAppCompatActivity) context).getColor(R.color.app_theme_color));

                    item_broadcast2Playbill_state.setText("直播中");
                    item_broadcast2Playbill_state.setTextColor(((BaseAppCompatActivity) context).getColor(R.color.app_theme_color));
                }
            }
        }

        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without a playPath respond only while airing and pass null data,
                    // meaning live. Rows with a playPath pass their own map, which carries the
                    // parentId added by the fragment.
                    if (data.getString("playPath").isEmpty()) {
                        if (data.getLong("playTime") < TimeUtils.getNowMills() &&
                                data.getLong("playTime") + Integer.parseInt(data.getLong("programTimeLength") + "000") > TimeUtils.getNowMills()) {
                            // getLayoutPosition is read at click time, so it reflects the row's
                            // current place in the list.
                            listener.onViewClick("itemView", getLayoutPosition(), null);
                        }
                    } else {
                        listener.onViewClick("itemView", getLayoutPosition(), data);
                    }
                }
            });
        }
    }
}
