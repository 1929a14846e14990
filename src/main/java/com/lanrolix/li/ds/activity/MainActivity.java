/*
 * Shows the personal page fragment in fl_content and opens the publish menu dialog when bt_publish
 * is tapped.
 */
package com.lanrolix.li.ds.activity;

import android.os.Bundle;
import android.view.View;

import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseActivity;
import com.lanrolix.li.ds.fragment.main.MainPersonFragment;
import com.lanrolix.li.ds.view.IssueEntranceDialog;

/**
 * The launcher: shows the Me page, and the publish menu from its publish button.
 */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The fragment is added only on a fresh start: after recreation the fragment manager
        // restores the earlier one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new MainPersonFragment()).commit();
        }
        findViewById(R.id.bt_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog instance is created on every tap.
                new IssueEntranceDialog().show(getSupportFragmentManager());
            }
        });
    }
}
