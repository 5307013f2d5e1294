/*
 * Shows the second survey screen and collects its answers into static fields of Temp, then opens
 * SurvayForm3Activity. All the setup happens in one pass of onCreate. It prepares the window and
 * font, inflates survay_form2 and looks up every view. It then sets each label's text, attaches an
 * adapter to each spinner and installs the next-button listener. Temp is the only state shared
 * with other screens, and nothing is written to it until the button is pressed. Leaving through
 * the toolbar back icon therefore leaves Temp as it was. Typed values are stored as trimmed
 * strings, with no parsing or range checks.
 */
package com.dranolin.perennialcropsdivision;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranolin.perennialcropsdivision.adapter.SpinnerNormalAdapter;
import com.dranolin.perennialcropsdivision.model.Temp;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.util.Arrays;

/**
 * Fields are grouped by question number, and each label, input and spinner is paired with the
 * string or array field that fills it in onCreate.
 */
public class SurvayForm2Activity extends AppCompatActivity {
    TextView txtTitle;
    MMTextUtils mmTextUtils;
    /**
     * In the txtNo11_xy names, x is a row from 1 to 6 and y a column from 1 to 3. onCreate gives
     * every row three labels, although not every row has three inputs.
     */
    TextView txtTitleLabel, txtNo7Label, txtNo8Label, txtNo9Label, txtNo10Label, txtNo11Label, txtNo12Label,
            txtNo10_1Label, txtNo10_2Label, txtNo10_3Label, txtNo10_4Label,
            txtNo10_5Label, txtNo10_6Label, txtNo10_7Label, txtNo10_8Label,
            txtNo11_11Label, txtNo11_12Label, txtNo11_13Label, txtNo11_21Label, txtNo11_22Label,
            txtNo11_23Label,
            txtNo11_31Label, txtNo11_32Label, txtNo11_33Label,
            txtNo11_41Label, txtNo11_42Label, txtNo11_43Label,
            txtNo11_51Label, txtNo11_52Label, txtNo11_53Label,
            txtNo11_61Label, txtNo11_62Label, txtNo11_63Label;

    /**
     * no11_x2 and no11_x3 exist for all six rows. Column 1 of question 11 is entered through a
     * spinner in rows 1 to 4, and rows 5 and 6 have no column-1 input at all.
     */
    EditText no7edText, no10edText, no10_1edText, no10_2edText, no10_3edText, no10_4edText, no10_5edText, no10_6edText, no10_7edText, no10_8edText,
            no11_12edText, no11_13edText,
            no11_22edText, no11_23edText,
            no11_32edText, no11_33edText,
            no11_42edText, no11_43edText,
            no11_52edText, no11_53edText,
            no11_62edText, no11_63edText;

    /**
     * Each spinner is filled from a fixed array. Its selected item is read as text on the button
     * click, so the array entries themselves are what reaches Temp.
     */
    Spinner spnNo9, spnNo8, spnNo12,
            spnNo11_11, spnNo11_21, spnNo11_31, spnNo11_41;

    Button btnNext;
    /**
     * There is one adapter per spinner. The four question-11 adapters are built from the same
     * rubbertypeArr.
     */
    SpinnerNormalAdapter mNo8Adapter, mNo9Adapter, mNo12Adapter,
            mNo11_11Adapter, mNo11_21Adapter, mNo11_31Adapter, mNo11_41Adapter;

    /**
     * Every string field below is used twice in onCreate, once for setText and once as the
     * argument to prepareSingleView, so editing a field updates both calls.
     */
    String titleName = "လေ့လာစမ်းစစ်ချက် အဆင့်(၂)";
    String titleLableName = " မြန်မာနိုင်ငံရော်ဘာစိုက်ပျိုးထုတ်လုပ်မှုလေ့လာစမ်းစစ်ချက် အဆင့်(၂)";
    String no7LabelName = "မြေယာပိုင်ဆိုင်မှု(ဧက) ";
    String no8LabelName = "မြေအမျိုးအစား";
    String no9LabelName = "ပုံစံ (၇) ရရှိမှု ";
    String no10LabelName = " စုစုပေါင်းရော်ဘာစိုက်ဧက";

