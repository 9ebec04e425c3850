package com.galravio.module_mine.view.activity;

/**
 * 关于我们（包名 com.galravio.QTHMedia 的版本），内容同 AboutUsActivity
 */
public class AboutUsTwoActivity extends AboutUsActivity {
}
