/*
 * Shows the home screen of six tappable tiles, each opening a different section activity with the
 * tile's label passed as the Title extra. onCreate only logs an analytics event, and the whole
 * layout is built in onResume. onResume first reads the saved font setting, stores it in App
 * (where FactoryItemListActivity reads it back through getFontStatus) and applies it before
 * inflating, so the setting is re-read every time the screen returns to the front. onResume also
 * asks the database helper to create its database on each resume. Any options-menu item opens
 * LanguageSettingActivity.
 */
package com.dranolin.perennialcropsdivision;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.io.IOException;
import java.util.ArrayList;

public class HomePageActivity extends AppCompatActivity {

    /**
     * Tiles 1 to 6, each paired with the label view of the same number below.
     */
    LinearLayout mLayout1,mLayout2,mLayout3,mLayout4,mLayout5,mLayout6;
    TextView txtTitle,txtView1,txtView2,txtView3,txtView4,txtView5,txtView6;
    PerennialDatabaseOpenHelper mHelper;
    ArrayList<String> categoryList=new ArrayList<String>();
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs one select_content event per creation of this activity, not per resume.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "HnitShay Home Page");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        App mApp=(App) getApplication();
        // The setting lives in the private "PCD" preferences; when "fontsetting" was never saved,
        // 2 is used.
        SharedPreferences prefs = getSharedPreferences("PCD", MODE_PRIVATE);
        int fontStatus = prefs.getInt("fontsetting",2);
        // Stored on App before the theme call so other activities can apply the same setting.
        mApp.setFontStatus(fontStatus);
        Utility.setFontTheme(this,fontStatus);
        // Inflated here rather than in onCreate, so each resume rebuilds the views under the font
        // setting just read; every findViewById call and listener below must come after this line.
        setContentView(R.layout.homepage2);

        txtTitle =(TextView)findViewById(R.id.title);
        // A new helper is made on each resume and createDatabase runs every time; an IOException
        // is only printed, and the screen still loads.
        mHelper = new PerennialDatabaseOpenHelper(this);
        try{
            mHelper.createDatabase();
        }  catch (IOException e) {
            e.printStackTrace();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mLayout1=(LinearLayout)findViewById(R.id.layout1);
        mLayout2=(LinearLayout)findViewById(R.id.layout2);
        mLayout3=(LinearLayout)findViewById(R.id.layout3);
        mLayout4=(LinearLayout)findViewById(R.id.layout4);
        mLayout5=(LinearLayout)findViewById(R.id.layout5);
        mLayout6=(LinearLayout)findViewById(R.id.layout6);
        txtView1=(TextView)findViewById(R.id.txtLabel1);
        txtView2=(TextView)findViewById(R.id.txtLabel2);
        txtView3=(TextView)findViewById(R.id.txtLabel3);
        txtView4=(TextView)findViewById(R.id.txtLabel4);
        txtView5=(TextView)findViewById(R.id.txtLabel5);
        txtView6=(TextView)findViewById(R.id.txtLabel6);

        MMTextUtils mmTextUtils=new MMTextUtils(this);
        // The title string is set, then passed again with the same view to prepareSingleView.
        txtTitle.setText("\u1005\u102d\u102f\u1000\u103a\u1015\u103b\u102d\u102f\u1038\u101b\u1031\u1038\u1026\u1038\u1005\u102e\u1038\u100c\u102c\u1014( \u1014\u103e\u1005\u103a\u101b\u103e\u100a\u103a\u101e\u102e\u1038\u1014\u103e\u1036\u100c\u102c\u1014\u1001\u103d\u1032 )");
        mmTextUtils.prepareSingleView("\u1005\u102d\u102f\u1000\u103a\u1015\u103b\u102d\u102f\u1038\u101b\u1031\u1038\u1026\u1038\u1005\u102e\u1038\u100c\u102c\u1014( \u1014\u103e\u1005\u103a\u101b\u103e\u100a\u103a\u101e\u102e\u1038\u1014\u103e\u1036\u100c\u102c\u1014\u1001\u103d\u1032 )", txtTitle);
        // Each label's text is set here and then handed unchanged to prepareSingleView below. The
        // same literal is also the Title extra sent by the matching tile, so a label change has to
        // be made in all three places.
        txtView1.setText(" \u100c\u102c\u1014\u1001\u103d\u1032 \u1021\u1000\u103c\u1031\u102c\u1004\u103a\u1038");
        txtView2.setText(" \u1014\u103e\u1005\u103a\u101b\u103e\u100a\u103a\u101e\u102e\u1038\u1014\u103e\u1036 \u1005\u102d\u102f\u1000\u103a\u1015\u103b\u102d\u102f\u1038\u1001\u103c\u1004\u103a\u1038\u1006\u102d\u102f\u1004\u103a\u101b\u102c \u1014\u100a\u103a\u1038\u1015\u100a\u102c\u1019\u103b\u102c\u1038");
        txtView3.setText("\u1014\u100a\u103a\u1038\u1015\u100a\u102c \u101d\u1014\u103a\u1006\u1031\u102c\u1004\u103a\u1019\u103e\u102f\u1019\u103b\u102c\u1038");
        txtView4.setText("\u1005\u103b\u1031\u1038\u1000\u103d\u1000\u103a \u101e\u1010\u1004\u103a\u1038\u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u1019\u103b\u102c\u1038");
        txtView5.setText("\u1005\u1005\u103a\u1010\u1019\u103a\u1038\u1016\u103c\u100a\u1037\u103a\u1019\u100a\u103a");
        txtView6.setText("\u1014\u103e\u1005\u103a\u101b\u103e\u100a\u103a\u101e\u102e\u1038\u1014\u103e\u1036 \u1021\u1001\u103c\u1031\u1001\u1036 \u1005\u1000\u103a\u1019\u103e\u102f\u101c\u102f\u1015\u103a\u1004\u1014\u103a\u1038\u1019\u103b\u102c\u1038");



        // Same order as the labels above, one call per view.
        mmTextUtils.prepareSingleView(" \u100c\u102c\u1014\u1001\u103d\u1032 \u1021\u1000\u103c\u1031\u102c\u1004\u103a\u1038", txtView1);
        mmTextUtils.prepareSingleView(" \u1014\u103e\u1005\u103a\u101b\u103e\u100a\u103a\u101e\u102e\u1038\u1014\u103e\u1036 \u1005\u102d\u102f\u1000\u103a\u1015\u103b\u102d\u102f\u1038\u1001\u103c\u1004\u103a\u1038\u1006\u102d\u102f\u1004\u103a\u101b\u102c \u1014\u100a\u103a\u1038\u1015\u100a\u102c\u1019\u103b\u102c\u1038", txtView2);
        mmTextUtils.prepareSingleView("\u1014\u100a\u103a\u1038\u1015\u100a\u102c \u101d\u1014\u103a\u1006\u1031\u102c\u1004\u103a\u1019\u103e\u102f\u1019\u103b\u102c\u1038", txtView3);
        mmTextUtils.prepareSingleView("\u1005\u103b\u1031\u1038\u1000\u103d\u1000\u103a \u101e\u1010\u1004\u103a\u1038\u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u1019\u103b\u102c\u1038", txtView4);
        mmTextUtils.prepareSingleView("\u1005\u1005\u103a\u1010\u1019\u103a\u1038\u1016\u103c\u100a\u1037\u103a\u1019\u100a\u103a", txtView5);
        mmTextUtils.prepareSingleView("\u1014\u103e\u1005\u103a\u101b\u103e\u100a\u103a\u101e\u102e\u1038\u1014\u103e\u1036 \u1021\u1001\u103c\u1031\u1001\u1036 \u1005\u1000\u103a\u1019\u103e\u102f\u101c\u102f\u1015\u103a\u1004\u1014\u103a\u1038\u1019\u103b\u102c\u1038", txtView6);






        // Each listener starts its section activity with its own tile's label as Title. The
        // listeners are registered again on every resume because the views are new each time.
        mLayout1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(HomePageActivity.this,AboutPCDActivity.class);
                mIntent.putExtra("Title"," \u100c\u102c\u1014\u1001\u103d\u1032 \u1021\u1000\u103c\u1031\u102c\u1004\u103a\u1038");
                startActivity(mIntent);

            }
        });

        mLayout2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(HomePageActivity.this,TechnicalCategoryActivity.class);
                mIntent.putExtra("Title"," \u1014\u103e\u1005\u103a\u101b\u103e\u100a\u103a\u101e\u102e\u1038\u1014\u103e\u1036 \u1005\u102d\u102f\u1000\u103a\u1015\u103b\u102d\u102f\u1038\u1001\u103c\u1004\u103a\u1038\u1006\u102d\u102f\u1004\u103a\u101b\u102c \u1014\u100a\u103a\u1038\u1015\u100a\u102c\u1019\u103b\u102c\u1038");
                startActivity(mIntent);

            }
        });

        mLayout3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(HomePageActivity.this,TechnicalServiceActivity.class);
                mIntent.putExtra("Title","\u1014\u100a\u103a\u1038\u1015\u100a\u102c \u101d\u1014\u103a\u1006\u1031\u102c\u1004\u103a\u1019\u103e\u102f\u1019\u103b\u102c\u1038");
                startActivity(mIntent);

            }
        });

        mLayout4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(HomePageActivity.this,MarketInfoActivity.class);
                mIntent.putExtra("Title","\u1005\u103b\u1031\u1038\u1000\u103d\u1000\u103a \u101e\u1010\u1004\u103a\u1038\u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u1019\u103b\u102c\u1038");
                startActivity(mIntent);

            }
        });

        mLayout5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(HomePageActivity.this,SurvayForm1Activity.class);
                mIntent.putExtra("Title","\u1005\u1005\u103a\u1010\u1019\u103a\u1038\u1016\u103c\u100a\u1037\u103a\u1019\u100a\u103a");
                startActivity(mIntent);

            }
        });

        mLayout6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(HomePageActivity.this,IndustryActivity.class);
                mIntent.putExtra("Title","\u1014\u103e\u1005\u103a\u101b\u103e\u100a\u103a\u101e\u102e\u1038\u1014\u103e\u1036 \u1021\u1001\u103c\u1031\u1001\u1036 \u1005\u1000\u103a\u1019\u103e\u102f\u101c\u102f\u1015\u103a\u1004\u1014\u103a\u1038\u1019\u103b\u102c\u1038");
                startActivity(mIntent);

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_setting, menu);

        // Returning true shows the inflated settings menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The selected item is not checked, so any menu item opens LanguageSettingActivity; the
        // super call's result is still returned.
        Intent mIntent=new Intent(this,LanguageSettingActivity.class);
        startActivity(mIntent);

        return super.onOptionsItemSelected(item);
    }

}