    /**
     * no10_2LabelName, no10_4LabelName, no10_6LabelName and no10_8LabelName hold identical text,
     * so each of the four views shows the same label.
     */
    String no10_1LabelName = " အစေးလှီး(ဧက)";
    String no10_2LabelName = " သက်တမ်း (နှစ်)";
    String no10_3LabelName = " ထိန်းသိမ်း (ဧက)";
    String no10_4LabelName = " သက်တမ်း (နှစ်)";
    String no10_5LabelName = " ပြန်စိုက်(ဧက)";
    String no10_6LabelName = " သက်တမ်း (နှစ်)";
    String no10_7LabelName = " ပင်အို/အစေးမလှီး (ဧက)";
    String no10_8LabelName = " သက်တမ်း (နှစ်)";
    /**
     * no11_11LabelName to no11_13LabelName label row 1 and are reused for rows 2 to 4. Rows 5 and
     * 6 take no11_51LabelName and no11_61LabelName for column 1 and reuse the other two.
     */
    String no11LabelName = "စိုက်ပျိုးသည့််မျိုး";
    String no11_11LabelName = "မျိုး";
    String no11_12LabelName = " ဧက";
    String no11_13LabelName = "သက်တမ်း(နှစ်)";
    String no11_51LabelName = "အဖူးဆက်(မျိုးသေချာမသိ)(ဧက)";
    String no11_61LabelName = "အစေ့စိုက် (ဧက)";
    String no12LabelName = "ပျိုးပင်အမျိုးအစား ";

    /**
     * Text of the next button; like the labels, it goes through both setText and
     * prepareSingleView.
     */
    String buttonName = "အဆင့်(၃) သုုိ့ သွားမည်";

