/*
 * Lets the user choose one of three font settings, stored as 1, 2 or 3, through a radio group.
 * onCreate applies the current setting from App before inflating the layout, labels the buttons,
 * checks the button that matches App's font status, and then listens for changes. setLanguage
 * writes the chosen number to the "PCD" preferences under "fontsetting" and updates App, so the
 * value lasts across restarts and is shared through the application object.
 */
package com.dranolin.perennialcropsdivision;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

public class LanguageSettingActivity extends AppCompatActivity {

    /**
     * All Variable declare Here and Global Variables Here as Common or initializer
     */
    RadioGroup radioGroup;
    Toolbar toolbar;
    TextView txtTitle;
    App global;
    MMTextUtils mmTextUtils;
    /**
     * Name of the private SharedPreferences file that setLanguage writes. Anything that reads the
     * setting back needs this name and the "fontsetting" key.
     */
    String MY_PREFS_NAME = "PCD";

    /**
     * All Override method here for example onCreate and as well
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp = (App) getApplication();
        // The theme is set before setContentView so the views it inflates get the chosen font
        // size. Views that already exist would not be restyled by a later call.
        Utility.setFontTheme(this, mApp.getFontStatus());
        setContentView(R.layout.language_setting);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtTitle = (TextView) findViewById(R.id.txt_title);

        RadioButton radioSmall = (RadioButton) findViewById(R.id.radioSmall);
        RadioButton radioMedium = (RadioButton) findViewById(R.id.radioMedium);
        RadioButton radioLarge = (RadioButton) findViewById(R.id.radioLarge);


        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
        }

        TextView txtLabel = (TextView) findViewById(R.id.label);

        global = (App) getApplication();
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        mmTextUtils = new MMTextUtils(getApplicationContext());

        radioSmall.setText(" \u1021\u101e\u1031\u1038");
        mmTextUtils.prepareSingleView(" \u1021\u101e\u1031\u1038", radioSmall);

        radioMedium.setText(" \u1021\u101c\u1010\u103a");
        mmTextUtils.prepareSingleView(" \u1021\u101c\u1010\u103a", radioMedium);

        radioLarge.setText(" \u1021\u107e\u1000\u102e\u1038");
        mmTextUtils.prepareSingleView(" \u1021\u107e\u1000\u102e\u1038", radioLarge);


        txtLabel.setText(" \u1005\u1000\u102c\u1038\u101c\u102f\u102f\u1036\u1038 Font \u1021\u101b\u103d\u101a\u103a\u1021\u1005\u102c\u1038 \u101e\u1010\u103a\u1019\u103e\u1010\u103a\u101b\u1014\u103a");
        mmTextUtils.prepareSingleView(" \u1005\u1000\u102c\u1038\u101c\u102f\u102f\u1036\u1038 Font \u1021\u101b\u103d\u101a\u103a\u1021\u1005\u102c\u1038 \u101e\u1010\u103a\u1019\u103e\u1010\u103a\u101b\u1014\u103a", txtLabel);

        // A status outside 1 to 3 leaves every button unchecked. These buttons are checked before
        // the listener is attached below, so restoring the saved state does not call setLanguage.
        if (global.getFontStatus() == 1) {
            radioSmall.setChecked(true);
            radioMedium.setChecked(false);
            radioLarge.setChecked(false);
        } else if (global.getFontStatus() == 2) {
            radioSmall.setChecked(false);
            radioMedium.setChecked(true);
            radioLarge.setChecked(false);
        } else if (global.getFontStatus() == 3) {
            radioSmall.setChecked(false);
            radioMedium.setChecked(false);
            radioLarge.setChecked(true);
        }


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // For example, picking the radioMedium button passes 2 to setLanguage. Any other
                // id, such as -1 when the group is cleared, stores nothing.
                if (i == R.id.radioSmall) {
                    setLanguage(1);
                } else if (i == R.id.radioMedium) {
                    setLanguage(2);
                } else if (i == R.id.radioLarge) {
                    setLanguage(3);
                }

            }
        });

    }

    /**
     * Stores the chosen font size setting and applies it to the application.
     */
    private void setLanguage(int fontStatus) {
        // apply() writes to disk in the background, while App is updated in memory at once, so
        // this process sees the new value straight away. The activity is not recreated here, so
        // views already on this screen keep the old theme.
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putInt("fontsetting", fontStatus);
        editor.apply();
        global.setFontStatus(fontStatus);
    }


}
