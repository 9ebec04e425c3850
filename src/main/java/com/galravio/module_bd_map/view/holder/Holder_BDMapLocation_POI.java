/*
 * RecyclerView row holder for one point of interest near a map location. It shows the row's name
 * and address and reports row taps with the position and the row's JsonMap. The views are looked
 * up once in the constructor, and setData is called on each bind.
 */
package com.galravio.module_bd_map.view.holder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseokhttp.util.JsonMap;
import com.galravio.module_base.inter.ItemClickInter;
import com.galravio.module_bd_map.R;

public class Holder_BDMapLocation_POI extends RecyclerView.ViewHolder {
    public View itemView;
    private Context context;

    private AppCompatTextView item_BDMapLocation_poiName;
    private AppCompatTextView item_BDMapLocation_poiAddress;

    public Holder_BDMapLocation_POI(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        item_BDMapLocation_poiName = itemView.findViewById(R.id.item_BDMapLocation_poiName);
        item_BDMapLocation_poiAddress = itemView.findViewById(R.id.item_BDMapLocation_poiAddress);
    }

    public void setData(JsonMap data, ItemClickInter listener){
        // A missing name or address shows "--" instead of an empty row.
        item_BDMapLocation_poiName.setText(data.getString("name","--"));
        item_BDMapLocation_poiAddress.setText(data.getString("address","--"));

        if (listener!=null){
            // Each bind replaces the click listener, so the captured data always belongs to the
            // latest bound row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read when the tap happens, so it gives the row's
                    // current place in the layout, not where it was when bound.
                    listener.onViewClick("itemView",getLayoutPosition(),data);
                }
            });
        }
    }
}
