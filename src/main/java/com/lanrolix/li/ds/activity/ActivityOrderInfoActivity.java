/*
 * Supplies the base screen with its title, which reads "activity order details".
 */
package com.lanrolix.li.ds.activity;

import com.lanrolix.li.ds.base.BaseBlankActivity;

public class ActivityOrderInfoActivity extends BaseBlankActivity {
    @Override
    protected String getNavTitle() {
        return "活动订单详情";
    }
}
