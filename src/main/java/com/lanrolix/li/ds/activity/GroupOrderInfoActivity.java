/*
 * Supplies the base screen with its title, "group order details".
 */
package com.lanrolix.li.ds.activity;

import com.lanrolix.li.ds.base.BaseBlankActivity;

public class GroupOrderInfoActivity extends BaseBlankActivity {
    @Override
    protected String getNavTitle() {
        return "团装订单详情";
    }
}
