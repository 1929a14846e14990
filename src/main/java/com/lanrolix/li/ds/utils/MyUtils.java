package com.lanrolix.li.ds.utils;

import android.content.Context;
import android.widget.TextView;

import com.lanrolix.li.ds.R;

public class MyUtils {
    /**
     * Marks the name of a certified user (status 1) with the certified badge after it.
     */
    public static void setCertificationStatus(Context context, int status, TextView nameTv) {
        nameTv.setCompoundDrawablePadding(DensityUtils.dp2px(context, 4));
        nameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, status == 1 ? R.drawable.shape_certified : 0, 0);
    }
}
