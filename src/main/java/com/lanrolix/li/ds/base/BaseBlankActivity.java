package com.lanrolix.li.ds.base;

import android.os.Bundle;
import android.widget.TextView;

import com.lanrolix.li.ds.R;

/**
 * A screen that shows only its title, on a plain page.
 */
public abstract class BaseBlankActivity extends BaseActivity {

    protected abstract String getNavTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        ((TextView) findViewById(R.id.tv_nav_title)).setText(getNavTitle());
    }
}
