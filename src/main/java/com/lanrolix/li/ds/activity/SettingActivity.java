package com.lanrolix.li.ds.activity;

import com.lanrolix.li.ds.base.BaseBlankActivity;

/**
 * Supplies the base screen with its title, "settings".
 */
public class SettingActivity extends BaseBlankActivity {
    @Override
    protected String getNavTitle() {
        return "设置";
    }
}
