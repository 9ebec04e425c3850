/*
 * Lists PositionBean.DataBean entries as selectable places, where an entry with an empty city name
 * stands for the device's current location. Binding that entry checks location permissions and
 * asks the AMap client for one fix. The callback caches the district and ad code in LocationName
 * and LocationADCode, then calls notifyItemChanged(0). A click stores the chosen name and code in
 * BaseApp.AppSp under cityAdName and cityAdCode, then forwards the position to
 * OnItemClickListener. The payload overload of onBindViewHolder redraws only the label from a
 * bean.
 */
package com.galravio.module_base.adapter;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.galravio.module_base.Bean.PositionBean;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolderHelper;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderPositionName;
import com.galravio.module_base.utils.PermissionsUtils;

import java.util.List;

public class PositionRecAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<PositionBean.DataBean> list;
    private OnItemClickListener itemClickListener;
    /**
     * Empty until a location fix succeeds. onBindViewHolder uses this emptiness to decide whether
     * to start a lookup or show the cached district.
     */
    private String LocationName="";
    /**
     * Ad code paired with LocationName. When the location entry is clicked it is stored, and it is
     * an empty string if no fix has arrived.
     */
    private String LocationADCode="";


    public PositionRecAdapter(Context mContext, List<PositionBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolderHelper chooses the holder. The label is only filled when the holder is a
        // HolderPositionName, while the click handler is set for any holder.
        return ViewHolderHelper.getInstance().getPosition_List_Data_ViewHolder(this.mContext, LayoutInflater.from(mContext).inflate(R.layout.item_position, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HolderPositionName){
            // A non-empty city name marks a fixed city entry, and an empty one marks the
            // current-location entry. getCityName() must not return null, or length() throws.
            if(list.get(position).getCityName().length()>0){
                ((HolderPositionName)holder).setData(list.get(position).getCityName());
            }else {
                // With no cached location, the label is cleared and a lookup starts. Every such
                // bind while LocationName is still empty can start another lookup.
                if(LocationName.length()==0){
                    ((HolderPositionName)holder).setData("");
                    if (PermissionsUtils.getInstance().checkPermissions(mContext, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        getLocationData((HolderPositionName)holder);
                    }else{
                        // Asking for permissions does not retry the lookup. The entry stays blank
                        // until it is bound again with permission granted.
                        PermissionsUtils.getInstance().getPermissions(mContext, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                    }
                }else{
                    ((HolderPositionName)holder).setData("当前位置:"+LocationName);
                }
            }
        }
        // The click handler is only attached if a listener was set before this bind.
        if (itemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // commit() writes synchronously, so cityAdName and cityAdCode are already
                    // stored when onItemClick runs.
                    SharedPreferences.Editor edit = BaseApp.AppSp.edit();
                    if(list.get(position).getCityName().length()>0){
                        edit.putString("cityAdName",list.get(position).getCityName());
                        edit.putString("cityAdCode",list.get(position).getCityAdCode());
                        edit.commit();
                    }else {
                        // For the location entry the cached values are saved. If no fix has
                        // arrived, both keys are saved as empty strings.
                        edit.putString("cityAdName",LocationName);
                        edit.putString("cityAdCode",LocationADCode);
                        edit.commit();
                    }
                    itemClickListener.onItemClick(position); // 触发自定义点击事件
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // With no payload this does a full bind, which is the path notifyItemChanged(0) takes
        // after a fix. Otherwise the first payload must be a PositionBean.DataBean, or the cast
        // throws ClassCastException.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            Log.d("FactListRecAdapter", "position:" + position + " payloads is empty");
        } else {
            // 获取bean
            if(!(holder instanceof RecyclerView.ViewHolder)){
                return;
            }
            PositionBean.DataBean bean = (PositionBean.DataBean) payloads.get(0);

            // A partial update only relabels the row. The click handler from the earlier full bind
            // stays in place.
            if(holder instanceof HolderPositionName){
                ((HolderPositionName)holder).setData(bean.getCityName());
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns an empty string for every position.
     */
    public String getGroupName(int position) {
        //获取组名
        return "";
    }

    //判断是不是组中的第一个位置
    public boolean isItemHeader(int position) {
        // Returns false for every position.
        return false;
    }

    /**
     * Creates a fresh AMapLocationClient on each call. If construction throws, the stack trace is
     * printed and no lookup starts.
     */
    public void getLocationData(HolderPositionName holder){
        AMapLocationClient mLocationClient = null;
        try {
            mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(mLocationClient!=null){
            final AMapLocationClient client = mLocationClient;
            AMapLocationListener mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // The client is stopped and destroyed on the first callback, whatever the
                    // result. It is set up for a single fix and no reference to it is kept
                    // elsewhere.
                    client.stopLocation();
                    client.onDestroy();
                    if (amapLocation != null) {
                        if (amapLocation.getErrorCode() == 0) {
                            //定位成功回调信息，设置相关消息
                            Log.i("获取定位信息","纬度 ----------------"+amapLocation.getLatitude());
                            Log.i("获取定位信息","经度-----------------"+amapLocation.getLongitude());
                            Log.i("获取定位信息","精度信息-------------"+amapLocation.getAccuracy());
                            Log.i("获取定位信息","地址-----------------"+amapLocation.getAddress());
                            Log.i("获取定位信息","国家信息-------------"+amapLocation.getCountry());
                            Log.i("获取定位信息","省信息---------------"+amapLocation.getProvince());
                            Log.i("获取定位信息","城市信息-------------"+amapLocation.getCity());
                            Log.i("获取定位信息","城区信息-------------"+amapLocation.getDistrict());
                            Log.i("获取定位信息","街道信息-------------"+amapLocation.getStreet());
                            Log.i("获取定位信息","街道门牌号信息-------"+amapLocation.getStreetNum());
                            Log.i("获取定位信息","城市编码-------------"+amapLocation.getCityCode());
                            Log.i("获取定位信息","地区编码-------------"+amapLocation.getAdCode());
                            Log.i("获取定位信息","当前定位点的信息-----"+amapLocation.getAoiName());
                            // Example: a fix for a district with ad code X sets LocationName and
                            // LocationADCode. The holder is relabelled at once, and
                            // notifyItemChanged(0) rebinds position 0 through the no-payload path,
                            // which now takes the cached-name branch and starts no new lookup.
                            LocationName=amapLocation.getDistrict();
                            LocationADCode=amapLocation.getAdCode();
                            holder.setData("当前位置:"+amapLocation.getDistrict());
                            notifyItemChanged(0);

                        } else {
                            //显示错误信息ErrCode是错误码，errInfo是错误信息
                            Log.e("AmapError","获取定位信息 异常 ErrCode:"
                                    + amapLocation.getErrorCode() + ", errInfo:"
                                    + amapLocation.getErrorInfo());
                        }
                    }
                };
            };
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            // The callback reads the district and ad code, which is why the options below request
            // address information.
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //高精度定位模式:会同时使用网络定位和GPS定位，优先返回最高精度的定位结果，以及对应的地址描述信息
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(true);
            //获取一次定位结果：设置只定位一次
            mLocationOption.setOnceLocation(true);
            //不允许模拟定位
            mLocationOption.setMockEnable(false);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);


            //启动定位
            mLocationClient.startLocation();
        }
    }

    /**
     * Must be called before rows are bound for clicks to work, since the handler is attached in
     * onBindViewHolder.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //自定义事件接口，定义点击事件
    public interface OnItemClickListener {
        /**
         * Receives the bound position of the clicked row, after the city choice has been committed
         * to preferences.
         */
        void onItemClick(int position);
    }
}
