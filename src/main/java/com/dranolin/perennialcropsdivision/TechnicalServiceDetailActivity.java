/*
 * Displays one technical service entry passed in through Intent extras: a bar title, subtitle,
 * body, an optional address and phone, and a paged image gallery. The comma-separated Image extra
 * is split into a list that feeds a ViewPager with a circle indicator. The Status extra picks
 * which of two image adapters renders the pages. Missing or empty image text hides the gallery and
 * its card.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranolin.perennialcropsdivision.adapter.LSImageAdapter;
import com.dranolin.perennialcropsdivision.adapter.SlidingImage_Adapter;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class TechnicalServiceDetailActivity extends AppCompatActivity {
    TextView barTitle, textTitle, textBody, textAddress, textPhone;
    CardView mImageCardView;
    LinearLayout mPhoneLayout;
    /**
     * Static, so the pager and both page counters are shared by every instance of this activity
     * rather than held per screen.
     */
    private static ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    private List<String> ImagesArray = new ArrayList<>();
    int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App mApp = (App) this.getApplication();
        Utility.setFontTheme(this, mApp.getFontStatus());

        setContentView(R.layout.technicalservice_detail);
        barTitle = (TextView) findViewById(R.id.title);
        textTitle = (TextView) findViewById(R.id.txtTitle);
        textBody = (TextView) findViewById(R.id.txtBody);
        textAddress = (TextView) findViewById(R.id.txtAddress);
        textPhone = (TextView) findViewById(R.id.txtPhone);
        mImageCardView = (CardView) findViewById(R.id.imageCardView);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mPhoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);

        String titleName = getIntent().getStringExtra("Title");
        // Body and subtitle pass through Utility.replaceLabel before display; the other extras are
        // shown as received.
        String body = Utility.replaceLabel(getIntent().getStringExtra("Body"));
        String subtitle = Utility.replaceLabel(getIntent().getStringExtra("SubTitle"));
        String imageURL = getIntent().getStringExtra("Image");
        String address = getIntent().getStringExtra("Address");
        String phone = getIntent().getStringExtra("Phone");
        status = getIntent().getIntExtra("Status", 0);

        MMTextUtils mmTextUtils = new MMTextUtils(this);
        barTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName, barTitle);

        textTitle.setText(subtitle);
        textBody.setText(body);

        mmTextUtils.prepareSingleView(subtitle, textTitle);
        mmTextUtils.prepareSingleView(body, textBody);

        // Hidden by default and shown only for text longer than one character, so a null, empty or
        // single-character address leaves it hidden.
        textAddress.setVisibility(View.GONE);
        if (address != null) {
            if (address.length() > 1) {
                textAddress.setVisibility(View.VISIBLE);
                textAddress.setText(address);
                mmTextUtils.prepareUnicodeView(address, textAddress);
            }
        }

        // The whole phone row follows the same rule: it appears only for a phone string longer
        // than one character.
        mPhoneLayout.setVisibility(View.GONE);
        if (phone != null) {
            if (phone.length() > 1) {
                mPhoneLayout.setVisibility(View.VISIBLE);
                textPhone.setText(phone);
                mmTextUtils.prepareSingleView(phone, textPhone);
            }
        }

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

        if (imageURL != null) {
            if (imageURL.length() == 0) {
                hideImage();
            } else {
                Log.e("Image URL", imageURL);
                // Pieces of one character or fewer are dropped. For example, "a.jpg,,b.jpg,"
                // splits into "a.jpg", "" and "b.jpg", because split discards the trailing empty
                // piece, and the empty middle one is then skipped, leaving two images.
                String[] imgArr = imageURL.split(",");
                for (int i = 0; i < imgArr.length; i++) {
                    if (imgArr[i].length() > 1) {
                        ImagesArray.add(imgArr[i]);
                    }
                }
                initImage();
            }
        } else {
            hideImage();
        }

    }

    private void hideImage() {
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setVisibility(View.GONE);
        mImageCardView.setVisibility(View.GONE);
    }

    private void initImage() {
        mPager = (ViewPager) findViewById(R.id.pager);
        // Status 0 selects SlidingImage_Adapter; any other value selects LSImageAdapter, both over
        // the same image list.
        if (status == 0) {
            mPager.setAdapter(new SlidingImage_Adapter(this, ImagesArray));
        } else {
            mPager.setAdapter(new LSImageAdapter(this, ImagesArray));
        }

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        indicator.setViewPager(mPager);

        final float density = getResources().getDisplayMetrics().density;

        // The radius is 5 dp converted to pixels, for example 10 px at density 2.0.
        indicator.setRadius(5 * density);

        NUM_PAGES = ImagesArray.size();

        final Handler handler = new Handler();
        // Shows currentPage and then advances it, wrapping to the first page after the last. With
        // 3 pages, successive runs show pages 0, 1, 2, 0.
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
                // Keeps the counter in step with manual swipes, so the next advance starts from
                // the page the user chose.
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
