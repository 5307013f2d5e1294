/*
 * Runs one screen of a survey that collects answers to questions 24 to 34 and then uploads the
 * whole survey. onCreate builds the labels, spinners and the single text field, and wires the Save
 * button. A click copies each answer into the matching static Temp field, then calls
 * sendDataToServer. That method posts every Temp value, from no1 onward, through
 * ConnectApi.createSurvey. Its callback either opens the success dialog, whose mTimer later calls
 * goHomePage, or shows a toast; onDestroy cancels a pending mTimer.
 */
package com.dranolin.perennialcropsdivision;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dranolin.perennialcropsdivision.API.ApiConfig;
import com.dranolin.perennialcropsdivision.API.ConnectApi;
import com.dranolin.perennialcropsdivision.adapter.SpinnerNormalAdapter;
import com.dranolin.perennialcropsdivision.model.RequestInfoResponse;
import com.dranolin.perennialcropsdivision.model.Temp;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Each question from 24 to 34 has a label string, and all but question 30 also have a choice array
 * and their own SpinnerNormalAdapter. The number in each field name is the number of the Temp
 * field the answer is written to, so a new question needs a matching label view, input view,
 * adapter and Temp assignment.
 */
public class SurvayForm4Activity extends AppCompatActivity {

    /**
     * View references are found by id in onCreate and used afterwards without further null checks.
     */
    TextView txtTitle, txtTitleLabel, txtNo24Label, txtNo25Label, txtNo26Label, txtNo27Label, txtNo28Label,
            txtNo29Label, txtNo30Label, txtNo31Label, txtNo32Label, txtNo33Label, txtNo34Label;
    Spinner spnNo24, spnNo25, spnNo26, spnNo27, spnNo28, spnNo29, spnNo31, spnNo32, spnNo33, spnNo34;
    EditText no30edText;
    Button btnSave;
    /** Takes the user home after a successful send; onDestroy cancels it once the screen is gone. */
    Timer mTimer;

    /**
     * The titles are Unicode escapes. onCreate sets each one on its view and also passes it, with
     * that view, to MMTextUtils.prepareSingleView.
     */
    String titleName = "\u101c\u1031\u1037\u101c\u102c\u1005\u1019\u103a\u1038\u1005\u1005\u103a\u1001\u103b\u1000\u103a \u1021\u1006\u1004\u1037\u103a(\u1044)";
    String titleLableName = " \u1019\u103c\u1014\u103a\u1019\u102c\u1014\u102d\u102f\u1004\u103a\u1004\u1036\u101b\u1031\u102c\u103a\u1018\u102c\u1005\u102d\u102f\u1000\u103a\u1015\u103b\u102d\u102f\u1038\u1011\u102f\u1010\u103a\u101c\u102f\u1015\u103a\u1019\u103e\u102f\u101c\u1031\u1037\u101c\u102c\u1005\u1019\u103a\u1038\u1005\u1005\u103a\u1001\u103b\u1000\u103a \u1021\u1006\u1004\u1037\u103a(\u1044)";

    String no24LabelName = "\u101b\u1031\u102c\u103a\u1018\u102c\u1005\u102d\u102f\u1000\u103a\u1015\u103b\u102d\u102f\u1038\u1011\u102f\u1010\u103a\u101c\u102f\u1015\u103a\u1019\u103e\u102f\u101e\u1004\u103a\u1010\u1014\u103a\u1038\u1019\u103b\u102c\u1038\u1010\u1000\u103a\u101b\u1031\u102c\u1000\u103a\u1019\u103e\u102f";
    /**
     * The Save click stores getSelectedItem().toString() from this spinner rather than its
     * position, so editing an entry's text changes the value that gets uploaded.
     */
    String[] no24Arr = {"\u101b\u103e\u102d", "\u1019\u101b\u103e\u102d"};
    SpinnerNormalAdapter mNo24Adapter;

