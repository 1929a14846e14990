/*
 * A FrameLayout that rebuilds its children from a list. Each item becomes a 24dp circle-cropped
 * image loaded by Glide, offset 16dp to the right of the one before it, so neighbouring avatars
 * overlap by 8dp.
 */
package com.lanrolix.li.ds.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanrolix.li.ds.utils.DensityUtils;

import java.util.List;

/**
 * A row of round avatars, each overlapping the one before; an item is an image URL or a drawable id.
 */
public class StackAvatarLayout extends FrameLayout {
    public StackAvatarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDatas(List<Object> avatars) {
        // Clears the old row first, so a second call replaces the avatars instead of adding to
        // them.
        removeAllViews();
        int size = DensityUtils.dp2px(getContext(), 24);
        int step = DensityUtils.dp2px(getContext(), 16);
        for (int i = 0; i < avatars.size(); i++) {
            ImageView avatar = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            // For example, the third avatar (i = 2) starts at 32dp; it is added after the others
            // and so is drawn on top of them.
            params.leftMargin = i * step;
            addView(avatar, params);
            Glide.with(getContext()).load(avatars.get(i)).apply(RequestOptions.circleCropTransform()).into(avatar);
        }
    }
}
