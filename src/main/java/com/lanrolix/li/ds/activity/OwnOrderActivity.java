package com.lanrolix.li.ds.activity;

import com.lanrolix.li.ds.base.BaseBlankActivity;

/**
 * Supplies the base screen with its title, "my orders".
 */
public class OwnOrderActivity extends BaseBlankActivity {
    @Override
    protected String getNavTitle() {
        return "我的订单";
    }
}