    String no25LabelName = "\u101b\u1031\u102c\u103a\u1018\u102c\u1021\u1015\u103c\u102c\u1038\u1000\u103c\u102d\u1010\u103a\u101b\u102c\u1010\u103d\u1004\u103a\u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u101e\u1031\u102c \u1000\u103c\u102d\u1010\u103a\u1005\u1000\u103a\u1021\u1019\u103b\u102d\u102f\u1038\u1021\u1005\u102c\u1038";
    String[] no25Arr = {"\u1042 \u101c\u102f\u1036\u1038\u1010\u103d\u1032\u101c\u1000\u103a\u101c\u103e\u100a\u103a\u1037\u1000\u103c\u102d\u1010\u103a\u1005\u1000\u103a", " \u1045 \u101c\u102f\u1036\u1038\u1010\u103d\u1032\u1000\u103c\u102d\u1010\u103a\u1005\u1000\u103a"};
    SpinnerNormalAdapter mNo25Adapter;

    String no26LabelName = "\u101b\u1031\u102c\u103a\u1018\u102c\u1021\u1015\u103c\u102c\u1038\u101c\u103e\u1006\u1031\u1038 \u1006\u102d\u102f\u1012\u102e\u101a\u1019\u103a\u1019\u1000\u103a\u1010\u102c\u1018\u102d\u102f\u1004\u103a\u1006\u102c\u101c\u103a\u1016\u102d\u102f\u1000\u103a\u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u1019\u103e\u102f";
    String[] no26Arr = {"\u101b\u103e\u102d", "\u1019\u101b\u103e\u102d"};
    SpinnerNormalAdapter mNo26Adapter;

    String no27LabelName = "\u1000\u103c\u102d\u1010\u103a\u1015\u103c\u102e\u1038\u101b\u1031\u102c\u103a\u1018\u102c\u1021\u1005\u102d\u1019\u103a\u1038\u1015\u103c\u102c\u1038\u1006\u1031\u1038\u1000\u103c\u1031\u102c\u101b\u102c\u1010\u103d\u1004\u103a\u1019\u103e\u102d\u102f\u101e\u1010\u103a\u1006\u1031\u1038\t\u1015\u102b\u101b\u102c\u1014\u102d\u102f\u1004\u103a\u1011\u101b\u102d\u102f\u1016\u102e\u1014\u1031\u102c\u101c (PNP) \u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u1019\u103e\u102f  ";
    String[] no27Arr = {"\u101b\u103e\u102d", "\u1019\u101b\u103e\u102d"};
    SpinnerNormalAdapter mNo27Adapter;

    String no28LabelName = "\u101b\u1031\u102c\u103a\u1018\u102c\u1015\u103c\u102c\u1038\u1019\u103e\u102d\u102f\u1004\u103a\u1038\u1001\u1036\u101b\u102c\u1010\u103d\u1004\u103a\u1019\u103e\u102d\u102f\u1004\u103a\u1038\u101b\u102f\u1036\u101e\u102f\u1036\u1038\u1005\u103d\u1032\u1019\u103e\u102f\t ";
    String[] no28Arr = {"\u101b\u103e\u102d", "\u1019\u101b\u103e\u102d"};
    SpinnerNormalAdapter mNo28Adapter;

    String no29LabelName = "\u101b\u1031\u102c\u103a\u1018\u102c\u1015\u1004\u103a\u1021\u102d\u102f\u1019\u103b\u102c\u1038\u1021\u102c\u1038\u1015\u103c\u1014\u103a\u1005\u102d\u102f\u1000\u103a\u101c\u102f\u1015\u103a\u1004\u1014\u103a\u1038\u1006\u1031\u102c\u1004\u103a\u101b\u103d\u1000\u103a\u101c\u102d\u102f\u1019\u103e\u102f";
    String[] no29Arr = {"\u101b\u103e\u102d", "\u1019\u101b\u103e\u102d"};
    SpinnerNormalAdapter mNo29Adapter;

