package com.lanrolix.li.ds.activity;

import com.lanrolix.li.ds.base.BaseBlankActivity;

/**
 * Supplies the base screen with its title, which reads "marketing tools".
 */
public class MarketingToolActivity extends BaseBlankActivity {
    @Override
    protected String getNavTitle() {
        return "营销工具";
    }
}
