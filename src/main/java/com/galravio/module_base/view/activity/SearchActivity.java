/*
 * A list screen that searches articles by keyword on top of BaseListActivity. Nothing loads when
 * it opens; the search button or the keyboard's search action checks the keyword and calls reload.
 * The overridden hooks supply the endpoint, the keyword parameter, the parsing of the reply's list
 * array into ScriptsBean rows, and a CustomLayoutAdapter over list.
 */
package com.galravio.module_base.view.activity;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.R;
import com.galravio.module_base.adapter.CustomLayoutAdapter;
import com.galravio.module_base.base.BaseListActivity;
import com.kongzue.baseframework.util.JumpParameter;

import java.util.List;
import java.util.Map;

/**
 * 搜索：按关键词搜索稿件（Api.Search），每条按 releaseStyle 显示，点击打开稿件
 */
@Route(path = "/module_base/SearchActivity")
public class SearchActivity extends BaseListActivity<ColumnChildBean.ScriptsBean> {

    private EditText search_edit;

    @Override
    protected int getLayoutId() {
        // Sets the dark status bar theme as a side effect before the layout id is returned.
        setDarkStatusBarTheme(true);
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        super.initView();
        search_edit = findViewById(R.id.search_edit);
        findViewById(R.id.search_go).setOnClickListener(v -> search());
        // Returning true consumes the search action; other editor actions return false and keep
        // their default handling.
        search_edit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    /** 打开时不搜索，等输入关键词 */
    @Override
    public void initDatas(JumpParameter parameter) {
    }

    private void search() {
        // A keyword that is empty after trimming shows a toast and sends nothing; putParams also
        // trims surrounding spaces before sending.
        if (search_edit.getText().toString().trim().isEmpty()) {
            Toast.makeText(me, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        reload();
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected RecyclerView.Adapter<?> getAdapter() {
        return new CustomLayoutAdapter(me, list);
    }

    @Override
    protected String getUrl() {
        return Api.Search;
    }

    @Override
    protected void putParams(Map<String, Object> params) {
        params.put("keyword", search_edit.getText().toString().trim());
    }

    @Override
    protected List<ColumnChildBean.ScriptsBean> getRows(JSONObject data) {
        // Expects a "list" array inside data; fastjson maps each element to a ScriptsBean.
        return data.getJSONArray("list").toJavaList(ColumnChildBean.ScriptsBean.class);
    }
}
