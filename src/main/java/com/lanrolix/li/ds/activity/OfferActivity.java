package com.lanrolix.li.ds.activity;

import com.lanrolix.li.ds.base.BaseBlankActivity;

/**
 * Supplies the base screen with its title, "package quote".
 */
public class OfferActivity extends BaseBlankActivity {
    @Override
    protected String getNavTitle() {
        return "套餐报价";
    }
}
