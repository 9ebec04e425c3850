/*
 * Inflates a header view for a map location screen, shows a city name in it and reports taps to an
 * ItemClickInter callback under string keys. build must run before setData or setEvent, because
 * those methods use the child views that initView looks up, and before build those fields are
 * still null. setData also makes the city-name row visible; until then it keeps the visibility set
 * in the layout. A tap on the city name sends the text shown at that moment under "location_name".
 */
package com.galravio.module_bd_map.view.headr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseokhttp.util.JsonMap;
import com.galravio.module_base.inter.ItemClickInter;
import com.galravio.module_bd_map.R;

public class Header_BDMapLocation {
    private View view;
    private AppCompatTextView header_BDMapLocation_noShowLocation;
    private LinearLayoutCompat header_BDMapLocation_locationCityName_layout;
    private AppCompatTextView header_BDMapLocation_locationCityName;
    private Context context;
    public Header_BDMapLocation(){

    }
    public View build(BaseActivity activity, ViewGroup container) {
        initView(activity, container);
        return view;
    }

    private void initView(BaseActivity activity, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout parameters and the caller
        // must add the returned view itself.
        view = LayoutInflater.from(activity).inflate(R.layout.header_bd_map_location, container, false);
        header_BDMapLocation_noShowLocation = view.findViewById(R.id.header_BDMapLocation_noShowLocation);
        header_BDMapLocation_locationCityName_layout = view.findViewById(R.id.header_BDMapLocation_locationCityName_layout);
        header_BDMapLocation_locationCityName = view.findViewById(R.id.header_BDMapLocation_locationCityName);
    }

    public View getView() {
        return view;
    }

    public void setData(String cityName) {
        header_BDMapLocation_locationCityName.setText(cityName);
        header_BDMapLocation_locationCityName_layout.setVisibility(View.VISIBLE);
    }

    public void setEvent(ItemClickInter listener) {
        // With a null listener no click handlers are installed and taps do nothing.
        if (listener != null) {
            header_BDMapLocation_noShowLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // There is no row position or payload for this tap, so -1 and null are passed.
                    listener.onViewClick("header_BDMapLocation_noShowLocation",-1,null);
                }
            });
            header_BDMapLocation_locationCityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JsonMap params = new JsonMap();
                    // The text is read at click time, so it reflects the most recent setData call.
                    params.put("location_name",header_BDMapLocation_locationCityName.getText().toString());
                    listener.onViewClick("header_BDMapLocation_locationCityName",-1,params);
                }
            });
        }
    }
}
