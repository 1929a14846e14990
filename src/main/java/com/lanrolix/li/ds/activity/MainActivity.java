package com.lanrolix.li.ds.activity;

import android.os.Bundle;

import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseActivity;
import com.lanrolix.li.ds.fragment.main.MainPersonFragment;

/**
 * The launcher: shows the Me page.
 */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new MainPersonFragment()).commit();
        }
    }
}