    /**
     * A spinner with items starts at position 0. If the user never touches it, Temp.no9 receives
     * no9Arr[0], and likewise the first entry of no8Arr or no12Arr for the other two.
     */
    String no9Arr[] = {"ရှိ", "မရှိ"};
    String no8Arr[] = {"လယ်မြေ", "ယာမြေ", "ဥယျာဉ်ခြံမြေ", "သစ်တောမြေ", "စားကျက်မြေ", "မြေလွတ်မြေရိုင်း"};
    String no12Arr[] = {"အစေ့စိုက်", "အဖူးဆက်"};
    /**
     * There are 23 entries, shared by four spinners. Each Arrays.asList call wraps this same array
     * in a fixed-size list instead of copying it.
     */
    String rubbertypeArr[] = {"BPM- 24",
            "RRIC- 100",
            "RRIM-600",
            "RRIM-717",
            "RRIM-623",
            "PB- 260",
            "PB-235",
            "PR- 255",
            "PR- 107",
            "GT- 1",
            "2000 Series",
            "RRIM- 2001",
            "RRIM- 2002",
            "RRIM- 2009",
            "RRIM- 2016",
            "RRIM- 2023",
            "RRIM- 2024",
            "RRIM- 2025",
            "RRIM- 2026",
            "RRIM- 2027",
            "KT- 39/ 35",
            "PB- 350",
            "အခြား"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The superclass onCreate must run before any window or view work below.
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard closed when the screen gains focus, so it does not open over the
        // first EditText on arrival.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The cast succeeds only if the application object is an App, and a ClassCastException
        // ends onCreate otherwise. setFontTheme runs before setContentView, so anything it sets on
        // the activity is in place when the layout is inflated.
        App mApp = (App) getApplication();
        Utility.setFontTheme(this, mApp.getFontStatus());

        // Every findViewById below depends on this layout. An id missing from survay_form2 yields
        // null and a NullPointerException at its first use.
        setContentView(R.layout.survay_form2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtTitle = (TextView) findViewById(R.id.title);
        mmTextUtils = new MMTextUtils(this);

        // The toolbar's own title is blanked below, so this TextView is the only visible title.
        txtTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName, txtTitle);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // An empty title stops the action bar from showing the activity label next to
            // txtTitle.
            getSupportActionBar().setTitle("");
        }

        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without reading any input, so Temp keeps whatever it held
                // before this screen opened.
                finish();
            }
        });

        // Label lookups follow the question order: 7 to 12 first, then the eight sub-labels of
        // question 10.
        txtTitleLabel = (TextView) findViewById(R.id.titleLabel);
        txtNo7Label = (TextView) findViewById(R.id.no7Label);
        txtNo8Label = (TextView) findViewById(R.id.no8Label);
        txtNo9Label = (TextView) findViewById(R.id.no9Label);
        txtNo10Label = (TextView) findViewById(R.id.no10Label);
        txtNo11Label = (TextView) findViewById(R.id.no11Label);
        txtNo12Label = (TextView) findViewById(R.id.no12Label);
        txtNo10_1Label = (TextView) findViewById(R.id.no10_1Label);
        txtNo10_2Label = (TextView) findViewById(R.id.no10_2Label);
        txtNo10_3Label = (TextView) findViewById(R.id.no10_3Label);
        txtNo10_4Label = (TextView) findViewById(R.id.no10_4Label);
        txtNo10_5Label = (TextView) findViewById(R.id.no10_5Label);
        txtNo10_6Label = (TextView) findViewById(R.id.no10_6Label);
        txtNo10_7Label = (TextView) findViewById(R.id.no10_7Label);
        txtNo10_8Label = (TextView) findViewById(R.id.no10_8Label);

        // These come three per row for question 11, covering rows 1 to 6 in order.
        txtNo11_11Label = (TextView) findViewById(R.id.no11_11Label);
        txtNo11_12Label = (TextView) findViewById(R.id.no11_12Label);
        txtNo11_13Label = (TextView) findViewById(R.id.no11_13Label);

        txtNo11_21Label = (TextView) findViewById(R.id.no11_21Label);
        txtNo11_22Label = (TextView) findViewById(R.id.no11_22Label);
        txtNo11_23Label = (TextView) findViewById(R.id.no11_23Label);

        txtNo11_31Label = (TextView) findViewById(R.id.no11_31Label);
        txtNo11_32Label = (TextView) findViewById(R.id.no11_32Label);
        txtNo11_33Label = (TextView) findViewById(R.id.no11_33Label);

        txtNo11_41Label = (TextView) findViewById(R.id.no11_41Label);
        txtNo11_42Label = (TextView) findViewById(R.id.no11_42Label);
        txtNo11_43Label = (TextView) findViewById(R.id.no11_43Label);

        txtNo11_51Label = (TextView) findViewById(R.id.no11_51Label);
        txtNo11_52Label = (TextView) findViewById(R.id.no11_52Label);
        txtNo11_53Label = (TextView) findViewById(R.id.no11_53Label);

        txtNo11_61Label = (TextView) findViewById(R.id.no11_61Label);
        txtNo11_62Label = (TextView) findViewById(R.id.no11_62Label);
        txtNo11_63Label = (TextView) findViewById(R.id.no11_63Label);


        no7edText = (EditText) findViewById(R.id.no7EditText);
        no10edText = (EditText) findViewById(R.id.no10EditText);
        no10_1edText = (EditText) findViewById(R.id.no10_1EditText);
        no10_2edText = (EditText) findViewById(R.id.no10_2EditText);
        no10_3edText = (EditText) findViewById(R.id.no10_3EditText);
        no10_4edText = (EditText) findViewById(R.id.no10_4EditText);
        no10_5edText = (EditText) findViewById(R.id.no10_5EditText);
        no10_6edText = (EditText) findViewById(R.id.no10_6EditText);
        no10_7edText = (EditText) findViewById(R.id.no10_7EditText);
        no10_8edText = (EditText) findViewById(R.id.no10_8EditText);

        // Rows 1 to 4 each pair a spinner for column 1 with two EditTexts for columns 2 and 3.
        spnNo11_11 = (Spinner) findViewById(R.id.no11_11Spinner);
        no11_12edText = (EditText) findViewById(R.id.no11_12EditText);
        no11_13edText = (EditText) findViewById(R.id.no11_13EditText);

        spnNo11_21 = (Spinner) findViewById(R.id.no11_21Spinner);
        no11_22edText = (EditText) findViewById(R.id.no11_22EditText);
        no11_23edText = (EditText) findViewById(R.id.no11_23EditText);

        spnNo11_31 = (Spinner) findViewById(R.id.no11_31Spinner);
        no11_32edText = (EditText) findViewById(R.id.no11_32EditText);
        no11_33edText = (EditText) findViewById(R.id.no11_33EditText);

        spnNo11_41 = (Spinner) findViewById(R.id.no11_41Spinner);
        no11_42edText = (EditText) findViewById(R.id.no11_42EditText);
        no11_43edText = (EditText) findViewById(R.id.no11_43EditText);

        // Rows 5 and 6 have only the column-2 and column-3 EditTexts, matching the Temp fields
        // written on click.
        no11_52edText = (EditText) findViewById(R.id.no11_52EditText);
        no11_53edText = (EditText) findViewById(R.id.no11_53EditText);

        no11_62edText = (EditText) findViewById(R.id.no11_62EditText);
        no11_63edText = (EditText) findViewById(R.id.no11_63EditText);

        spnNo8 = (Spinner) findViewById(R.id.no8Spinner);
        spnNo9 = (Spinner) findViewById(R.id.no9Spinner);

        spnNo12 = (Spinner) findViewById(R.id.no12Spinner);

        btnNext = (Button) findViewById(R.id.nextButton);

        //lable
        txtTitleLabel.setText(titleLableName);
        // Each label is set the same way: setText with a string field, then prepareSingleView with
        // that same field and view.
        mmTextUtils.prepareSingleView(titleLableName, txtTitleLabel);
        txtNo7Label.setText(no7LabelName);
        mmTextUtils.prepareSingleView(no7LabelName, txtNo7Label);
        txtNo8Label.setText(no8LabelName);
        mmTextUtils.prepareSingleView(no8LabelName, txtNo8Label);
        txtNo9Label.setText(no9LabelName);
        mmTextUtils.prepareSingleView(no9LabelName, txtNo9Label);
        txtNo10Label.setText(no10LabelName);
        mmTextUtils.prepareSingleView(no10LabelName, txtNo10Label);
        txtNo11Label.setText(no11LabelName);
        mmTextUtils.prepareSingleView(no11LabelName, txtNo11Label);
        txtNo12Label.setText(no12LabelName);
        mmTextUtils.prepareSingleView(no12LabelName, txtNo12Label);

        txtNo10_1Label.setText(no10_1LabelName);
        mmTextUtils.prepareSingleView(no10_1LabelName, txtNo10_1Label);
        txtNo10_2Label.setText(no10_2LabelName);
        mmTextUtils.prepareSingleView(no10_2LabelName, txtNo10_2Label);
        txtNo10_3Label.setText(no10_3LabelName);
        mmTextUtils.prepareSingleView(no10_3LabelName, txtNo10_3Label);
        txtNo10_4Label.setText(no10_4LabelName);
        mmTextUtils.prepareSingleView(no10_4LabelName, txtNo10_4Label);
        txtNo10_5Label.setText(no10_5LabelName);
        mmTextUtils.prepareSingleView(no10_5LabelName, txtNo10_5Label);
        txtNo10_6Label.setText(no10_6LabelName);
        mmTextUtils.prepareSingleView(no10_6LabelName, txtNo10_6Label);
        txtNo10_7Label.setText(no10_7LabelName);
        mmTextUtils.prepareSingleView(no10_7LabelName, txtNo10_7Label);
        txtNo10_8Label.setText(no10_8LabelName);
        mmTextUtils.prepareSingleView(no10_8LabelName, txtNo10_8Label);

        txtNo11Label.setText(no11LabelName);
        mmTextUtils.prepareSingleView(no11LabelName, txtNo11Label);
        txtNo11_11Label.setText(no11_11LabelName);
        mmTextUtils.prepareSingleView(no11_11LabelName, txtNo11_11Label);
        txtNo11_12Label.setText(no11_12LabelName);
        mmTextUtils.prepareSingleView(no11_12LabelName, txtNo11_12Label);
        txtNo11_13Label.setText(no11_13LabelName);
        mmTextUtils.prepareSingleView(no11_13LabelName, txtNo11_13Label);

        //2
        txtNo11_21Label.setText(no11_11LabelName);
        // Rows 2 to 4 reuse row 1's three strings. Changing no11_11LabelName, no11_12LabelName or
        // no11_13LabelName therefore relabels all four rows at once.
        mmTextUtils.prepareSingleView(no11_11LabelName, txtNo11_21Label);
        txtNo11_22Label.setText(no11_12LabelName);
        mmTextUtils.prepareSingleView(no11_12LabelName, txtNo11_22Label);
        txtNo11_23Label.setText(no11_13LabelName);
        mmTextUtils.prepareSingleView(no11_13LabelName, txtNo11_23Label);

        //3
        txtNo11_31Label.setText(no11_11LabelName);
        mmTextUtils.prepareSingleView(no11_11LabelName, txtNo11_31Label);
        txtNo11_32Label.setText(no11_12LabelName);
        mmTextUtils.prepareSingleView(no11_12LabelName, txtNo11_32Label);
        txtNo11_33Label.setText(no11_13LabelName);
        mmTextUtils.prepareSingleView(no11_13LabelName, txtNo11_33Label);

        //4
        txtNo11_41Label.setText(no11_11LabelName);
        mmTextUtils.prepareSingleView(no11_11LabelName, txtNo11_41Label);
        txtNo11_42Label.setText(no11_12LabelName);
        mmTextUtils.prepareSingleView(no11_12LabelName, txtNo11_42Label);
        txtNo11_43Label.setText(no11_13LabelName);
        mmTextUtils.prepareSingleView(no11_13LabelName, txtNo11_43Label);

        //5
        txtNo11_51Label.setText(no11_51LabelName);
        // Row 5's column-1 label has its own string but no input beneath it. Its columns 2 and 3
        // reuse row 1's strings.
        mmTextUtils.prepareSingleView(no11_51LabelName, txtNo11_51Label);
        txtNo11_52Label.setText(no11_12LabelName);
        mmTextUtils.prepareSingleView(no11_12LabelName, txtNo11_52Label);
        txtNo11_53Label.setText(no11_13LabelName);
        mmTextUtils.prepareSingleView(no11_13LabelName, txtNo11_53Label);

        //6
        txtNo11_61Label.setText(no11_61LabelName);
        // Row 6 follows the same pattern as row 5, with no11_61LabelName for column 1.
        mmTextUtils.prepareSingleView(no11_61LabelName, txtNo11_61Label);
        txtNo11_62Label.setText(no11_12LabelName);
        mmTextUtils.prepareSingleView(no11_12LabelName, txtNo11_62Label);
        txtNo11_63Label.setText(no11_13LabelName);
        mmTextUtils.prepareSingleView(no11_13LabelName, txtNo11_63Label);

        //btn
        btnNext.setText(buttonName);
        // The button needs the same text preparation as the labels, since its text is also passed
        // through prepareSingleView.
        mmTextUtils.prepareSingleView(buttonName, btnNext);


        // Once an adapter with items is set, the spinner selects position 0. getSelectedItem in
        // the click listener then has a value even if the user never opens the drop-down.
        mNo8Adapter = new SpinnerNormalAdapter(SurvayForm2Activity.this, Arrays.asList(no8Arr));
        spnNo8.setAdapter(mNo8Adapter);

        mNo9Adapter = new SpinnerNormalAdapter(SurvayForm2Activity.this, Arrays.asList(no9Arr));
        spnNo9.setAdapter(mNo9Adapter);

        mNo12Adapter = new SpinnerNormalAdapter(SurvayForm2Activity.this, Arrays.asList(no12Arr));
        spnNo12.setAdapter(mNo12Adapter);

        //1
        mNo11_11Adapter = new SpinnerNormalAdapter(SurvayForm2Activity.this, Arrays.asList(rubbertypeArr));
        // The adapters are independent, so creating them in the order 1, 3, 4, 2 does not affect
        // which list each spinner shows.
        spnNo11_11.setAdapter(mNo11_11Adapter);
        //3
        mNo11_31Adapter = new SpinnerNormalAdapter(SurvayForm2Activity.this, Arrays.asList(rubbertypeArr));
        spnNo11_31.setAdapter(mNo11_31Adapter);

        //4
        mNo11_41Adapter = new SpinnerNormalAdapter(SurvayForm2Activity.this, Arrays.asList(rubbertypeArr));
        spnNo11_41.setAdapter(mNo11_41Adapter);

        //2
        mNo11_21Adapter = new SpinnerNormalAdapter(SurvayForm2Activity.this, Arrays.asList(rubbertypeArr));
        spnNo11_21.setAdapter(mNo11_21Adapter);


        btnNext = (Button) findViewById(R.id.nextButton);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Values are read only at click time. trim removes surrounding whitespace, so "
                // 12.5 " is stored as "12.5", and an empty field is stored as an empty string
                // rather than null.
                Temp.no7 = no7edText.getText().toString().trim();
                // AdapterView returns null from getSelectedItem when its adapter has no items, and
                // toString would then throw here. All three spinner arrays are non-empty. These
                // no8 and no9 values are not trimmed.
                Temp.no8 = spnNo8.getSelectedItem().toString();
                Temp.no9 = spnNo9.getSelectedItem().toString();
                Temp.no10 = no10edText.getText().toString().trim();
                Temp.no10_1 = no10_1edText.getText().toString().trim();
                Temp.no10_2 = no10_2edText.getText().toString().trim();
                Temp.no10_3 = no10_3edText.getText().toString().trim();
                Temp.no10_4 = no10_4edText.getText().toString().trim();
                Temp.no10_5 = no10_5edText.getText().toString().trim();
                Temp.no10_6 = no10_6edText.getText().toString().trim();
                Temp.no10_7 = no10_7edText.getText().toString().trim();
                Temp.no10_8 = no10_8edText.getText().toString().trim();
                // trim touches only the ends of the string. A selected "PB- 260" therefore keeps
                // its inner space and reaches Temp as "PB- 260".
                Temp.no11_11 = spnNo11_11.getSelectedItem().toString().trim();
                Temp.no11_12 = no11_12edText.getText().toString().trim();
                Temp.no11_13 = no11_13edText.getText().toString().trim();
                Temp.no11_21 = spnNo11_21.getSelectedItem().toString().trim();
                Temp.no11_22 = no11_22edText.getText().toString().trim();
                Temp.no11_23 = no11_23edText.getText().toString().trim();
                Temp.no11_31 = spnNo11_31.getSelectedItem().toString().trim();
                Temp.no11_32 = no11_32edText.getText().toString().trim();
                Temp.no11_33 = no11_33edText.getText().toString().trim();
                Temp.no11_41 = spnNo11_41.getSelectedItem().toString().trim();
                Temp.no11_42 = no11_42edText.getText().toString().trim();
                Temp.no11_43 = no11_43edText.getText().toString().trim();

                // Rows 5 and 6 write only their columns 2 and 3, because those rows have no
                // column-1 input.
                Temp.no11_52 = no11_52edText.getText().toString().trim();
                Temp.no11_53 = no11_53edText.getText().toString().trim();

                Temp.no11_62 = no11_62edText.getText().toString().trim();
                Temp.no11_63 = no11_63edText.getText().toString().trim();

                // Like no8 and no9, the no12 spinner value is stored exactly as the array entry,
                // without trim.
                Temp.no12 = spnNo12.getSelectedItem().toString();

                // This activity is not finished here, so back from SurvayForm3Activity returns to
                // it. A second press overwrites every Temp field listed above with the current
                // values.
                startActivity(new Intent(SurvayForm2Activity.this, SurvayForm3Activity.class));
            }
        });


    }
}
