/*
 * Shows a single news entry from the extras of the launching intent: a header title, a subtitle
 * and body both run through Utility.replaceLabel, and a formatted time. When an "Image" extra with
 * text is present, it is placed in a ViewPager with a circle indicator. A missing or empty one
 * hides the pager and its card instead. The toolbar's back icon finishes the activity.
 */
package com.dranolin.perennialcropsdivision;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dranolin.perennialcropsdivision.adapter.SlidingImage_Adapter;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailActivity extends AppCompatActivity {
    TextView barTitle, textTitle, textBody, textTime;
    CardView mImageCardView;
    private ViewPager mPager;
    /**
     * Static, so currentPage and NUM_PAGES are shared by every instance of this activity and keep
     * their values from one opening to the next.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /**
     * Holds at most one entry, the "Image" extra, as onCreate adds nothing else.
     */
    private List<String> ImagesArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp = (App) getApplication();
        Utility.setFontTheme(NewsDetailActivity.this, mApp.getFontStatus());

        setContentView(R.layout.new_detail);

        barTitle = (TextView) findViewById(R.id.title);
        textTitle = (TextView) findViewById(R.id.txtTitle);
        textBody = (TextView) findViewById(R.id.txtBody);
        textTime = (TextView) findViewById(R.id.txtTime);
        mImageCardView = (CardView) findViewById(R.id.imageCardView);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        String titleName = getIntent().getStringExtra("Title");
        String body = Utility.replaceLabel(getIntent().getStringExtra("Body"));
        String subtitle = Utility.replaceLabel(getIntent().getStringExtra("SubTitle"));
        String imageURL = getIntent().getStringExtra("Image");
        String time = getIntent().getStringExtra("Time");


        MMTextUtils mmTextUtils = new MMTextUtils(NewsDetailActivity.this);
        barTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName, barTitle);
        textTitle.setText(subtitle);
        textBody.setText(body);
        mmTextUtils.prepareSingleView(subtitle, textTitle);
        mmTextUtils.prepareSingleView(body, textBody);
        // The raw "Time" extra is formatted by Utility.getShowDateFormatDetail before display.
        String showTime = Utility.getShowDateFormatDetail(time);
        textTime.setText(showTime);
        mmTextUtils.prepareSingleView(showTime, textTime);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
        }
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A null extra and an empty string both take the hidden-image path.
        if (imageURL == null) {
            hideImage();
        } else if (imageURL.length() == 0) {
            hideImage();
        } else {
            Log.e("Image URL", imageURL);
            ImagesArray.add(imageURL);
            initImage();
        }
    }

    private void hideImage(){
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setVisibility(View.GONE);
        mImageCardView.setVisibility(View.GONE);
    }

    /**
     * Puts ImagesArray into the pager through SlidingImage_Adapter, ties the indicator to the
     * pager and records the page count in NUM_PAGES, which is 1 here.
     */
    private void initImage() {

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImage_Adapter(NewsDetailActivity.this, ImagesArray));

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        indicator.setViewPager(mPager);

        // Scale factor from dp to pixels; the indicator radius below is 5 dp, for example 10 px at
        // a density of 2.0.
        final float density = getResources().getDisplayMetrics().density;

        //Set circle indicator radius
        indicator.setRadius(5 * density);

        NUM_PAGES = ImagesArray.size();


        // Page-advancing runnable; it is never scheduled
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared currentPage in step with the page the user selects.
                currentPage = position;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });
    }

}
