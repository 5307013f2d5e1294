/*
 * Shows the third step of a multi-step survey form and copies its answers into static fields of
 * Temp before opening the fourth step. onCreate inflates the layout and writes a fixed string into
 * each label. It then passes that same string and the view to MMTextUtils.prepareSingleView, and
 * backs nine spinners with SpinnerNormalAdapter lists built from the option arrays. Three
 * EditTexts take free text. Nothing is saved until the next button is pressed: its handler reads
 * every spinner and text field at that moment, while the back arrow finishes without writing
 * anything to Temp.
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

public class SurvayForm3Activity extends AppCompatActivity {
    Button btnNext;
    /**
     * Label views, one per question plus the page heading; each receives the matching LabelName
     * string in onCreate.
     */
    TextView txtTitle, txtTitleLabel, txtNo13Label, txtNo14Label, txtNo15Label, txtNo16Label, txtNo17Label, txtNo17_2Label, txtNo18Label, txtNo19Label
     , txtNo20Label, txtNo21Label, txtNo22Label, txtNo23Label;
    SpinnerNormalAdapter mNo13Adapter, mNo14Adapter, mNo15Adapter, mNo16Adapter, mNo17Adapter, mNo18Adapter, mNo20Adapter, mNo21Adapter, mNo22Adapter, mNo23Adapter;
    /**
     * Free-text answers for question 17, its second part and question 19; they have no option
     * arrays and their text goes to Temp as typed.
     */
    EditText no19edText, no17edText, no17_2edText;
    Spinner spnNo13,spnNo14,spnNo15,spnNo16, spnNo18,spnNo20, spnNo21, spnNo22, spnNo23 ;

    /**
     * Fixed display strings for the toolbar title, heading, question labels and button. Each is
     * written to its view and then handed to prepareSingleView together with that same view.
     */
    String titleName = "လေ့လာစမ်းစစ်ချက် အဆင့်(၃)";
    String titleLableName = " မြန်မာနိုင်ငံရော်ဘာစိုက်ပျိုးထုတ်လုပ်မှုလေ့လာစမ်းစစ်ချက် အဆင့်(၃)";
    String no13LabelName = "မြေဩဇာသုံးစွဲမှု ";
    String no14LabelName = "မြေသြဇာသုံးစွဲချိန် ";
    String no15LabelName = " \tကြားသီးနှံစိုက်ပျိုးမှု";
    String no16LabelName = "အစေးခြစ်လုပ်သား";
    String no17LabelName = "အစေးစတင်လှီးချိန်တွင် ပင်စည်လုံးပတ် (လက်မ) ";
    String no17_2LabelName = "အပင်အသက်";
    String no18LabelName = "အစေးလှီးစနစ် ";
    String no19LabelName = "တစ်နှစ် အစေးလှီးရက် ";
    String no20LabelName = "\tအစေးလှီးချိန်";
    String no21LabelName = " အစေးလှီးလမ်းကြောင်း";
    String no22LabelName = "\tအစေးခဲရာတွင်အသုံးပြုသည့််အက်ဆစ်";
    String no23LabelName = "အစေးစစ်ဇကာသုံးစွဲမှု ";
    String buttonName = "အဆင့်(၄) သုုိ့ သွားမည်";
    /**
     * Option lists, one per spinner question, shown in array order. The selected item's toString()
     * is stored in Temp, not its position, so editing an entry here changes the stored answer
     * value.
     */
    String[] no13Arr = {"ရှိ","မရှိ"};
    String[] no14Arr = {"မိုးဦး", "မိုးနှောင်း", "မိုးဦးနှင််မိုးနှောင်း"};
    String[] no15Arr = {"ရှိ","မရှိ"};
    String[] no16Arr = {"ကျွမ်းကျင်လုပ်သား", "မကျွမ်းကျင်လုပ်သား", "မိသားစုလုပ်သား", "ငှားရမ်းလုပ်သား"};
    /**
     * Question 18 has six choices, the longest list; the leading and trailing spaces inside
     * entries are part of the text shown and stored.
     */
    String[] no18Arr = {"ပင်စည်လုံးပတ်ထက်ဝက် နေ့စဉ်ခြစ်ခြင်း", " ပင်စည်လုံးပတ်ထက်ဝက် နေ့ခြားခြစ်ခြင်း", " ပင်စည်လုံးပတ်ထက်ဝက် (၂)ရက်ခြားခြစ်ခြင်း(၂ရက်ခြစ်၁ရက်နား)", " ပင်စည်လုံးပတ်၃ပုံ၁ပုံ နေ့စဉ်ခြစ်ခြင်း", " ပင်စည်လုံးပတ်၃ပုံ၁ပုံ နေ့ခြားခြစ်ခြင်း ", " ပင်စည်လုံးပတ်၃ပုံ၁ပုံ(၂)ရက်ခြားခြစ်ခြင်း(၂ရက်ခြစ်၁ရက်နား"};
    String[] no20Arr = {"နံနက်  ၂ နာရီ", "၃နာရီ", "၄နာရီ", "၅နာရီ", "၆နာရီ", " ၇နာရီ"};
    String[] no21Arr = {"ဘယ်မြင့်ညာနိမ််", "ညာမြင့်ဘယ်နိမ််"};
    String[] no22Arr = {"ဖောမစ်အက်ဆစ်", "ဆာလ်ဖျူရစ်အက်ဆစ်"};
    String[] no23Arr = {"ရှိ","မရှိ"};



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen opens, even though the form contains text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The cast requires the application object to be App, otherwise a ClassCastException is
        // thrown; its font status selects the font theme.
        App mApp = (App) getApplication();

        // set theme
        Utility.setFontTheme(this, mApp.getFontStatus());

        // Utility.setFontTheme runs before setContentView, so whatever it applies is already in
        // effect when this layout is inflated.
        setContentView(R.layout.survay_form3);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtTitle = (TextView) findViewById(R.id.title);
        // A single MMTextUtils instance serves the title, every question label and the button.
        final MMTextUtils mmTextUtils = new MMTextUtils(SurvayForm3Activity.this);
        txtTitle.setText(titleName);
        // Every text view is prepared the same way: setText with the string first, then
        // prepareSingleView with that same string and view. Keep the two calls paired when adding
        // a question.
        mmTextUtils.prepareSingleView(titleName, txtTitle);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Clears the action bar's own title so that only the custom title TextView shows the
            // page name.
            getSupportActionBar().setTitle("");
        }
        toolbar.setNavigationIcon(R.drawable.back);
        // The back arrow closes this activity without saving, so answers entered here are not
        // written to Temp.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txtTitleLabel = (TextView)findViewById(R.id.titleLabel);
        // Question labels
        txtNo13Label = (TextView)findViewById(R.id.no13Label);
        txtNo14Label = (TextView)findViewById(R.id.no14Label);
        txtNo15Label = (TextView)findViewById(R.id.no15Label);
        txtNo16Label = (TextView)findViewById(R.id.no16Label);
        txtNo17Label = (TextView)findViewById(R.id.no17Label);
        txtNo17_2Label = (TextView)findViewById(R.id.no17_2Label);
        txtNo18Label = (TextView)findViewById(R.id.no18Label);
        txtNo19Label = (TextView)findViewById(R.id.no19Label);
        txtNo20Label = (TextView)findViewById(R.id.no20Label);
        txtNo21Label = (TextView)findViewById(R.id.no21Label);
        txtNo22Label = (TextView)findViewById(R.id.no22Label);
        txtNo23Label = (TextView)findViewById(R.id.no23Label);

        // Edittext
        no19edText = (EditText)findViewById(R.id.no19EditText);
        no17edText = (EditText)findViewById(R.id.no17EditText);
        no17_2edText = (EditText)findViewById(R.id.no17_2EditText);

        // Spinner
        spnNo13 = (Spinner)findViewById(R.id.no13Spinner);
        spnNo14 = (Spinner)findViewById(R.id.no14Spinner);
        spnNo15 = (Spinner)findViewById(R.id.no15Spinner);
        spnNo16 = (Spinner)findViewById(R.id.no16Spinner);
        spnNo18 = (Spinner)findViewById(R.id.no18Spinner);
        spnNo20 = (Spinner)findViewById(R.id.no20Spinner);
        spnNo21 = (Spinner)findViewById(R.id.no21Spinner);
        spnNo22 = (Spinner)findViewById(R.id.no22Spinner);
        spnNo23 = (Spinner)findViewById(R.id.no23Spinner);

        // The button text and click handler are set further down, after the labels and spinners
        // are prepared.
        btnNext= (Button)findViewById(R.id.nextButton);
        // set text
        txtTitleLabel.setText(titleLableName);
        mmTextUtils.prepareSingleView(titleLableName,txtTitleLabel);
        txtNo13Label.setText(no13LabelName);
        mmTextUtils.prepareSingleView(no13LabelName,txtNo13Label);
        txtNo14Label.setText(no14LabelName);
        mmTextUtils.prepareSingleView(no14LabelName,txtNo14Label);
        txtNo15Label.setText(no15LabelName);
        mmTextUtils.prepareSingleView(no15LabelName,txtNo15Label);
        txtNo16Label.setText(no16LabelName);
        mmTextUtils.prepareSingleView(no16LabelName,txtNo16Label);
        txtNo17Label.setText(no17LabelName);
        mmTextUtils.prepareSingleView(no17LabelName,txtNo17Label);
        txtNo17_2Label.setText(no17_2LabelName);
        mmTextUtils.prepareSingleView(no17_2LabelName,txtNo17_2Label);
        txtNo18Label.setText(no18LabelName);
        mmTextUtils.prepareSingleView(no18LabelName,txtNo18Label);
        txtNo19Label.setText(no19LabelName);
        mmTextUtils.prepareSingleView(no19LabelName,txtNo19Label);
        txtNo20Label.setText(no20LabelName);
        mmTextUtils.prepareSingleView(no20LabelName,txtNo20Label);
        txtNo21Label.setText(no21LabelName);
        mmTextUtils.prepareSingleView(no21LabelName,txtNo21Label);
        txtNo22Label.setText(no22LabelName);
        mmTextUtils.prepareSingleView(no22LabelName,txtNo22Label);
        txtNo23Label.setText(no23LabelName);
        mmTextUtils.prepareSingleView(no23LabelName,txtNo23Label);
        btnNext.setText(buttonName);
        mmTextUtils.prepareSingleView(buttonName, btnNext);

        // Set Spinner Array Adapter
        mNo13Adapter= new SpinnerNormalAdapter(SurvayForm3Activity.this,Arrays.asList(no13Arr));
        // Each spinner gets its own adapter over a fixed-size list view of its array from
        // Arrays.asList. A spinner starts on its first entry, so a question the user never touches
        // is saved as its first option.
        spnNo13.setAdapter(mNo13Adapter);
        mNo14Adapter= new SpinnerNormalAdapter(SurvayForm3Activity.this,Arrays.asList(no14Arr));
        spnNo14.setAdapter(mNo14Adapter);
        mNo15Adapter= new SpinnerNormalAdapter(SurvayForm3Activity.this,Arrays.asList(no15Arr));
        spnNo15.setAdapter(mNo15Adapter);
        mNo16Adapter= new SpinnerNormalAdapter(SurvayForm3Activity.this,Arrays.asList(no16Arr));
        spnNo16.setAdapter(mNo16Adapter);
        mNo18Adapter= new SpinnerNormalAdapter(SurvayForm3Activity.this,Arrays.asList(no18Arr));
        spnNo18.setAdapter(mNo18Adapter);
        mNo20Adapter= new SpinnerNormalAdapter(SurvayForm3Activity.this,Arrays.asList(no20Arr));
        spnNo20.setAdapter(mNo20Adapter);
        mNo21Adapter= new SpinnerNormalAdapter(SurvayForm3Activity.this,Arrays.asList(no21Arr));
        spnNo21.setAdapter(mNo21Adapter);
        mNo22Adapter= new SpinnerNormalAdapter(SurvayForm3Activity.this,Arrays.asList(no22Arr));
        spnNo22.setAdapter(mNo22Adapter);
        mNo23Adapter= new SpinnerNormalAdapter(SurvayForm3Activity.this,Arrays.asList(no23Arr));
        spnNo23.setAdapter(mNo23Adapter);

        /**
         *
         * Next Button: store the answers and go to form 4
         *
         */

        btnNext = (Button) findViewById(R.id.nextButton);
        // Saving happens only here. All twelve answers are written to Temp, then
        // SurvayForm4Activity is started on top of this activity, which is not finished and stays
        // in the back stack.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save answers
                Temp.no13 = spnNo13.getSelectedItem().toString();
                // getSelectedItem().toString() requires each spinner to have a non-empty list;
                // with no selection getSelectedItem returns null and the call throws.
                Temp.no14 = spnNo14.getSelectedItem().toString();
                Temp.no15 = spnNo15.getSelectedItem().toString();
                Temp.no16 = spnNo16.getSelectedItem().toString();
                // Text fields are stored exactly as typed, including an empty string; no numeric
                // or blank check runs before moving on.
                Temp.no17 = no17edText.getText().toString();
                // The second part of question 17 goes into Temp.no17_1.
                Temp.no17_1 = no17_2edText.getText().toString();
                Temp.no18 = spnNo18.getSelectedItem().toString();
                Temp.no19 = no19edText.getText().toString();
                Temp.no20 = spnNo20.getSelectedItem().toString();
                Temp.no21 = spnNo21.getSelectedItem().toString();
                Temp.no22 = spnNo22.getSelectedItem().toString();
                Temp.no23 = spnNo23.getSelectedItem().toString();


                // The answers travel in static Temp fields rather than Intent extras, so this
                // Intent carries no data.
                startActivity(new Intent(SurvayForm3Activity.this, SurvayForm4Activity.class));
            }
        });
    }


}
