/*
 * Inflates the header for a point-of-interest search screen, shows a city name in it and reports
 * taps on that name to an ItemClickInter callback. Call build first; it fills the view fields that
 * setData and setEvent use. Without it those fields are null. The click payload is built with
 * JsonMapHelper under "cityName" from the text on screen, so it follows the latest setData value.
 */
package com.galravio.module_bd_map.view.headr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.kongzue.baseframework.BaseActivity;
import com.galravio.module_base.Helper.JsonMapHelper;
import com.galravio.module_base.inter.ItemClickInter;
import com.galravio.module_bd_map.R;

public class Header_BDMap_POISearch {
    private View view;
    private AppCompatTextView header_BDMap_poiSearch_cityName;
    private Context context;
    public Header_BDMap_POISearch(){

    }
    public View build(BaseActivity activity, ViewGroup container) {
        initView(activity, container);
        return view;
    }

    private void initView(BaseActivity activity, ViewGroup container) {
        view = LayoutInflater.from(activity).inflate(R.layout.header_bd_map_poi_search, container, false);
        header_BDMap_poiSearch_cityName = view.findViewById(R.id.header_BDMap_poiSearch_cityName);
    }

    public View getView() {
        return view;
    }

    /**
     * Only updates the text; the visibility of the view is left as the layout sets it.
     */
    public void setData(String cityName) {
        header_BDMap_poiSearch_cityName.setText(cityName);
    }

    public void setEvent(ItemClickInter listener) {
        if (listener != null) {
            header_BDMap_poiSearch_cityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getText() returns a CharSequence, which is stored as is, not converted to a
                    // String.
                    JsonMapHelper helper = JsonMapHelper.getMap().with("cityName",header_BDMap_poiSearch_cityName.getText());
                    listener.onViewClick("header_BDMap_poiSearch_cityName",-1,helper);
                }
            });
        }
    }
}
