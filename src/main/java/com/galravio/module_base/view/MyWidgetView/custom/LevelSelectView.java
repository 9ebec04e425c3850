/*
 * A horizontal bar of equal-width text cells, one per level name, in which at most one index is
 * highlighted. The selected field is shared by all methods: the setters change it or the colors,
 * refresh repaints every cell from it, and a click selects that cell and notifies the listener.
 */
package com.galravio.module_base.view.MyWidgetView.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 等级选择条：每个等级一格，点一格即选中它（选中格为主题色）
 */
public class LevelSelectView extends LinearLayout {
    /**
     * Color of unselected cells; parseColor throws IllegalArgumentException on a string it cannot
     * parse.
     */
    private int barColor = Color.parseColor("#9C9C9C");
    /**
     * -1 means no cell is highlighted, and an index outside the cell range has the same effect.
     */
    private int selected = -1;
    private OnLevelChangeListener listener;

    public LevelSelectView(Context context) {
        super(context);
    }

    public LevelSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void 设置进度条背景颜色(String color) {
        barColor = Color.parseColor(color);
        refresh();
    }

    /**
     * Rebuilding keeps the selected index, so a default set before the names is applied here; each
     * cell gets weight 1 with zero width, so four names each take a quarter of the width.
     */
    public void 设置等级文字集合(List<String> names) {
        removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(names.get(i));
            item.setGravity(Gravity.CENTER);
            item.setTextColor(Color.WHITE);
            item.setPadding(0, 20, 0, 20);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    选中(index);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();
    }

    /**
     * Moves the highlight without calling the listener.
     */
    public void 设置默认选中的下标(int index) {
        selected = index;
        refresh();
    }

    public void 设置等级改变监听(OnLevelChangeListener listener) {
        this.listener = listener;
    }

    private void 选中(int index) {
        selected = index;
        refresh();
        if (listener != null) {
            // Both callbacks receive the same index, onChanging before onChanged, and a click on
            // the cell that is already selected still fires them.
            listener.onChanging(index);
            listener.onChanged(index);
        }
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == selected ? Color.parseColor("#5B82E4") : barColor);
        }
    }

    public interface OnLevelChangeListener {
        void onChanging(int LS_Now);

        void onChanged(int LS_Now);
    }
}
