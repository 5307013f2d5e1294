/*
 * Shows the first page of a survey form: Burmese field labels, name, age, phone and address
 * inputs, and gender and education pickers. onCreate finds every view, sets each label's text,
 * passes the same string and view to MMTextUtils.prepareSingleView, and fills both spinners from
 * fixed arrays. Tapping the next button copies the entered values into the static fields Temp.no1
 * to Temp.no6 and then starts SurvayForm2Activity. No values are checked or saved with the
 * activity state, so Temp holds only what was on screen at the last tap.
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
 * The view fields are set only in onCreate, and the button listener reads the input fields and
 * spinners through them at click time.
 */
public class SurvayForm1Activity extends AppCompatActivity {

    TextView txtTitle, txtTitleLabel, txtNameLabel, txtAgeLabel, txtGenderLabel, txtEducationLabel, txtPhoneLabel, txtAddressLabel;
    TextView txtAddress1Label, txtAddress2Label, txtAddress3Label, txtAddress4Label;
    EditText edtAddress1, edtAddress2, edtAddress3, edtAddress4, edtName, edtPhone, edtAge;
    Spinner spnGender, spnEducation;
    Button btnNext;
    SpinnerNormalAdapter mGenderAdapter, mEducationAdapter;

    MMTextUtils mmTextUtils;

    /**
     * Label texts live in fields so that the same value can go to both setText and
     * prepareSingleView; if a text changes, both calls for that view get the new value.
     */
    String titleName = "\u101c\u1031\u1037\u101c\u102c\u1005\u1019\u103a\u1038\u1005\u1005\u103a\u1001\u103b\u1000\u103a \u1021\u1006\u1004\u1037\u103a(\u1041)";
    String titleLableName = " \u1019\u103c\u1014\u103a\u1019\u102c\u1014\u102d\u102f\u1004\u103a\u1004\u1036\u101b\u1031\u102c\u103a\u1018\u102c\u1005\u102d\u102f\u1000\u103a\u1015\u103b\u102d\u102f\u1038\u1011\u102f\u1010\u103a\u101c\u102f\u1015\u103a\u1019\u103e\u102f\u101c\u1031\u1037\u101c\u102c\u1005\u1019\u103a\u1038\u1005\u1005\u103a\u1001\u103b\u1000\u103a \u1021\u1006\u1004\u1037\u103a(\u1041)";
    String nameLabelName = "အမည်";
    String genderLabelName = "လိင် (ကျား/မ)";
    String ageLabelName = "\u1021\u101e\u1000\u1039";
    String educationLabelName = "ပညာအရည်အချင်း  ";
    String phoneLabelName = "ဆက်သွယ်ရန်ဖုန်း ";
    String addressLabelName = "\u101c\u102d\u1015\u1039\u1005\u102c";
    String addressLabel1Name = "တိုင်းဒေသကြီး/ပြည်နယ်";
    String addressLabel2Name = "ခရိုင်";
    String addressLabel3Name = "    \u107f\u1019\u102d\u1033\u1095\u1014\u101a\u1039";
    String addressLabel4Name = "ရပ်ကွက်/ ကျေးရွာ";

    String buttonName = "\u1021\u1006\u1004\u1037\u103a(\u1042) \u101e\u102f\u102f\u102d\u1037 \u101e\u103d\u102c\u1038\u1019\u100a\u103a";

    /**
     * Array order fixes the spinner positions; a Spinner with a non-empty adapter starts at
     * position 0, so the first entry of each array is the default pick.
     */
    String[] genderArr = {"ကျား", "မ"};
    String[] educationArr = {"ဘွဲ့ရ", "အထက်တန်း", "အလယ်တန်း", "မူလတန်း", "ရေးတတ်ဖတ်တတ်", " အခြား"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the layout contains
        // EditText fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        App mApp = ((App) getApplication());
        // Runs before setContentView, so whatever it changes is in place when the layout is
        // inflated.
        Utility.setFontTheme(this, mApp.getFontStatus());
        setContentView(R.layout.survay_form1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        txtTitle = (TextView)findViewById(R.id.title);
        // MMTextUtils must exist before any prepareSingleView call here and before the zgToUni
        // calls in the button listener, which reuse this one instance.
        mmTextUtils = new MMTextUtils(this);
        txtTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName,txtTitle);
        // Clears the action bar title so the heading shown is the separately prepared txtTitle
        // text.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
        }

