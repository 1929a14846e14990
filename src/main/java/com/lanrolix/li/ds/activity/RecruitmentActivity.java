package com.lanrolix.li.ds.activity;

import com.lanrolix.li.ds.base.BaseBlankActivity;

/**
 * Supplies the base screen with its title, "store sign-up".
 */
public class RecruitmentActivity extends BaseBlankActivity {
    @Override
    protected String getNavTitle() {
        return "店铺入驻";
    }
}
