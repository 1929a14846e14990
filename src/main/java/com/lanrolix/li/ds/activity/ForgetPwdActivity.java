package com.lanrolix.li.ds.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseActivity;

/**
 * 忘记密码: the first commit only opens this screen.
 */
public class ForgetPwdActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        ((TextView) findViewById(R.id.tv_nav_title)).setText("忘记密码");
    }
}