        toolbar.setNavigationIcon(R.drawable.back);
        // The back icon finishes this activity and returns to whichever screen started it; nothing
        // is written to Temp on this path.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txtTitleLabel = (TextView) findViewById(R.id.titleLabel);
        txtNameLabel = (TextView) findViewById(R.id.nameLabel);
        txtAgeLabel = (TextView) findViewById(R.id.ageLabel);
        txtGenderLabel = (TextView) findViewById(R.id.genderLabel);
        txtEducationLabel = (TextView) findViewById(R.id.educationLabel);
        txtPhoneLabel = (TextView) findViewById(R.id.phoneLabel);
        txtAddressLabel = (TextView) findViewById(R.id.addressLabel);
        txtAddress1Label = (TextView) findViewById(R.id.address1Label);
        txtAddress2Label = (TextView) findViewById(R.id.address2Label);
        txtAddress3Label = (TextView) findViewById(R.id.address3Label);
        txtAddress4Label = (TextView) findViewById(R.id.address4Label);

        edtName = (EditText) findViewById(R.id.nameEditText);
        edtAge = (EditText) findViewById(R.id.ageEditText);
        edtPhone = (EditText) findViewById(R.id.phoneEditText);
        edtAddress1 = (EditText) findViewById(R.id.address1EditText);
        edtAddress2 = (EditText) findViewById(R.id.address2EditText);
        edtAddress3 = (EditText) findViewById(R.id.address3EditText);
        edtAddress4 = (EditText) findViewById(R.id.address4EditText);

        spnGender = (Spinner) findViewById(R.id.genderSpinner);
        spnEducation = (Spinner) findViewById(R.id.educationSpinner);
        btnNext = (Button) findViewById(R.id.nextButton);

        // Each label follows the same pattern of setText, then prepareSingleView with the
        // identical string and view.
        txtTitleLabel.setText(titleLableName);
        mmTextUtils.prepareSingleView(titleLableName,txtTitleLabel);
        txtNameLabel.setText(nameLabelName);
        mmTextUtils.prepareSingleView(nameLabelName,txtNameLabel);
        txtAgeLabel.setText(ageLabelName);
        mmTextUtils.prepareSingleView(ageLabelName,txtAgeLabel);
        txtGenderLabel.setText(genderLabelName);
        mmTextUtils.prepareSingleView(genderLabelName,txtGenderLabel);
        txtEducationLabel.setText(educationLabelName);
        mmTextUtils.prepareSingleView(educationLabelName,txtEducationLabel);
        txtPhoneLabel.setText(phoneLabelName);
        mmTextUtils.prepareSingleView(phoneLabelName,txtPhoneLabel);

        txtAddressLabel.setText(addressLabelName);
        mmTextUtils.prepareSingleView(addressLabelName,txtAddressLabel);
        txtAddress1Label.setText(addressLabel1Name);
        mmTextUtils.prepareSingleView(addressLabel1Name,txtAddress1Label);
        txtAddress2Label.setText(addressLabel2Name);
        mmTextUtils.prepareSingleView(addressLabel2Name,txtAddress2Label);
        txtAddress3Label.setText(addressLabel3Name);
        mmTextUtils.prepareSingleView(addressLabel3Name,txtAddress3Label);
        txtAddress4Label.setText(addressLabel4Name);
        mmTextUtils.prepareSingleView(addressLabel4Name,txtAddress4Label);

        btnNext.setText(buttonName);
        mmTextUtils.prepareSingleView(buttonName,btnNext);

        // Arrays.asList wraps the array as a fixed-size list, so the spinner choices are exactly
        // the array entries in array order.
        mGenderAdapter = new SpinnerNormalAdapter(this, Arrays.asList(genderArr));

        spnGender.setAdapter(mGenderAdapter);

        mEducationAdapter = new SpinnerNormalAdapter(this, Arrays.asList(educationArr));

        spnEducation.setAdapter(mEducationAdapter);

        btnNext = (Button) findViewById(R.id.nextButton);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the name and the joined address pass through zgToUni; age and phone are
                // just trimmed. Nothing is validated, so an empty field stores an empty string.
                Temp.no1 = mmTextUtils.zgToUni(edtName.getText().toString().trim());
                Temp.no2 = edtAge.getText().toString().trim();
                // getSelectedItem().toString() stores the spinner's current item as text, not its
                // position index.
                Temp.no3 = spnGender.getSelectedItem().toString();
                Temp.no4 = spnEducation.getSelectedItem().toString();
                Temp.no5 = edtPhone.getText().toString().trim();
                // The four address parts are trimmed and joined with a spaced separator literal
                // before conversion. For example, parts "A", "B", "C", "D" give "A ၊ B ၊ C ၊ D".
                // Blank parts still keep their separators, so four empty fields give " ၊  ၊  ၊ ".
                Temp.no6 = mmTextUtils.zgToUni(edtAddress1.getText().toString().trim() + " ၊ " + edtAddress2.getText().toString().trim() + " ၊ " +
                        edtAddress3.getText().toString().trim() + " ၊ " + edtAddress4.getText().toString().trim());

                // All Temp fields are written before this call, so they hold the current input
                // when the next activity starts. This activity is not finished, so back navigation
                // returns to the filled-in form.
                startActivity(new Intent(SurvayForm1Activity.this, SurvayForm2Activity.class));
            }
        });

    }
}
