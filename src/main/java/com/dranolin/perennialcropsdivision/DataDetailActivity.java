/*
 * Shows one text entry passed in by Intent extras, with a title bar, subtitle, body and an
 * optional image carousel. The "Image" extra is a comma-separated list. Its usable entries fill
 * ImagesArray, which backs a ViewPager whose adapter is chosen by the "Status" extra. When the
 * extra is null or empty, the pager and its card are hidden instead. A CirclePageIndicator follows
 * the pager, and page selections are stored in the static currentPage.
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

import com.dranolin.perennialcropsdivision.adapter.LSImageAdapter;
import com.dranolin.perennialcropsdivision.adapter.SlidingImage_Adapter;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class DataDetailActivity extends AppCompatActivity {
    TextView textTitle;
    TextView textBody;
    /**
     * These two fields are static, so their values carry over from one instance of this activity
     * to the next.
     */
    private static int currentPage = 0;
    /**
     * Set in initImage to the number of images kept from the extra.
     */
    private static int NUM_PAGES = 0;
    private ViewPager mPager;
    private List<String> ImagesArray = new ArrayList<>();
    CardView mImageCardView;
    TextView barTitle;
    /**
     * Copied from the "Status" extra (default 0) and used only to choose the pager adapter.
     */
    int status = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp = ( App ) getApplication();
        Utility.setFontTheme(this, mApp.getFontStatus());
        setContentView(R.layout.data_detail);

        barTitle = (TextView) findViewById(R.id.title);
        textTitle = (TextView) findViewById(R.id.txtTitle);
        textBody = (TextView) findViewById(R.id.txtBody);
        mImageCardView = (CardView) findViewById(R.id.imageCardView);
        Toolbar toolbar =( Toolbar ) findViewById(R.id.toolbar);

        String titleName = getIntent().getStringExtra("Title");
        String body = getIntent().getStringExtra("Body");
        // Body and subtitle go through Utility.replaceLabel before display, while the title bar
        // text is shown as received.
        body = Utility.replaceLabel(body);
        String subtitle = getIntent().getStringExtra("SubTitle");
        subtitle = Utility.replaceLabel(subtitle);
        String imageURL = getIntent().getStringExtra("Image");
        status = getIntent().getIntExtra("Status", 0);

        MMTextUtils mmTextUtils = new MMTextUtils(this);
        barTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName, barTitle);

        textTitle.setText(subtitle);
        textBody.setText(body);
        mmTextUtils.prepareSingleView(subtitle, textTitle);
        mmTextUtils.prepareSingleView(body, textBody);

        if(toolbar != null) {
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

        // A missing extra and an empty string are treated alike: no carousel is shown.
        if(imageURL == null){
            hideImage();
        } else{
            if(imageURL.length() == 0){
                hideImage();

            } else{
                Log.e("Image URL", imageURL);
                // Splits on commas and keeps only entries longer than one character. For example,
                // "a.jpg,,b.jpg" keeps "a.jpg" and "b.jpg". If every entry is dropped, initImage
                // still runs, with an empty list.
                String strArr[] = imageURL.split(",");
                for(int i=0; i< strArr.length; i++){
                    if(strArr[i].length()> 1) {
                        ImagesArray.add(strArr[i]);
                    }
                }
                initImage();
            }
        }



    }

    /**
     * Also assigns mPager, so the field refers to this layout's pager.
     */
    private void hideImage() {
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setVisibility(View.GONE);
        // The card is hidden together with the pager, so no empty frame is left on screen.
        mImageCardView.setVisibility(View.GONE);


    }

    private void initImage() {
        mPager = (ViewPager) findViewById(R.id.pager);

        // A status of 0 selects SlidingImage_Adapter, and any other value selects LSImageAdapter.
        if(status == 0) {
            mPager.setAdapter(new SlidingImage_Adapter(this, ImagesArray));

        } else{
            mPager.setAdapter(new LSImageAdapter(this, ImagesArray));
        }

        CirclePageIndicator indicator = (CirclePageIndicator)
                findViewById(R.id.indicator);

        // The indicator is bound after the adapter is set, so it sees the pager's pages.
        indicator.setViewPager(mPager);

        final float density = getResources().getDisplayMetrics().density;

//Set circle indicator radius
        indicator.setRadius(5 * density);

        // NUM_PAGES is static, like currentPage, so the count from the most recent initImage is
        // the one held.
        NUM_PAGES =ImagesArray.size();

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
                // Keeps currentPage equal to the page on screen, including pages reached by
                // swiping.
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
