/*
 * Shows a factory's details from Intent extras and lets the user pick one of its numbers to call.
 * onCreate copies the extras into fields and fills the views. Position and email are set only when
 * present, and the office and mobile strings share one TextView. Tapping that view checks
 * CALL_PHONE and then opens a single-choice dialog. The dialog's items are built from the office
 * string split on commas. The chosen number, with hyphens removed, goes to makePhoneCall, which
 * fires ACTION_CALL.
 */
package com.dranolin.perennialcropsdivision;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;

public class FactoryDetailActivity extends AppCompatActivity {
    TextView txtTitle;
    /**
     * There is no separate mobile view: the mobile number is shown inside textOfficePhone.
     */
    TextView textName, textPosition, textLocation, textOfficePhone, textEmail;
    TextView locLabel, phoneLabel, mobileLabel;
    String Id;
    String name = "", position = "", location = "", officePhone = "", mobilePhone = "", email="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.factory_detail);
        Toolbar toolbar =( Toolbar ) findViewById(R.id.toolbar);
        txtTitle = (TextView)findViewById(R.id.title);
        textName = (TextView)findViewById(R.id.txtName);
        textPosition = (TextView)findViewById(R.id.txtPosition);
        textLocation = (TextView) findViewById(R.id.txtLocation);
        textOfficePhone = (TextView)findViewById(R.id.txtOfficePhone);
        textEmail = (TextView)findViewById(R.id.txtEmail);
        locLabel= (TextView) findViewById(R.id.locationLabel);
        phoneLabel = (TextView) findViewById(R.id.officePhoneLabel);
        mobileLabel = (TextView) findViewById(R.id.mobileLabel);

        String titleName = getIntent().getStringExtra("Title");

        MMTextUtils mmTextUtils = new MMTextUtils(this);
        txtTitle.setText(titleName);
        // The raw title is set first, and the same string is then given to MMTextUtils with its
        // view.
        mmTextUtils.prepareSingleView(titleName, txtTitle);

        if(toolbar != null) {
            setSupportActionBar(toolbar);
            // The toolbar's own title is blanked because the heading is shown in txtTitle instead.
            getSupportActionBar().setTitle("");
        }

        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getStringExtra yields null for any extra that is absent, replacing the empty defaults.
        name = getIntent().getStringExtra("Name");
        position = getIntent().getStringExtra("Position");
        location = getIntent().getStringExtra("Location");
        officePhone = getIntent().getStringExtra("Office");
        mobilePhone = getIntent().getStringExtra("Mobile");
        email = getIntent().getStringExtra("Email");

        textName.setText(name);
        mmTextUtils.prepareUnicodeView(name, textName);

        // Position and email are optional: a null extra leaves that view as the layout defines it.
        // Name and location are set unconditionally.
        if(position != null) {
            textPosition.setText(position);
            mmTextUtils.prepareUnicodeView(position, textPosition);
        }
        textLocation.setText(location);
        mmTextUtils.prepareUnicodeView(location, textLocation);
        // Both numbers are joined with three spaces, such as "111   222". A null extra appears as
        // the text "null" through string concatenation.
        textOfficePhone.setText(officePhone + "   " + mobilePhone);
        if(email !=null) {
            textEmail.setText(email);
            mmTextUtils.prepareSingleView(email, textEmail);
        }

        // Fixed label literals, each passed through prepareSingleView with the same literal.
        locLabel.setText("\u101c\u102d\u1015\u1039\u1005\u102c");
        mmTextUtils.prepareSingleView("\u101c\u102d\u1015\u1039\u1005\u102c", locLabel);
        phoneLabel.setText("\u1016\u102f\u1014\u103a\u1038");
        mmTextUtils.prepareSingleView("\u1016\u102f\u1014\u103a\u1038", phoneLabel);


        textOfficePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without CALL_PHONE the tap only requests it under code 0. Once it is granted,
                // the number must be tapped again, because onRequestPermissionsResult starts
                // nothing.
                if (ContextCompat.checkSelfPermission(FactoryDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(FactoryDetailActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 0);
                } else {
                    // Only the "Office" extra feeds the dialog. The mobile number is displayed but
                    // never offered for calling.
                    showMobileAlertDialog(officePhone);
                }
            }
        });

    }

    /**
     * Splits the office string on commas: "111-22,333" gives two items, and a string with no comma
     * gives one. Item 0 is preselected. The chosen item's text has its hyphens removed before
     * dialing, so "111-22" is dialed as "11122". Spaces around commas are kept.
     */
    private void showMobileAlertDialog(String officePhone) {
        String[] phone;
        if(officePhone.contains(",")){
            phone = officePhone.split(",");
        } else{
            phone = new String[]{officePhone};
        }

        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.choosenumber)
                .items(phone)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        makePhoneCall(text.toString().replace("-",""));
                        return false;
                    }
                })
                .positiveText(R.string.call)
                .show().setCancelable(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 0 && grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
        }
    }

    /**
     * Builds a "tel:" URI from the number and fires ACTION_CALL. Nothing happens when no app
     * resolves the intent. Permission is checked again because ACTION_CALL needs CALL_PHONE.
     */
    private void makePhoneCall(String phoneNumber) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        if (callIntent.resolveActivity(getPackageManager()) != null) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            } else {
                startActivity(callIntent);
            }
        }



    }



}
