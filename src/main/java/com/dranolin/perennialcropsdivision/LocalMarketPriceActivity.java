/*
 * Shows crop prices for the item given by the "ID" intent extra. On creation it requests the
 * latest prices and fills a RecyclerView through CropPriceApiAdapter. Tapping the date icon opens
 * a date picker, and the chosen day triggers a search for that day's prices. Both requests share
 * dataList, mPriceAdapter, textDate and textLabel: on success they replace the list and the
 * adapter, and otherwise they clear the list and show a fixed message. idString must be set in
 * onCreate before any search, because searchCropPrice reads the field and does not take it as an
 * argument.
 */
package com.dranolin.perennialcropsdivision;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranolin.perennialcropsdivision.API.ApiConfig;
import com.dranolin.perennialcropsdivision.API.ConnectApi;
import com.dranolin.perennialcropsdivision.adapter.CropPriceApiAdapter;
import com.dranolin.perennialcropsdivision.adapter.LocalMarketAdapter;
import com.dranolin.perennialcropsdivision.dbmodule.LocalMarketPrices;
import com.dranolin.perennialcropsdivision.model.rubber.cropprice.CropPriceApi;
import com.dranolin.perennialcropsdivision.model.rubber.cropprice.CropPriceApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.marketinfo.LocalMarketPriceApi;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LocalMarketPriceActivity extends AppCompatActivity {
    RecyclerView mRecyclerView;
    LocalMarketAdapter mAdapter;
    List<LocalMarketPriceApi> marketApiList = new ArrayList<>();
    List<LocalMarketPrices> showMarketList = new ArrayList<>();

    SimpleDateFormat formatter;
    SimpleDateFormat format;

    String idString;
    ImageView imgDate;
    TextView textDate, textLabel;
    /**
     * Today's date, read again each time the date icon is tapped and passed to DatePickerDialog as
     * its initial selection.
     */
    private int mYear, mMonth, mDay;

    TextView txtTitle,txtNameLabel,txtCityLabel,txtUnitLabel,txtPriceLabel;
    MMTextUtils mmTextUtils;
    /**
     * Column header texts, set once in onCreate; each one is also handed to
     * MMTextUtils.prepareUnicodeView with its view.
     */
    String nameString="\u1021\u1019\u100a\u103a";
    String cityString=" \u1019\u103c\u102d\u102f\u1037";
    String unitString="\u101a\u1030\u1014\u1005\u103a";
    String priceString="\u1008\u1031\u1038\u1014\u103e\u102f\u1014\u103a\u1038/ \u1000\u103b\u1015\u103a";
    /**
     * Shown in textLabel after the latest-price request succeeds, whether or not it returned rows;
     * cleared as soon as the user picks a date.
     */
    String labelString="\u1014\u1031\u102c\u1000\u103a\u1006\u102f\u1036\u1038\u101b\u101b\u103e\u102d\u101e\u1031\u102c \u1005\u103b\u1031\u1038\u1014\u103e\u102f\u1014\u103a\u1038\u1019\u103b\u102c\u1038\u1016\u103c\u1005\u103a\u1015\u102b\u101e\u100a\u103a\u104b  \u1021\u1001\u103b\u102d\u1014\u103a\u1014\u103e\u1004\u1037\u103a\u1021\u100a\u102e \u1015\u103c\u1031\u102c\u1004\u103a\u1038\u101c\u1032\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b";

    /**
     * Rebuilt on every successful response. The field keeps it so that the failure and
     * unsuccessful paths can notify it after dataList has been cleared.
     */
    CropPriceApiAdapter mPriceAdapter;
    /**
     * Backing rows for mPriceAdapter. A successful response reassigns this field to the response's
     * list, so from then on the adapter and the field refer to the same list until the next
     * response.
     */
    List<CropPriceApi> dataList = new ArrayList<>();

    Calendar c ;
    int day;
    int month;
    int year;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so that whatever theme it applies is already in place when
        // the layout is inflated.
        App mApp = ((App) getApplication());
        Utility.setFontTheme(this, mApp.getFontStatus());
        setContentView(R.layout.localmarket);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        imgDate=(ImageView)findViewById(R.id.imgDate);
        textDate = (TextView) findViewById(R.id.txtDate);
        textLabel = (TextView) findViewById(R.id.label);

        // Both extras come from the launching intent; getStringExtra yields null for a missing
        // key. ID is later sent as the crop identifier in both requests.
        String titleName=getIntent().getStringExtra("Title");
        idString =getIntent().getStringExtra("ID");
        txtTitle=(TextView)findViewById(R.id.title);

        txtNameLabel=(TextView)findViewById(R.id.txtNameLabel);
        txtCityLabel=(TextView)findViewById(R.id.txtCityLabel);
        txtUnitLabel=(TextView)findViewById(R.id.txtUnitLabel);
        txtPriceLabel=(TextView)findViewById(R.id.txtPriceLabel);

        mmTextUtils = new MMTextUtils(LocalMarketPriceActivity.this);


        // The title gets a leading space before display; the unpadded titleName is what
        // MMTextUtils receives below.
        txtTitle.setText(" "+titleName);

        mmTextUtils.prepareSingleView(titleName,txtTitle);

        txtNameLabel.setText(nameString);
        txtCityLabel.setText(cityString);
        txtUnitLabel.setText(unitString);
        txtPriceLabel.setText(priceString);

        mmTextUtils.prepareUnicodeView(nameString,txtNameLabel);
        mmTextUtils.prepareUnicodeView(cityString,txtCityLabel);
        mmTextUtils.prepareUnicodeView(unitString,txtUnitLabel);
        mmTextUtils.prepareUnicodeView(priceString,txtPriceLabel);


        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // An empty action bar title leaves the title TextView from the layout as the only
            // visible title.
            getSupportActionBar().setTitle("");
        }
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the activity; no result is returned to the caller.
                finish();
            }
        });
        // Loads once per creation, independently of the picker. A later date pick replaces
        // whatever rows and label this request showed.
        getLatestCropPrice(idString);

        imgDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // Calendar.MONTH is zero-based, which is the same convention DatePickerDialog
                // uses, so the value is passed through unchanged.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(LocalMarketPriceActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                try {
                                    formatter = new SimpleDateFormat("dd-MM-yyyy");
                                    // monthOfYear is zero-based, hence the +1. Day and month are
                                    // not zero-padded: day 5 with month index 2 gives "5-3-"
                                    // followed by the year, which the default lenient dd-MM-yyyy
                                    // parser still accepts.
                                    String dateInString = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                    Date date = formatter.parse(dateInString);

                                    // The picked date is reformatted by Utility for display; only
                                    // this text goes into textDate, never the built string.
                                    String dateFormat = Utility.getSimpleDateFmt(date);

                                    textDate.setText(dateFormat);
                                    mmTextUtils.prepareSingleView(dateFormat,textDate);
                                    // Clears the previous message, so the label stays empty until
                                    // the search callback sets new text.
                                    textLabel.setText("");

                                    Log.e("Date", date.toString());
                                    // The search parameter is Date.toString() output, in the form
                                    // "EEE MMM dd HH:mm:ss zzz yyyy" for the default zone. It is
                                    // not the dd-MM-yyyy text built above.
                                    searchCropPrice(date.toString());


                                } catch (Exception e) {
                                    // If parsing or formatting throws, the error is logged and no
                                    // search is sent.
                                    Log.e("Exception", e.getMessage().toString());
                                }

                            }
                        }, mYear, mMonth, mDay);

                datePickerDialog.show();
            }
        });

    }

    private void getLatestCropPrice(String id){
        // Shown until either callback dismisses it; each request creates its own dialog.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading .... ");
        dialog.show();

        // A new RestAdapter and ConnectApi proxy are built on each call against ApiConfig.URL;
        // nothing is reused between requests.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);

        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        Log.e("ID String",id);
        // The call is asynchronous and returns at once; all view updates happen in the callback
        // methods below.
        connectApi.getLatestCropPrice(id,new retrofit.Callback<CropPriceApiResponse>() {
            @Override
            public void success(CropPriceApiResponse cropPriceResponse, Response response) {

                dialog.dismiss();
                // Clearing first empties the list the current adapter still holds. If the response
                // then turns out unsuccessful, the notify calls in the else branch redraw an empty
                // table.
                dataList.clear();
                if(cropPriceResponse.getSuccess())
                {
                    // The field now points to the response's list, so the old, cleared list is
                    // dropped with the old adapter.
                    dataList= cropPriceResponse.getData() ;

                    if (dataList.size()>0){
                        mPriceAdapter=new CropPriceApiAdapter(LocalMarketPriceActivity.this,dataList);
                        mRecyclerView.setAdapter(mPriceAdapter);
                        // Only the first row's createdAt sets the header date, formatted by
                        // Utility.getShowDateFormatDetail; the same call is repeated for
                        // MMTextUtils.
                        textDate.setText(Utility.getShowDateFormatDetail(dataList.get(0).getCreatedAt()));
                        mmTextUtils.prepareSingleView(Utility.getShowDateFormatDetail(dataList.get(0).getCreatedAt()),textDate);
                        textLabel.setText(labelString);
                        mmTextUtils.prepareSingleView(labelString,textLabel);

                    }else {
                        // An empty result still installs a fresh adapter, so earlier rows
                        // disappear; textDate keeps whatever it showed before.
                        mPriceAdapter=new CropPriceApiAdapter(LocalMarketPriceActivity.this,dataList);
                        mRecyclerView.setAdapter(mPriceAdapter);
                        textLabel.setText(labelString);
                        mmTextUtils.prepareSingleView(labelString,textLabel);
                    }

                }
                else{
                    // mAdapter is notified only when it is non-null; mPriceAdapter then redraws
                    // the list that was cleared above.
                    if (mAdapter!=null)
                        mAdapter.notifyDataSetChanged();
                    if (mPriceAdapter!=null)
                        mPriceAdapter.notifyDataSetChanged();

                    // The same fixed message is also shown by the failure callback, so the user
                    // sees no difference between an unsuccessful response and a network error.
                    textLabel.setText("\u101c\u1030\u1000\u103c\u102e\u1038\u1019\u1004\u103a\u1038 \u101b\u103e\u102c\u1016\u103d\u1031\u101c\u102d\u102f\u1000\u103a\u101e\u1031\u102c \u101b\u1000\u103a\u1021\u1010\u103d\u1000\u103a \u1005\u103b\u1031\u1038\u1014\u103e\u102f\u1014\u103a\u1038 \u1019\u101b\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b\u104a\u104a");
                    mmTextUtils.prepareSingleView("\u101c\u1030\u1000\u103c\u102e\u1038\u1019\u1004\u103a\u1038 \u101b\u103e\u102c\u1016\u103d\u1031\u101c\u102d\u102f\u1000\u103a\u101e\u1031\u102c \u101b\u1000\u103a\u1021\u1010\u103d\u1000\u103a \u1005\u103b\u1031\u1038\u1014\u103e\u102f\u1014\u103a\u1038 \u1019\u101b\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b\u104a\u104a",textLabel);
                }
            }

            @Override
            public void failure(RetrofitError error) {


                // Clearing and then notifying the existing adapter removes the displayed rows even
                // though no new data arrived.
                dataList.clear();
                dialog.dismiss();
                if (mPriceAdapter!=null)
                    mPriceAdapter.notifyDataSetChanged();

                textLabel.setText("\u101c\u1030\u1000\u103c\u102e\u1038\u1019\u1004\u103a\u1038 \u101b\u103e\u102c\u1016\u103d\u1031\u101c\u102d\u102f\u1000\u103a\u101e\u1031\u102c \u101b\u1000\u103a\u1021\u1010\u103d\u1000\u103a \u1005\u103b\u1031\u1038\u1014\u103e\u102f\u1014\u103a\u1038 \u1019\u101b\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b\u104a\u104a");
                mmTextUtils.prepareSingleView("\u101c\u1030\u1000\u103c\u102e\u1038\u1019\u1004\u103a\u1038 \u101b\u103e\u102c\u1016\u103d\u1031\u101c\u102d\u102f\u1000\u103a\u101e\u1031\u102c \u101b\u1000\u103a\u1021\u1010\u103d\u1000\u103a \u1005\u103b\u1031\u1038\u1014\u103e\u102f\u1014\u103a\u1038 \u1019\u101b\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b\u104a\u104a",textLabel);
            }
        });


    }

    // Returns the day before the given yyyy-MM-dd date
    private String toDate(String timestamp){
        String myDate;

        // Parsing uses the default lenient mode. If it throws, c keeps the current time, so the
        // result is the day before today.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Calendar c = Calendar.getInstance();
        try{
            c.setTime(sdf.parse(timestamp));
        }catch(ParseException e){
            e.printStackTrace();
        }

        // Calendar.add rolls across month and year boundaries, so the first of a month gives the
        // last day of the previous month.
        c.add(Calendar.DAY_OF_MONTH, -1);

        myDate = sdf.format(c.getTime());

        return myDate;
    }
    /**
     * Follows the same flow as getLatestCropPrice but calls getSearchCropPriceData with idString
     * and the given date. It never touches textDate, which onDateSet has already filled with the
     * picked day.
     */
    private  void searchCropPrice(String mobileDate){
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading .... ");
        dialog.show();

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);

        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        Log.e("Search Date ",mobileDate+idString);
        connectApi.getSearchCropPriceData(idString,mobileDate,new retrofit.Callback<CropPriceApiResponse>() {
            @Override
            public void success(CropPriceApiResponse cropPriceResponse, Response response) {

                dialog.dismiss();
                dataList.clear();
                if(cropPriceResponse.getSuccess())
                {
                    dataList= cropPriceResponse.getData() ;

                    // When rows come back, the label switches to the search-result message instead
                    // of labelString.
                    if (dataList.size()>0){
                        mPriceAdapter=new CropPriceApiAdapter(LocalMarketPriceActivity.this,dataList);
                        mRecyclerView.setAdapter(mPriceAdapter);
                        textLabel.setText(" \u101b\u103e\u102c\u1016\u103d\u1031\u101c\u102d\u102f\u1000\u103a\u101e\u1031\u102c \u101b\u1000\u103a\u1021\u1010\u103d\u1000\u103a \u1005\u103b\u1031\u1038\u1014\u103e\u102f\u1014\u103a\u1038 \u1019\u103b\u102c\u1038\u1016\u103c\u1005\u103a\u1015\u102b\u101e\u100a\u103a\u104a\u104a");
                        mmTextUtils.prepareSingleView(" \u101b\u103e\u102c\u1016\u103d\u1031\u101c\u102d\u102f\u1000\u103a\u101e\u1031\u102c \u101b\u1000\u103a\u1021\u1010\u103d\u1000\u103a \u1005\u103b\u1031\u1038\u1014\u103e\u102f\u1014\u103a\u1038\u1019\u103b\u102c\u1038\u1016\u103c\u1005\u103a\u1015\u102b\u101e\u100a\u103a\u104a\u104a",textLabel);
                    }else {
                        // An empty search result installs an empty adapter and shows the same
                        // message used for failures.
                        mPriceAdapter=new CropPriceApiAdapter(LocalMarketPriceActivity.this,dataList);
                        mRecyclerView.setAdapter(mPriceAdapter);
                        textLabel.setText("\u101c\u1030\u1000\u103c\u102e\u1038\u1019\u1004\u103a\u1038 \u101b\u103e\u102c\u1016\u103d\u1031\u101c\u102d\u102f\u1000\u103a\u101e\u1031\u102c \u101b\u1000\u103a\u1021\u1010\u103d\u1000\u103a \u1005\u103b\u1031\u1038\u1014\u103e\u102f\u1014\u103a\u1038 \u1019\u101b\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b\u104a\u104a");
                        mmTextUtils.prepareSingleView("\u101c\u1030\u1000\u103c\u102e\u1038\u1019\u1004\u103a\u1038 \u101b\u103e\u102c\u1016\u103d\u1031\u101c\u102d\u102f\u1000\u103a\u101e\u1031\u102c \u101b\u1000\u103a\u1021\u1010\u103d\u1000\u103a \u1005\u103b\u1031\u1038\u1014\u103e\u102f\u1014\u103a\u1038 \u1019\u101b\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b\u104a\u104a",textLabel);
                    }

                }
                else{
                    // Unlike the success paths, no new adapter is set here; existing adapters
                    // redraw the list that was just cleared.
                    if (mAdapter!=null)
                        mAdapter.notifyDataSetChanged();
                    if (mPriceAdapter!=null)
                        mPriceAdapter.notifyDataSetChanged();

                    textLabel.setText("\u101c\u1030\u1000\u103c\u102e\u1038\u1019\u1004\u103a\u1038 \u101b\u103e\u102c\u1016\u103d\u1031\u101c\u102d\u102f\u1000\u103a\u101e\u1031\u102c \u101b\u1000\u103a\u1021\u1010\u103d\u1000\u103a \u1005\u103b\u1031\u1038\u1014\u103e\u102f\u1014\u103a\u1038 \u1019\u101b\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b\u104a\u104a");
                    mmTextUtils.prepareSingleView("\u101c\u1030\u1000\u103c\u102e\u1038\u1019\u1004\u103a\u1038 \u101b\u103e\u102c\u1016\u103d\u1031\u101c\u102d\u102f\u1000\u103a\u101e\u1031\u102c \u101b\u1000\u103a\u1021\u1010\u103d\u1000\u103a \u1005\u103b\u1031\u1038\u1014\u103e\u102f\u1014\u103a\u1038 \u1019\u101b\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b\u104a\u104a",textLabel);
                }
            }

            @Override
            public void failure(RetrofitError error) {


                // Network or conversion errors leave an empty table and the fixed message; the
                // chosen date stays in textDate.
                dataList.clear();
                dialog.dismiss();
                if (mPriceAdapter!=null)
                    mPriceAdapter.notifyDataSetChanged();

                textLabel.setText("\u101c\u1030\u1000\u103c\u102e\u1038\u1019\u1004\u103a\u1038 \u101b\u103e\u102c\u1016\u103d\u1031\u101c\u102d\u102f\u1000\u103a\u101e\u1031\u102c \u101b\u1000\u103a\u1021\u1010\u103d\u1000\u103a \u1005\u103b\u1031\u1038\u1014\u103e\u102f\u1014\u103a\u1038 \u1019\u101b\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b\u104a\u104a");
                mmTextUtils.prepareSingleView("\u101c\u1030\u1000\u103c\u102e\u1038\u1019\u1004\u103a\u1038 \u101b\u103e\u102c\u1016\u103d\u1031\u101c\u102d\u102f\u1000\u103a\u101e\u1031\u102c \u101b\u1000\u103a\u1021\u1010\u103d\u1000\u103a \u1005\u103b\u1031\u1038\u1014\u103e\u102f\u1014\u103a\u1038 \u1019\u101b\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b\u104a\u104a",textLabel);
            }
        });
    }
}
