/*
 * Feeds a ViewPager with one page per URL, creating each page's ImageView only when the pager asks
 * for it. instantiateItem builds the page, adds it to the container and returns the view itself as
 * the page key. isViewFromObject matches views against those keys, and destroyItem removes the
 * same view when the pager drops it.
 */
package com.dranolin.perennialcropsdivision.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dranolin.perennialcropsdivision.ZoomImageActivity;

import java.util.List;

/**
 * One page per image URL, each an ImageView loaded by Glide. A tap on a page opens
 * ZoomImageActivity with that page's URL as the "ImageName" extra.
 */
public class SlidingImage_Adapter extends PagerAdapter {

    Context mContext;
    /**
     * Kept by reference; getCount reads its size on every call.
     */
    private List<String> imageUrls;

    public SlidingImage_Adapter(Context context, List<String> imageUrls) {
        mContext = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the click listener below captures this page's URL.
        final String url = imageUrls.get(position);
        ImageView imageView = new ImageView(mContext);
        Glide.with(mContext).load(url).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, ZoomImageActivity.class);
                mIntent.putExtra("ImageName", url);
                mContext.startActivity(mIntent);
            }
        });
        // PagerAdapter requires the page to be added to the container here; the returned object
        // serves only as its key.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }
}
