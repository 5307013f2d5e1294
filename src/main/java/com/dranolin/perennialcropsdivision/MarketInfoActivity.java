/*
 * Lists market info categories stored in a local SQLite table through OrmLite, and syncs that
 * table with a remote API first when a network is available. With a connection, onCreate calls
 * getMarketInfoDataList, which sends the newest stored updatedAt value to the server. On success,
 * saveMarketInfoData applies each returned record as a delete, update or insert, then
 * showAdapterData rebuilds the list from the database. Offline, a server-side failure flag or a
 * failed call goes straight to showAdapterData. The click handler indexes into showMarketInfoList,
 * which showAdapterData replaces along with the adapter.
 */
package com.dranolin.perennialcropsdivision;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dranolin.perennialcropsdivision.API.ApiConfig;
import com.dranolin.perennialcropsdivision.API.ConnectApi;
import com.dranolin.perennialcropsdivision.adapter.MarketInfoAdapter;
import com.dranolin.perennialcropsdivision.dbmodule.ImageDb;
import com.dranolin.perennialcropsdivision.dbmodule.LocalMarketPrices;
import com.dranolin.perennialcropsdivision.dbmodule.MarketInfos;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.model.rubber.cropprice.CropPriceApi;
import com.dranolin.perennialcropsdivision.model.rubber.marketinfo.MarketInfoApi;
import com.dranolin.perennialcropsdivision.model.rubber.marketinfo.MarketInfoApiResponse;
import com.dranolin.perennialcropsdivision.networkconfig.NetworkConfig;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MarketInfoActivity extends AppCompatActivity {

    /**
     * Created in onCreate; stays null if creation throws.
     */
    private Dao<MarketInfos, Integer> mMarketInfoDao;
    private Dao<LocalMarketPrices, Integer> mCropPriceDao;
    RecyclerView mRecyclerView;
    MarketInfoAdapter mAdapter;
    TextView txtTitle;

    QueryBuilder<MarketInfos, Integer> mMarketInfoQueryBuilder;
    QueryBuilder<LocalMarketPrices, Integer> mCropPriceQueryBuilder;
    /**
     * Replaced with the response data in the success callback and then read by saveMarketInfoData.
     */
    List<MarketInfoApi> marketInfoList = new ArrayList<>();
    /**
     * Read by saveCropPriceData.
     */
    List<CropPriceApi> cropPriceList = new ArrayList<>();
    /**
     * Rows currently on screen, in display order; tap positions index into this list.
     */
    List<MarketInfos> showMarketInfoList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App mApp = (App) getApplication();
        Utility.setFontTheme(this,mApp.getFontStatus());

        // Reuses the home screen layout, which supplies the title and category_recyclerview views
        // looked up below.
        setContentView(R.layout.activity_main);

        // Init Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        // One item per row in a vertical list, unlike the two-column home grid.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Null when the starting intent has no "Title" extra.
        String titleName = getIntent().getStringExtra("Title");

        txtTitle = (TextView) findViewById(R.id.title);

        // get the OrmLite database helper
        App application = (App) getApplication();
        // Both DAOs share the application's single database helper connection.
        ConnectionSource connectionSource = application.getDatabaseOpenHelper().getConnectionSource();
        try {
            mMarketInfoDao = DaoManager.createDao(connectionSource, MarketInfos.class);
            mCropPriceDao = DaoManager.createDao(connectionSource, LocalMarketPrices.class);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        MMTextUtils mmTextUtils = new MMTextUtils(this);
        txtTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName, txtTitle);

        // Apply Toolbar.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Blanks the action bar's own text so the name appears only in txtTitle.
            getSupportActionBar().setTitle("");
        }
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon just closes this screen, returning to whatever started it.
                finish();
            }
        });

        // Get Market Info Data.
        if (NetworkConfig.getNetworkConnected(MarketInfoActivity.this, true))
            getMarketInfoDataList();
        else
            // Without network, show the stored data.
            showAdapterData();

        // On Item Click Listener.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(MarketInfoActivity.this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    public void onItemClick(View view, int position) {

                        // A category name containing the fixed substring opens
                        // NewsCategoryActivity, and every other name opens StateListActivity; both
                        // screens receive the category name as "Title" and its server-side id as
                        // "ID".
                        if (showMarketInfoList.get(position).getCategoryname().contains("သတင်း")) {
                            Intent mIntent = new Intent(MarketInfoActivity.this, NewsCategoryActivity.class);
                            mIntent.putExtra("Title", showMarketInfoList.get(position).getCategoryname());
                            mIntent.putExtra("ID", showMarketInfoList.get(position).getMarketinfoId());
                            startActivity(mIntent);
                        } else {
                            Intent mIntent = new Intent(MarketInfoActivity.this, StateListActivity.class);
                            mIntent.putExtra("Title", showMarketInfoList.get(position).getCategoryname());
                            mIntent.putExtra("ID", showMarketInfoList.get(position).getMarketinfoId());
                            startActivity(mIntent);
                        }
                    }
                }));
    }

    /***********************************************
     * Get Market Info.
     *****************************************************/
    private void getMarketInfoDataList() {
        // Latest update date stored locally
        String mobileDate = "";
        // Skips the lookup when DAO creation failed, leaving mobileDate empty.
        if (mMarketInfoDao != null) {
            try {
                mMarketInfoQueryBuilder = mMarketInfoDao.queryBuilder();
                // Sorts descending and keeps one row, so the newest stored updatedAt is what gets
                // sent to the server.
                mMarketInfoQueryBuilder.orderBy("updatedAt", false).limit(1L);
                MarketInfos data = mMarketInfoDao.queryForFirst(mMarketInfoQueryBuilder.prepare());
                if (data != null) {
                    mobileDate = data.getUpdatedAt();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // TextUtils.isEmpty also covers null. On a first launch the table has no rows, data is
        // null, and mobileDate stays "", so the server receives "0" instead.
        if (TextUtils.isEmpty(mobileDate)) {
            mobileDate = "0";
        }

        // Creting Connect API
        RestAdapter restAdapter = new RestAdapter.Builder()    // 1. Create API
                .setEndpoint(ApiConfig.URL)
                .build();
        // Retrofit 1 builds a proxy implementing ConnectApi from its annotations.
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);  // 2. Interface Class
        // FULL logs headers, bodies and metadata of each request and response.
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);     // Log For Debugging.

        // Calling API Request.
        connectApi.getUpdateMarketInfoData(mobileDate, new Callback<MarketInfoApiResponse>() {
            @Override
            public void success(MarketInfoApiResponse marketInfoResponse, Response response) {
                // Set Data with parse
                if (marketInfoResponse.getSuccess()) {
                    // Retrofit 1 delivers callbacks on the Android main thread, so the database
                    // writes and the adapter swap that follow also run there.
                    marketInfoList = marketInfoResponse.getData();
                    // Save Market Info into SqlLite.
                    saveMarketInfoData();

                } else {
                    // The server answered but reported no success, so only the stored rows are
                    // shown.
                    showAdapterData();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network or conversion errors fall back to the stored rows.
                showAdapterData();
            }
        });

    }

    /*------------ Save Market Info into Sqlite ----------*/
    private void saveMarketInfoData() {
        // With List Data
        if (marketInfoList.size() > 0) {
            // Records are applied one at a time; an SQLException is printed and the loop moves on
            // to the next record.
            for (int i = 0; i < marketInfoList.size(); i++) {
                MarketInfoApi mData = marketInfoList.get(i);
                try {
                    // Check whether the market info exists in the table.
                    int rowId = isMarketInfoExist(mData.getId());
                    Log.e("About PCD ID", rowId + "");

                    // Decision table: a stored record with status 1 is deleted, and a stored
                    // record with any other status is overwritten. An absent record with status 0
                    // is inserted. An absent record with any other status is ignored, so a record
                    // with status 1 that was never stored leaves the table unchanged.
                    if (rowId != 0) {
                        if (mData.getStatus() == 1) {
                            // Delete Market Info.
                            DeleteBuilder<MarketInfos, Integer> deleteBuilder = mMarketInfoDao.deleteBuilder();
                            // Deletes by server id, so every row with that marketinfoId goes, not
                            // only the row at rowId.
                            deleteBuilder.where().eq("marketinfoId", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            // Update Market Info Data.
                            MarketInfos newItem = mMarketInfoDao.queryForId(rowId);
                            // Loads the existing row by its local key and overwrites its fields,
                            // keeping that key.
                            newItem.setMarketinfoId(mData.getId());
                            newItem.setCategoryname(mData.getCategoryname());

                            // Wraps the image value in a fresh ImageDb on every update.
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);

                            // The server's createdAt becomes updatedAt, and that is the value the
                            // next sync reads back as mobileDate.
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            // Update Data in Database.
                            mMarketInfoDao.update(newItem);
                        }
                    } else {
                        if (mData.getStatus() == 0) {
                            // Add new Market Info.
                            MarketInfos newItem = new MarketInfos();
                            newItem.setMarketinfoId(mData.getId());
                            newItem.setCategoryname(mData.getCategoryname());

                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);

                            newItem.setUpdatedAt(mData.getCreatedAt());
                            // Add Data into Database.
                            mMarketInfoDao.create(newItem);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

        }

        // Runs even when the response list is empty, so the screen is always rebuilt after a
        // successful call.
        showAdapterData();
    }

    /**
     * Applies cropPriceList to the LocalMarketPrices table with the same delete, update and insert
     * rules, keyed by localmarketpricesId; unlike saveMarketInfoData, it does not refresh the
     * display.
     */
    private void saveCropPriceData() {
        // With List Data
        if (cropPriceList.size() > 0) {
            for (int i = 0; i < cropPriceList.size(); i++) {
                CropPriceApi mData = cropPriceList.get(i);
                try {
                    // Check whether the crop price exists in the table.
                    int rowId = isCropPriceExist(mData.getId());
                    if (rowId != 0) {
                        if (mData.getStatus() == 1) {
                            // Delete Crop Price.
                            DeleteBuilder<LocalMarketPrices, Integer> deleteBuilder = mCropPriceDao.deleteBuilder();
                            // Removes every row carrying this server id.
                            deleteBuilder.where().eq("localmarketpricesId", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            // Update Crop Price Data.
                            LocalMarketPrices newItem = mCropPriceDao.queryForId(rowId);
                            newItem.setLocalmarketpricesId(mData.getId());
                            newItem.setCity(mData.getCity());
                            newItem.setCroptype(mData.getCroptype());
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setUnit(mData.getUnit());
                            newItem.setPrice(mData.getPrice());
                            // Links the price row to the market info it belongs to.
                            newItem.setMarketinfoId(mData.getMarketinfo());

                            // Update Data in Database.
                            mCropPriceDao.update(newItem);
                        }
                    } else {
                        if (mData.getStatus() == 0) {
                            // Add new Crop Price.
                            LocalMarketPrices newItem = new LocalMarketPrices();
                            newItem.setLocalmarketpricesId(mData.getId());
                            newItem.setCity(mData.getCity());
                            newItem.setCroptype(mData.getCroptype());
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setUnit(mData.getUnit());
                            newItem.setPrice(mData.getPrice());
                            newItem.setMarketinfoId(mData.getMarketinfo());
                            // Add Data into Database.
                            mCropPriceDao.create(newItem);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /*********************
     * Market Info Item Lists
     **************************/
    private void showAdapterData() {
        // Loads all rows in ascending, case-insensitive (SQLite NOCASE) order of updatedAt, which
        // is the reverse of the newest-first lookup used for syncing. If the query throws, the
        // previous showMarketInfoList is kept.
        try {
            mMarketInfoQueryBuilder = mMarketInfoDao.queryBuilder().orderByRaw("updatedAt COLLATE NOCASE");
            showMarketInfoList = mMarketInfoQueryBuilder.query();
        } catch (SQLException e) {
        }
        // A new adapter is built on each call and replaces the old one, so the list and tap
        // positions stay in step.
        mAdapter = new MarketInfoAdapter(MarketInfoActivity.this, showMarketInfoList);
        mRecyclerView.setAdapter(mAdapter);

    }


    /**
     * Finds the first row whose marketinfoId equals the server id and returns its local key; 0
     * stands for "not found", so a row whose key were 0 would be treated as absent.
     */
    private int isMarketInfoExist(String id) {
        QueryBuilder<MarketInfos, Integer> queryBuilder = mMarketInfoDao.queryBuilder();
        try {
            MarketInfos category = queryBuilder.where().eq("marketinfoId", id).queryForFirst();
            if (category != null) {
                return category.getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same lookup as isMarketInfoExist, against LocalMarketPrices by localmarketpricesId,
     * returning 0 when there is no match or on error.
     */
    private int isCropPriceExist(String id) {
        QueryBuilder<LocalMarketPrices, Integer> queryBuilder = mCropPriceDao.queryBuilder();
        try {
            LocalMarketPrices category = queryBuilder.where().eq("localmarketpricesId", id).queryForFirst();
            if (category != null) {
                return category.getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