    /**
     * Question 30 has no choice array. Its answer is the raw text of no30edText, stored in
     * Temp.no30 as typed and not parsed as a number.
     */
    String no30LabelName = "\u101b\u1031\u102c\u103a\u1018\u102c\u1015\u103c\u1014\u103a\u1005\u102d\u102f\u1000\u103a\u1010\u1005\u103a\u1027\u1000\u1021\u1010\u103d\u1000\u103a\u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u101c\u102d\u102f\u101e\u100a\u103a\u1037\u1004\u103d\u1031\u1015\u1019\u102c\u100f(\u101e\u102d\u1014\u103a\u1038)";

    String no31LabelName = "\u101b\u1031\u102c\u103a\u1018\u102c\u1015\u103b\u102d\u102f\u1038\u1015\u1004\u103a\u101d\u101a\u103a\u101a\u1030\u101c\u102d\u102f\u101e\u100a\u103a\u1037\u1014\u1031\u101b\u102c";
    String[] no31Arr = {"\u100c\u102c\u1014\u1015\u102d\u102f\u1004\u103a\u1015\u103b\u102d\u102f\u1038\u1001\u1004\u103a\u1038", "\u1015\u102f\u1002\u1039\u1002\u101c\u102d\u1000\u1015\u103b\u102d\u102f\u1038\u1001\u1004\u103a\u1038"};
    SpinnerNormalAdapter mNo31Adapter;

    String no32LabelName = "  \u101b\u1031\u102c\u103a\u1018\u102c\u1015\u103c\u102c\u1038\u101b\u1031\u102c\u1004\u103a\u1038\u1001\u103b\u101b\u102c\u1010\u103d\u1004\u103a \u101d\u101a\u103a\u101a\u1030\u101e\u1030\u1019\u103e \u1021\u1006\u1004\u103a\u1037\u1021\u101c\u102d\u102f\u1000\u103a\u1001\u103d\u1032\u1001\u103c\u102c\u1038\u101d\u101a\u103a\u101a\u1030\u1019\u103e\u102f";
    String[] no32Arr = {"\u101b\u103e\u102d", "\u1019\u101b\u103e\u102d"};
    SpinnerNormalAdapter mNo32Adapter;

    String no33LabelName = "\u101b\u1031\u102c\u103a\u1018\u102c\u1015\u103c\u102c\u1038\u101b\u1031\u102c\u1004\u103a\u1038\u1001\u103b\u101e\u100a\u103a\u1037\u1015\u102f\u1036\u1005\u1036\t";
    String[] no33Arr = {"\u1021\u102d\u1019\u103a\u1010\u102d\u102f\u1004\u103a\u101b\u102c\u101b\u1031\u102c\u1000\u103a\u101d\u101a\u103a\u101a\u1030\u101e\u1030\u1021\u102c\u1038\u101b\u1031\u102c\u1004\u103a\u1038", "\u1021\u101d\u101a\u103a\u1012\u102d\u102f\u1004\u103a"};
    SpinnerNormalAdapter mNo33Adapter;

    String no34LabelName = "\u101b\u1031\u102c\u103a\u1018\u102c\u1008\u1031\u1038\u1000\u103d\u1000\u103a\u1006\u102d\u102f\u1004\u103a\u101b\u102c\u101e\u1010\u1004\u103a\u1038\u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u1019\u103b\u102c\u1038\u1021\u102c\u1038 \u101e\u102d\u101b\u103e\u102d\u101b\u101e\u100a\u103a\u1037\u1014\u100a\u103a\u1038\u101c\u1019\u103a\u1038\n";
    /**
     * This is the only list with seven choices; every other spinner list on this screen has two.
     */
    String[] no34Arr = {"\u101e\u1010\u1004\u103a\u1038\u1005\u102c", "\u101b\u1031\u1012\u102e\u101a\u102d\u102f", "\u1010\u102e\u1017\u103d\u102e", "\u1015\u103d\u1032\u1005\u102c\u1038", "\u1021\u101d\u101a\u103a\u1012\u102d\u102f\u1004\u103a", "\u101d\u1014\u103a\u1011\u1019\u103a\u1038", "\u1021\u1001\u103c\u102c\u1038"};
    SpinnerNormalAdapter mNo34Adapter;

