/*
 * Wraps four ways of loading a URL into an ImageView, each tied to the given context's lifecycle
 * through Glide.with.
 */
package com.lanrolix.li.ds.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images through Glide; the placeholder shows while loading and when the load fails.
 */
public class ImageLoaderUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadCircleImage(Context context, String url, int placeholder, ImageView imageView) {
        // circleCropTransform crops the image to a circle inside the view.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()
                .placeholder(placeholder).error(placeholder)).into(imageView);
    }

    /** Corners rounded by radiusDp. */
    public static void loadRoundCircleImage(Context context, String url, int radiusDp, ImageView imageView) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the image that already
        // fills the view. The radius is converted from dp; for example, 8dp at density 2 is 16
        // pixels.
        Glide.with(context).load(url).transform(new CenterCrop(),
                new RoundedCorners(DensityUtils.dp2px(context, radiusDp))).into(imageView);
    }

    public static void loadRoundCircleImage(Context context, String url, int radiusDp, int placeholder, ImageView imageView) {
        // Works like the three-argument form, and also shows the placeholder.
        Glide.with(context).load(url).transform(new CenterCrop(),
                new RoundedCorners(DensityUtils.dp2px(context, radiusDp)))
                .placeholder(placeholder).error(placeholder).into(imageView);
    }
}
