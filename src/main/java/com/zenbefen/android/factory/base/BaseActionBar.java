/*
 * Builds a vertical bar in code: a 48dp row holding a back label, a title that takes the spare
 * width and a container for menu views. A horizontal progress bar is added below the row on first
 * use. Menu clicks go to the listener given at construction, with the id that was passed to
 * addMenu. The bar's own view id lets screens place their content below it.
 */
package com.zenbefen.android.factory.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnolia.wxly.R;

/** The framework's own action bar: back, title, menu views and an upload progress bar. */
public class BaseActionBar extends LinearLayout {
    public interface MenuListener {
        void onMenuClick(int mid, View v);
    }

    private final TextView title;
    private final LinearLayout menus;
    private final MenuListener listener;
    private ProgressBar progress;

    public BaseActionBar(Context context, View.OnClickListener back, MenuListener listener) {
        super(context);
        this.listener = listener;
        // Screens lay their content BELOW this id, so changing it breaks their layout.
        setId(R.id.zen_actionbar);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#2a7de1"));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 48 density-independent pixels converted to pixels, for example 144 at density 3; a
        // quarter of it pads the back label on each side.
        int h = (int) (48 * getResources().getDisplayMetrics().density);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, h));
        TextView backView = new TextView(context);
        backView.setText(R.string.zen_back);
        backView.setTextColor(Color.WHITE);
        backView.setPadding(h / 4, 0, h / 4, 0);
        backView.setOnClickListener(back);
        row.addView(backView);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        // A width of zero with weight 1 makes the title fill whatever the back label and the menus
        // leave.
        row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        menus = new LinearLayout(context);
        row.addView(menus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void addMenu(final int mid, View v) {
        menus.addView(v);
        // Replaces any click listener the view already had, and reports mid rather than the view's
        // own id.
        v.setOnClickListener(view -> listener.onMenuClick(mid, view));
    }

    void initProgressBar() {
        // Created once and then kept. It is added after the row, so it sits under the row in this
        // vertical layout.
        if (progress == null) {
            progress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            progress.setId(R.id.zen_actionbar_progress);
            // Values given to setProgress are read against 100, so they act as percentages.
            progress.setMax(100);
            progress.setVisibility(GONE);
            addView(progress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setProgress(int value) {
        initProgressBar();
        progress.setVisibility(VISIBLE);
        progress.setProgress(value);
    }

    public void hideProgress() {
        hideProgress(true);
    }

    /** done: whether the upload went through (the bar is hidden either way). */
    public void hideProgress(boolean done) {
        // Does nothing if neither setProgress nor initProgressBar has run yet.
        if (progress != null) progress.setVisibility(GONE);
    }

    public void setHide_actionBar(boolean hide) {
        setVisibility(hide ? GONE : VISIBLE);
    }
}
