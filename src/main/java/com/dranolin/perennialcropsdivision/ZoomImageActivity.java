/*
 * Shows one image, loaded by Glide from the string in the "ImageName" extra, in a view that
 * PhotoViewAttacher makes pinch-zoomable.
 */
package com.dranolin.perennialcropsdivision;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ZoomImageActivity extends AppCompatActivity {
    ImageView imageView;
    PhotoViewAttacher mAttacher;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_zoom_layout);
        imageView=(ImageView)findViewById(R.id.zoomImage);
        String imageName = getIntent().getStringExtra("ImageName");
        Log.e("ImageName",imageName);
        Glide.with(this).load(imageName).into(new GlideDrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
                // Runs after the parent has set the loaded drawable, so the attacher recomputes
                // its zoom bounds for the real image.
                mAttacher.update();
            }
        });
        // Glide loads the image asynchronously. update() recalculates zoom for whatever drawable
        // is present at this point, and the target above recalculates it once the image arrives.
        mAttacher = new PhotoViewAttacher(imageView);
        mAttacher.update();
    }
}
