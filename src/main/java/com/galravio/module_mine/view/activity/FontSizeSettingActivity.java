/*
 * Reads the saved body font percentage, checks the matching radio button, and writes the new
 * percentage back whenever the checked button changes. SIZES and BUTTONS are parallel arrays, so
 * index i links a percentage to its button.
 */
package com.galravio.module_mine.view.activity;

import android.widget.RadioGroup;

import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_mine.R;

/**
 * 正文字号：百分比存于 AppSp "newsFontSize"（小 80、中 100、大 120、特大 150）
 */
public class FontSizeSettingActivity extends BaseAppCompatActivity {

    private static final int[] SIZES = {80, 100, 120, 150};
    private static final int[] BUTTONS = {R.id.fontSize_small, R.id.fontSize_default, R.id.fontSize_big, R.id.fontSize_maxBig};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_font_size_setting;
    }

    @Override
    protected void initView() {
        findViewById(R.id.fontSize_back).setOnClickListener(v -> finish());
        RadioGroup group = findViewById(R.id.fontSize_group);
        // Defaults to 100 when nothing is saved, and a saved value not in SIZES leaves no button
        // checked.
        int now = BaseApp.AppSp.getInt("newsFontSize", 100);
        for (int i = 0; i < SIZES.length; i++) {
            if (SIZES[i] == now) {
                group.check(BUTTONS[i]);
            }
        }
        // The listener is attached after the initial check, so restoring the saved choice does not
        // write it back.
        group.setOnCheckedChangeListener((g, checkedId) -> {
            for (int i = 0; i < BUTTONS.length; i++) {
                if (BUTTONS[i] == checkedId) {
                    // For example, checking the third button stores 120.
                    BaseApp.spUtils.getAppSPED().putInt("newsFontSize", SIZES[i]).commit();
                }
            }
        });
    }
}
