/*
 * Shows one contact's details, which arrive as Intent extras, and places a phone call when the
 * office or mobile number is tapped. onCreate copies the extras into fields and puts each value
 * into its TextView. Each value then goes through MMTextUtils: name, position and location use
 * prepareUnicodeView, and everything else uses prepareSingleView. The two click listeners read the
 * phone fields at tap time. They check CALL_PHONE first and only then hand the number to
 * makePhoneCall, which builds and starts an ACTION_CALL intent.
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

import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

public class ContactDetailActivity extends AppCompatActivity{
    TextView txtTitle;
    TextView textName, textPosition, textLocation, textOfficePhone, textMobilePhone, textEmail;
    TextView locLabel, phoneLabel, mobileLabel;
    String Id;
    /**
     * These empty defaults are replaced in onCreate by getStringExtra, which yields null for any
     * extra the caller left out.
     */
    String name = "", position = "", location = "", officePhone = "", mobilePhone = "", email="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp = ( App ) getApplication();
        // This runs before setContentView, so whatever theme it applies is in force when the
        // layout inflates.
        Utility.setFontTheme(this, mApp.getFontStatus());
        setContentView(R.layout.contact_detail);
        Toolbar toolbar =( Toolbar ) findViewById(R.id.toolbar);
        txtTitle = (TextView)findViewById(R.id.title);
        textName = (TextView)findViewById(R.id.txtName);
        textPosition = (TextView)findViewById(R.id.txtPosition);
        textLocation = (TextView) findViewById(R.id.txtLocation);
        textOfficePhone = (TextView)findViewById(R.id.txtOfficePhone);
        textMobilePhone = (TextView)findViewById(R.id.txtMobilePhone);
        textEmail = (TextView)findViewById(R.id.txtEmail);
        locLabel= (TextView) findViewById(R.id.locationLabel);
        phoneLabel = (TextView) findViewById(R.id.officePhoneLabel);
        mobileLabel = (TextView) findViewById(R.id.mobileLabel);

        String titleName = getIntent().getStringExtra("Title");

        MMTextUtils mmTextUtils = new MMTextUtils(this);
        // The raw text is set first, and the same string is then given to MMTextUtils together
        // with the view.
        txtTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName, txtTitle);

        if(toolbar != null) {
            setSupportActionBar(toolbar);
            // The toolbar's own title is blanked because the heading is shown in txtTitle instead.
            getSupportActionBar().setTitle("");
        }

        toolbar.setNavigationIcon(R.drawable.back);
        // The back arrow just finishes this activity, returning to whichever screen started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        name = getIntent().getStringExtra("Name");
        position = getIntent().getStringExtra("Position");
        location = getIntent().getStringExtra("Location");
        officePhone = getIntent().getStringExtra("Office");
        mobilePhone = getIntent().getStringExtra("Mobile");
        email = getIntent().getStringExtra("Email");

        textName.setText(name);
        mmTextUtils.prepareUnicodeView(name, textName);
        textPosition.setText(position);
        mmTextUtils.prepareUnicodeView(position, textPosition);
        textLocation.setText(location);
        mmTextUtils.prepareUnicodeView(location, textLocation);
        textOfficePhone.setText(officePhone);
        mmTextUtils.prepareSingleView(officePhone, textOfficePhone);
        textMobilePhone.setText(mobilePhone);
        mmTextUtils.prepareSingleView(mobilePhone, textMobilePhone);
        textEmail.setText(email);
        mmTextUtils.prepareSingleView(email, textEmail);

        // These label texts are fixed literals set in code, and each one goes through
        // prepareSingleView with the same literal.
        locLabel.setText("\u100c\u102c\u1014");
        mmTextUtils.prepareSingleView("\u100c\u102c\u1014", locLabel);
        phoneLabel.setText("\u101b\u102f\u1036\u1038");
        mmTextUtils.prepareSingleView("\u101b\u102f\u1036\u1038", phoneLabel);
        mobileLabel.setText("\u1019\u102d\u102f\u1018\u102d\u102f\u1004\u103a\u1038");
        mmTextUtils.prepareSingleView("\u1019\u102d\u102f\u1018\u102d\u102f\u1004\u103a\u1038", mobileLabel);

        textOfficePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without CALL_PHONE the tap only requests it under request code 0. Once it is
                // granted, the number must be tapped again, because onRequestPermissionsResult
                // starts no call.
                if (ContextCompat.checkSelfPermission(ContactDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ContactDetailActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 0);
                } else {
                    // This reads the field at click time, so it holds the "Office" extra copied in
                    // onCreate.
                    makePhoneCall(officePhone);
                }
            }
        });

        textMobilePhone .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(ContactDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ContactDetailActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 0);
                } else {
                    // Same flow as the office number, but using the "Mobile" extra.
                    makePhoneCall(mobilePhone);
                }
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 0 && grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
        }

    }

    /**
     * Prefixes the number with "tel:" (for example "12345" becomes "tel:12345") and fires
     * ACTION_CALL. The call is skipped when no app resolves the intent. Permission is checked
     * again because ACTION_CALL needs CALL_PHONE.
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
