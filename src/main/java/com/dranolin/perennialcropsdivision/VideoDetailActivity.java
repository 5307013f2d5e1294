/*
 * Builds a video screen from its starting Intent. The title and subtitle extras fill two text
 * views, and the toolbar's back arrow closes the screen. The video id extra is appended to the
 * YouTube embed address, which a WebView then loads. All of this runs once, in onCreate, and
 * nothing is kept in fields.
 */
package com.dranolin.perennialcropsdivision;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

/**
 * Plays one technical-service video: the "Video" extra is a YouTube video id, shown through
 * YouTube's embed page in a WebView, under the "Title" and "SubTitle" extras.
 */
public class VideoDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp = (App) getApplication();
        // Runs before setContentView, so whatever font setting it applies is already in place when
        // the layout is inflated.
        Utility.setFontTheme(this, mApp.getFontStatus());
        setContentView(R.layout.video_detail);

        TextView barTitle = (TextView) findViewById(R.id.title);
        TextView textTitle = (TextView) findViewById(R.id.txtTitle);
        WebView mWebView = (WebView) findViewById(R.id.webView);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        String titleName = getIntent().getStringExtra("Title");
        String subtitle = Utility.replaceLabel(getIntent().getStringExtra("SubTitle"));
        MMTextUtils mmTextUtils = new MMTextUtils(this);
        barTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName, barTitle);
        textTitle.setText(subtitle);
        mmTextUtils.prepareSingleView(subtitle, textTitle);

        setSupportActionBar(toolbar);
        // Blanks the action bar's own title, so that only the barTitle view shows the heading.
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // WebView keeps JavaScript off by default, and the embed page's player is script-driven,
        // so it has to be turned on here.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // The id is appended exactly as received, without encoding, as the last path segment of
        // the embed address.
        mWebView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("Video"));
    }
}
