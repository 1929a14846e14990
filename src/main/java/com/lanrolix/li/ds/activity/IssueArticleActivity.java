/*
 * Supplies the base screen with its title, which reads "publish guide".
 */
package com.lanrolix.li.ds.activity;

import com.lanrolix.li.ds.base.BaseBlankActivity;

public class IssueArticleActivity extends BaseBlankActivity {
    @Override
    protected String getNavTitle() {
        return "发布攻略";
    }
}
