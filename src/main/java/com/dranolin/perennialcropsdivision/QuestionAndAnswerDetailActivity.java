/*
 * Shows one question and its answer, passed as the intent extras "Title", "Question" and "Answer",
 * with an optional comma-separated "Image" extra. Each text gets a fixed label prefix, passes
 * through Utility.replaceLabel, and is set on its view before MMTextUtils.prepareSingleView is
 * given the same string. Without image entries the pager and its card are hidden; otherwise the
 * entries feed a ViewPager through SlidingImage_Adapter, with a CirclePageIndicator whose listener
 * records the shown page in currentPage.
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

public class QuestionAndAnswerDetailActivity extends AppCompatActivity {
    TextView barTitle, textQuestion, textAnswer;
    CardView mImageCardView;
    private ViewPager mPager;
    /**
     * Static, so this value is shared by every instance of the screen and kept between launches.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    private List<String> ImagesArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            App mApp = (App) getApplication();
        // Called before setContentView, so whatever theme it applies is already in place when the
        // layout is inflated.
        Utility.setFontTheme(this, mApp.getFontStatus());

        setContentView(R.layout.qandadetail);

        barTitle = (TextView) findViewById(R.id.title);
        textQuestion = (TextView) findViewById(R.id.txtQuestion);
        textAnswer = (TextView) findViewById(R.id.txtAnswer);
        mImageCardView = (CardView) findViewById(R.id.imageCardView);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        String titleName = getIntent().getStringExtra("Title");
        // A fixed label is put in front of the answer text; the question gets its own label in the
        // next line.
        String answerString = "\u1021\u1016\u103c\u1031 :  " + Utility.replaceLabel(getIntent().getStringExtra("Answer"));
        String questionString = "\u1021\u1019\u1031\u1038  :  " + Utility.replaceLabel(getIntent().getStringExtra("Question"));
        String imageURL = getIntent().getStringExtra("Image");
        MMTextUtils mmTextUtils = new MMTextUtils(this);
        barTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName, barTitle);
        textQuestion.setText(questionString);
        textAnswer.setText(answerString);

        mmTextUtils.prepareSingleView(questionString, textQuestion);

        mmTextUtils.prepareSingleView(answerString, textAnswer);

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

        // A missing extra and an empty string both lead to the same hidden-image layout.
        if (imageURL == null) {
            hideImage();
        }else if(imageURL.length()==0){
            hideImage();
        } else {
            Log.e("Image URL", imageURL);
            // Pieces of one character or less are dropped. For example, "a.jpg,,b.jpg" splits into
            // "a.jpg", "" and "b.jpg", and only the two names are kept. If every piece is dropped,
            // initImage still runs with an empty list.
            String[] imgArr = imageURL.split(",");
            for (int i = 0; i < imgArr.length; i++) {
                if(imgArr[i].length()>1){
                    ImagesArray.add(imgArr[i]);
                }
            }
            initImage();
        }


    }

    /**
     * Looks the pager up itself because initImage is the only other place that assigns mPager.
     */
    private void hideImage() {
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setVisibility(View.GONE);
        mImageCardView.setVisibility(View.GONE);
    }

    private void initImage() {
        mPager = (ViewPager) findViewById(R.id.pager);


        mPager.setAdapter(new SlidingImage_Adapter(this, ImagesArray));


        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mPager);

        // Converts the 5 dp radius to pixels. At a density of 2.0 the dots get a 10 px radius.
        final float density = getResources().getDisplayMetrics().density;

//Set circle indicator radius
        indicator.setRadius(5 * density);

        NUM_PAGES = ImagesArray.size();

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
                // Keeps currentPage in step with the page the user swipes to.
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
