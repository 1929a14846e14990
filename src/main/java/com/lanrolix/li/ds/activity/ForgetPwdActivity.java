/*
 * Supplies the base screen with its title, "forgot password".
 */
package com.lanrolix.li.ds.activity;

import com.lanrolix.li.ds.base.BaseBlankActivity;

public class ForgetPwdActivity extends BaseBlankActivity {
    @Override
    protected String getNavTitle() {
        return "忘记密码";
    }
}
