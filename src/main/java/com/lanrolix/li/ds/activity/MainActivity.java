package com.lanrolix.li.ds.activity;

import android.os.Bundle;

import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseActivity;

/**
 * The launcher.
 */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
