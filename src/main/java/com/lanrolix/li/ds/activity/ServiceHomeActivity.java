/*
 * Shows a user's home page under a fixed title by hosting a UserVideoFragment in USER_EXAMPLE mode
 * for the user_id extra.
 */
package com.lanrolix.li.ds.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseActivity;
import com.lanrolix.li.ds.fragment.UserVideoFragment;

/**
 * A user's home page with the videos of the user_id extra.
 */
public class ServiceHomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        ((TextView) findViewById(R.id.tv_nav_title)).setText("主页");
        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, and adding again would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content,
                    UserVideoFragment.newInstance(UserVideoFragment.USER_EXAMPLE,
                            getIntent().getStringExtra("user_id"))).commit();
        }
    }
}
