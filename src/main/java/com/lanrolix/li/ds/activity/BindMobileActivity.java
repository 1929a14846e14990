/*
 * Supplies the base screen with its title, "bind mobile number".
 */
package com.lanrolix.li.ds.activity;

import com.lanrolix.li.ds.base.BaseBlankActivity;

public class BindMobileActivity extends BaseBlankActivity {
    @Override
    protected String getNavTitle() {
        return "绑定手机号";
    }
}
