package com.lanrolix.li.ds.activity;

import com.lanrolix.li.ds.base.BaseBlankActivity;

/**
 * Supplies the base screen with its title, which reads "store profile".
 */
public class RecruitmentEditActivity extends BaseBlankActivity {
    @Override
    protected String getNavTitle() {
        return "店铺资料";
    }
}
