/*
 * Supplies the base screen with its title, which reads "free design".
 */
package com.lanrolix.li.ds.activity;

import com.lanrolix.li.ds.base.BaseBlankActivity;

public class AmountRoomActivity extends BaseBlankActivity {
    @Override
    protected String getNavTitle() {
        return "免费设计";
    }
}