    /**
     * The Save button caption is set and prepared the same way as the labels.
     */
    String buttonName = "\u1015\u1031\u1038\u1015\u102f\u102f\u102d\u1037\u1019\u100a\u103a\u104b";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though no30edText is an
        // editable field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        App mApp = (App) getApplication();
        // The font theme is applied before setContentView, so whatever it sets is already in place
        // when the layout is inflated.
        Utility.setFontTheme(this, mApp.getFontStatus());
        setContentView(R.layout.survay_form4);

        Toolbar toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.title);
        // One MMTextUtils instance is reused for the title, every label and the button caption.
        MMTextUtils mmTextUtils = new MMTextUtils(SurvayForm4Activity.this);
        txtTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName, txtTitle);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The toolbar title is blanked so only the separate txtTitle view shows the screen
            // title.
            getSupportActionBar().setTitle("");
        }

        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Going back ends the screen without touching Temp, because answers are only
                // copied there on a Save click.
                finish();

            }
        });

        txtTitleLabel = findViewById(R.id.titleLabel);
        txtNo24Label = findViewById(R.id.no24Label);
        txtNo25Label = findViewById(R.id.no25Label);
        txtNo26Label = findViewById(R.id.no26Label);
        txtNo27Label = findViewById(R.id.no27Label);
        txtNo28Label = findViewById(R.id.no28Label);
        txtNo29Label = findViewById(R.id.no29Label);
        txtNo30Label = findViewById(R.id.no30Label);
        txtNo31Label = findViewById(R.id.no31Label);
        txtNo32Label = findViewById(R.id.no32Label);
        txtNo33Label = findViewById(R.id.no33Label);
        txtNo34Label = findViewById(R.id.no34Label);

        no30edText = findViewById(R.id.no30EditText);
        spnNo24 = findViewById(R.id.no24Spinner);
        spnNo25 = findViewById(R.id.no25Spinner);
        spnNo26 = findViewById(R.id.no26Spinner);
        spnNo27 = findViewById(R.id.no27Spinner);
        spnNo28 = findViewById(R.id.no28Spinner);
        spnNo29 = findViewById(R.id.no29Spinner);
        spnNo31 = findViewById(R.id.no31Spinner);
        spnNo32 = findViewById(R.id.no32Spinner);
        spnNo33 = findViewById(R.id.no33Spinner);
        spnNo34 = findViewById(R.id.no34Spinner);

        btnSave = findViewById(R.id.sendButton);

        // Every label follows the same pair: setText with the string, then prepareSingleView with
        // the same string and view. Keep both calls together when adding or renaming a question.
        txtTitleLabel.setText(titleLableName);
        mmTextUtils.prepareSingleView(titleLableName, txtTitleLabel);
        txtNo24Label.setText(no24LabelName);
        mmTextUtils.prepareSingleView(no24LabelName, txtNo24Label);
        txtNo25Label.setText(no25LabelName);
        mmTextUtils.prepareSingleView(no25LabelName, txtNo25Label);
        txtNo26Label.setText(no26LabelName);
        mmTextUtils.prepareSingleView(no26LabelName, txtNo26Label);
        txtNo27Label.setText(no27LabelName);
        mmTextUtils.prepareSingleView(no27LabelName, txtNo27Label);
        txtNo28Label.setText(no28LabelName);
        mmTextUtils.prepareSingleView(no28LabelName, txtNo28Label);
        txtNo29Label.setText(no29LabelName);
        mmTextUtils.prepareSingleView(no29LabelName, txtNo29Label);
        txtNo30Label.setText(no30LabelName);
        mmTextUtils.prepareSingleView(no30LabelName, txtNo30Label);
        txtNo31Label.setText(no31LabelName);
        mmTextUtils.prepareSingleView(no31LabelName, txtNo31Label);
        txtNo32Label.setText(no32LabelName);
        mmTextUtils.prepareSingleView(no32LabelName, txtNo32Label);
        txtNo33Label.setText(no33LabelName);
        mmTextUtils.prepareSingleView(no33LabelName, txtNo33Label);
        txtNo34Label.setText(no34LabelName);
        mmTextUtils.prepareSingleView(no34LabelName, txtNo34Label);

        btnSave.setText(buttonName);
        mmTextUtils.prepareSingleView(buttonName, btnSave);



        // set spinner adapter
        mNo24Adapter = new SpinnerNormalAdapter(this, Arrays.asList(no24Arr));
        // Each spinner gets a list view of its array from Arrays.asList. With a non-empty adapter
        // a Spinner starts on position 0, so every question has an answer even if the user never
        // opens it.
        spnNo24.setAdapter(mNo24Adapter);

        mNo25Adapter = new SpinnerNormalAdapter(this, Arrays.asList(no25Arr));
        spnNo25.setAdapter(mNo25Adapter);

        mNo26Adapter = new SpinnerNormalAdapter(this, Arrays.asList(no26Arr));
        spnNo26.setAdapter(mNo26Adapter);

        mNo27Adapter = new SpinnerNormalAdapter(this, Arrays.asList(no27Arr));
        spnNo27.setAdapter(mNo27Adapter);

        mNo28Adapter = new SpinnerNormalAdapter(this, Arrays.asList(no28Arr));
        spnNo28.setAdapter(mNo28Adapter);

        mNo29Adapter = new SpinnerNormalAdapter(this, Arrays.asList(no29Arr));
        spnNo29.setAdapter(mNo29Adapter);

        mNo31Adapter = new SpinnerNormalAdapter(this, Arrays.asList(no31Arr));
        spnNo31.setAdapter(mNo31Adapter);

        mNo32Adapter = new SpinnerNormalAdapter(this, Arrays.asList(no32Arr));
        spnNo32.setAdapter(mNo32Adapter);

        mNo33Adapter = new SpinnerNormalAdapter(this, Arrays.asList(no33Arr));
        spnNo33.setAdapter(mNo33Adapter);

        mNo34Adapter = new SpinnerNormalAdapter(this, Arrays.asList(no34Arr));
        spnNo34.setAdapter(mNo34Adapter);


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Answers are read only at click time. Pressing Save again, for example after a
                // failed send, overwrites these Temp fields with the current selections before
                // resending.
                Temp.no24 = spnNo24.getSelectedItem().toString();
                Temp.no25 = spnNo25.getSelectedItem().toString();
                Temp.no26 = spnNo26.getSelectedItem().toString();
                Temp.no27 = spnNo27.getSelectedItem().toString();
                Temp.no28 = spnNo28.getSelectedItem().toString();
                Temp.no29 = spnNo29.getSelectedItem().toString();
                Temp.no30 = no30edText.getText().toString();
                Temp.no31 = spnNo31.getSelectedItem().toString();
                Temp.no32 = spnNo32.getSelectedItem().toString();
                Temp.no33 = spnNo33.getSelectedItem().toString();
                Temp.no34 = spnNo34.getSelectedItem().toString();

                // sendDataToServer reads the Temp fields, so every assignment above has to finish
                // before this call.
                sendDataToServer();

            }
        });


    }

    private void sendDataToServer() {
        // The progress dialog cannot be cancelled by back or an outside tap, and it stays up until
        // one of the two callback branches dismisses it.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading .... ");
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // A new RestAdapter aimed at ApiConfig.URL is built on each send; nothing is kept between
        // attempts.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(ApiConfig.URL)
                .build();

        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);

        // Arguments are positional, so their order must match the createSurvey parameters exactly.
        // There are 58 Temp values: no1–no10, no10_1–no10_8, sixteen no11_ fields, no12–no17,
        // no17_1 and no18–no34, followed by the callback. Only no24–no34 are assigned in this
        // class. Retrofit 1 on Android delivers this callback on the main thread, which is why it
        // can touch dialogs and toasts.
        connectApi.createSurvey(

                Temp.no1,
                Temp.no2,
                Temp.no3,
                Temp.no4,
                Temp.no5,
                Temp.no6,
                Temp.no7,
                Temp.no8 ,
                Temp.no9,
                Temp.no10,
                Temp.no10_1,
                Temp.no10_2,
                Temp.no10_3,
                Temp.no10_4,
                Temp.no10_5,
                Temp.no10_6,
                Temp.no10_7,
                Temp.no10_8,
                Temp.no11_11,
                Temp.no11_12,
                Temp.no11_13,
                Temp.no11_21,
                Temp.no11_22,
                Temp.no11_23,
                Temp.no11_31,
                Temp.no11_32,
                Temp.no11_33,
                Temp.no11_41,
                Temp.no11_42,
                Temp.no11_43,
                Temp.no11_52,
                Temp.no11_53,
                Temp.no11_62,
                Temp.no11_63,
                Temp.no12,
                Temp.no13,
                Temp.no14,
                Temp.no15,
                Temp.no16,
                Temp.no17,
                Temp.no17_1,
                Temp.no18,
                Temp.no19,
                Temp.no20,
                Temp.no21,
                Temp.no22,
                Temp.no23,
                Temp.no24,
                Temp.no25,
                Temp.no26,
                Temp.no27,
                Temp.no28,
                Temp.no29,
                Temp.no30,
                Temp.no31,
                Temp.no32,
                Temp.no33,
                Temp.no34,

                new Callback<RequestInfoResponse>() {
                    @Override
                    public void success(RequestInfoResponse requestInfoResponse, Response response) {
                        // The progress dialog is closed first in both callback branches, so it
                        // never stays on screen after a reply or an error.
                        dialog.dismiss();

                        // Only a response whose success flag is true leads to the success dialog
                        // and the return home. Otherwise a message says the send failed and the
                        // form stays open with its current values.
                        if (requestInfoResponse.getSuccess()) {
                            showSuccessDialog();
                        } else {
                            Toast.makeText(getApplicationContext(), "Sending failed, please try again later.", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // After a failure a message says so, the user stays on this screen, and
                        // pressing Save again resends every Temp field.
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Sending failed, please try again later.", Toast.LENGTH_LONG).show();
                    }
                }
        );

    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing HomePageActivity in the
     * task, so back from home does not return to the form screens. finish then ends this one as
     * well.
     */
    public void goHomePage() {
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a dialog with no title bar from the successrequest layout. Its label gets the same
     * setText and prepareSingleView treatment as the form labels.
     */
    private void showSuccessDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.successrequest);
        TextView label = (TextView) dialog.findViewById(R.id.label);

        // The application context is used here, unlike onCreate's MMTextUtils, which was built
        // with the activity.
        MMTextUtils mmTextUtils = new MMTextUtils(getApplicationContext());

        String labelLang = "\u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u1019\u103b\u102c\u1038\u1021\u102c\u1038 \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1005\u103d\u102c \u1015\u102f\u102f\u102d\u1037\u1006\u1031\u102c\u1004\u103a\u1015\u103c\u102e\u1038\u101e\u103d\u102c\u1038\u1015\u102b\u1015\u103c\u102e\u104b";
        label.setText(labelLang);
        mmTextUtils.prepareSingleView(labelLang, label);

        // The user may close the dialog early by back or an outside tap. The scheduled task still
        // runs after three seconds and goes home either way.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Showing a dialog on an activity that is finishing can fail because its window is going
        // away, so show is skipped then. The timer below is still scheduled.
        if (!this.isFinishing()) {
            dialog.show();
        }
        // close the dialog and return to the home page after 3 seconds
        mTimer = new Timer();
        // The delay of 3000 ms means three seconds pass between the success dialog appearing and
        // goHomePage being called.
        mTimer.schedule(new TimerTask() {
            public void run() {
                dialog.dismiss();
                goHomePage();
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // mTimer stays null unless showSuccessDialog ran, hence the check. Cancelling drops the
        // pending home-page task, so it does not run after this screen is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
