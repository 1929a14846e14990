package com.lanrolix.li.ds.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseActivity;

/**
 * 绑定手机号: the first commit only opens this screen.
 */
public class BindMobileActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        ((TextView) findViewById(R.id.tv_nav_title)).setText("绑定手机号");
    }
}
