/*
 * Supplies the base screen with its title, which reads "publish case".
 */
package com.lanrolix.li.ds.activity;

import com.lanrolix.li.ds.base.BaseBlankActivity;

public class IssueExampleActivity extends BaseBlankActivity {
    @Override
    protected String getNavTitle() {
        return "发布案例";
    }
}
