/*
 * Supplies the base screen with its title, which reads "edit profile".
 */
package com.lanrolix.li.ds.activity;

import com.lanrolix.li.ds.base.BaseBlankActivity;

public class EditPersonInfoActivity extends BaseBlankActivity {
    @Override
    protected String getNavTitle() {
        return "编辑资料";
    }
}
