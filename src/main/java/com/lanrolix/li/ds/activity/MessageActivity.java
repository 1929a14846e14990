package com.lanrolix.li.ds.activity;

import com.lanrolix.li.ds.base.BaseBlankActivity;

/**
 * Supplies the base screen with its title, "messages".
 */
public class MessageActivity extends BaseBlankActivity {
    @Override
    protected String getNavTitle() {
        return "消息";
    }
}
