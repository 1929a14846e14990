/*
 * A text view that writes a count through setBadgeCount, showing any count above 99 as "99+".
 */
package com.lanrolix.li.ds.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a count, "99+" past 99.
 */
public class BadgeView extends AppCompatTextView {
    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBadgeCount(int count) {
        // 100 shows "99+" and 99 shows "99"; zero and negative counts are printed as they are.
        setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
