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

/**
 * Full-screen viewer that shows the image given by the "ImageName" intent extra and lets the user
 * pinch-zoom it.
 */
public class LSZoomImageActivity extends AppCompatActivity {

    /*
     * All variable and common object
     * */
    ImageView imageView;
    PhotoViewAttacher mAttacher;


    /*
     * All Default Overrides
     * */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_zoom_layout);
        imageView = (ImageView) findViewById(R.id.zoomImage);
        String imageName = getIntent().getStringExtra("ImageName");
        Log.e("ImageName", imageName);
        // Glide finishes the load asynchronously, after onCreate returns, so the attacher is
        // updated again once the image is in the view.
        Glide.with(this).load(imageName).into(new GlideDrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
                mAttacher.update();
            }
        });

        //Attach a PhotoViewAttacher, which takes care of all of the zooming functionality.
        mAttacher = new PhotoViewAttacher(imageView);
        // Makes the attacher recompute its zoom state for the view's current drawable.
        mAttacher.update();

    }

}
