/*
 * A ViewPager with a built-in adapter that makes one centre-cropped ImageView per URL in the
 * images list. setImages replaces the list and notifies the adapter, so the pager rebuilds its
 * pages. Each page loads its URL through Glide, with the default banner shown while loading and
 * after a failed load. Pages are added to the container when they are created and removed when the
 * pager destroys them.
 */
package com.lanrolix.li.ds.view.BannerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lanrolix.li.ds.R;


import java.util.ArrayList;
import java.util.List;

/**
 * Pages of images, one URL a page.
 */
public class BannerView extends ViewPager {
    /**
     * Shared by the adapter and setImages: the adapter's page count and page URLs read this list
     * directly.
     */
    private final List<String> images = new ArrayList<>();

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The same default image serves as both the placeholder and the error image.
                Glide.with(container.getContext()).load(images.get(position)).placeholder(R.mipmap.img_default_banner)
                        .error(R.mipmap.img_default_banner).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page object is the ImageView itself, so matching is by identity.
                return view == object;
            }
        });
    }

    public void setImages(List<String> urls) {
        images.clear();
        images.addAll(urls);
        // Without this call the pager keeps the old page count and the old pages.
        getAdapter().notifyDataSetChanged();
    }
}
