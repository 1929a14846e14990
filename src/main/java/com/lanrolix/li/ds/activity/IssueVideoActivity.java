/*
 * Supplies the base screen with its title, "publish video".
 */
package com.lanrolix.li.ds.activity;

import com.lanrolix.li.ds.base.BaseBlankActivity;

public class IssueVideoActivity extends BaseBlankActivity {
    @Override
    protected String getNavTitle() {
        return "发布视频";
    }
}
