/*
 * Shows a list of ScriptsBean items in a vertical SwipeRecyclerView through
 * PlayImages_Recommend_Rec_Adapter. The list comes from the constructor; no data loading or event
 * handling happens after initViews binds the adapter.
 */
package com.galravio.module_base.view.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.kongzue.baseframework.BaseFragment;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.R;
import com.galravio.module_base.adapter.PlayImages_Recommend_Rec_Adapter;

import java.util.ArrayList;
import java.util.List;

public class Fragment_ImagesRecommend extends BaseFragment {
    private List<ColumnChildBean.ScriptsBean> dataList;
    private SwipeRecyclerView rec;
    private PlayImages_Recommend_Rec_Adapter adapter;

    @Override
    protected int resetLayoutResId() {
        return R.layout.fragment_images_recommend;
    }

    public Fragment_ImagesRecommend(List<ColumnChildBean.ScriptsBean> dataList){
        this.dataList = dataList;
    }

    /**
     * The no-argument constructor passes an empty list, so the adapter always receives a non-null
     * list and the page starts empty.
     */
    public Fragment_ImagesRecommend(){
        this(new ArrayList<ColumnChildBean.ScriptsBean>());
    }



    @Override
    public void initViews() {
        rec = (SwipeRecyclerView) findViewById(R.id.imagesRecommend_rec);
        //垂直布局
        rec.setLayoutManager(new LinearLayoutManager(me));
        // The adapter is given the same list reference that was passed to the constructor.
        adapter = new PlayImages_Recommend_Rec_Adapter(me,dataList);
        rec.setAdapter(adapter);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void setEvents() {

    }
}
