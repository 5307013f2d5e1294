/*
 * Shows the top level of technical service categories from a local ORMLite cache and, when online,
 * first brings three local tables up to date from the server. For each table, the newest stored
 * updatedAt is sent as a since-value, and the returned records are inserted, updated or deleted by
 * their server id and a status flag. Only the first-level sync redraws the list, which is always
 * read back from the database, newest first. Tapping a row opens TechnicalService2Activity with
 * that row's name and server id.
 */
package com.dranolin.perennialcropsdivision;

import android.app.ProgressDialog;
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
import com.dranolin.perennialcropsdivision.adapter.Technical1Adapter;
import com.dranolin.perennialcropsdivision.dbmodule.ImageDb;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalService1s;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalService2s;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalService3s;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalServiceAPI;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalServiceAPIResponse;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalServiceItem1API;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalServiceItem1APIResponse;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalServiceItem2API;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalServiceItem2APIResponse;
import com.dranolin.perennialcropsdivision.networkconfig.NetworkConfig;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TechnicalServiceActivity extends AppCompatActivity {
    TextView txtTitle;
    RecyclerView mRecyclerView;
    Technical1Adapter mAdapter;


    /**
     * Each list holds the latest response of one request. Its success callback replaces the list
     * wholesale just before the matching save method reads it.
     */
    List<TechnicalServiceAPI> technicalApiList = new ArrayList<>();
    List<TechnicalServiceItem1API> technicalItem1ApiList = new ArrayList<>();
    List<TechnicalServiceItem2API> technicalItem2ApiList = new ArrayList<>();

    /**
     * Rows handed to the current adapter. The click listener indexes this list by adapter
     * position, so it is replaced together with the adapter in showAdapterData.
     */
    List<TechnicalService1s> showTechnicalList = new ArrayList<>();

    /**
     * Stays null if DAO creation throws in onCreate. The fetch methods then skip the date lookup
     * and send "0".
     */
    private Dao<TechnicalService1s, Integer> mTechnical1Dao;
    /**
     * Each use reassigns this builder before running it, so no query depends on settings left by
     * an earlier one.
     */
    QueryBuilder<TechnicalService1s, Integer> mTechnical1QueryBuilder;

    private Dao<TechnicalService2s, Integer> mTechnical2Dao;
    QueryBuilder<TechnicalService2s, Integer> mTechnical2QueryBuilder;

    private Dao<TechnicalService3s, Integer> mTechnical3Dao;
    QueryBuilder<TechnicalService3s, Integer> mTechnical3QueryBuilder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App mApp = (App) this.getApplication();
        Utility.setFontTheme(this, mApp.getFontStatus());

        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        String titleName = getIntent().getStringExtra("Title");
        txtTitle = (TextView) findViewById(R.id.title);
        // All three DAOs are built on the connection source from the application's database
        // helper. If one creation throws, the ones after it are not created; for example, a
        // failure on the second leaves the second and third null.
        ConnectionSource connectionSource = ((App) this.getApplication()).getDatabaseOpenHelper().getConnectionSource();
        try {
            mTechnical1Dao = DaoManager.createDao(connectionSource, TechnicalService1s.class);
            mTechnical2Dao = DaoManager.createDao(connectionSource, TechnicalService2s.class);
            mTechnical3Dao = DaoManager.createDao(connectionSource, TechnicalService3s.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        MMTextUtils mmTextUtils = new MMTextUtils(this);
        txtTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName, txtTitle);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
        }
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Online, the three requests are fired back to back and their callbacks may arrive in any
        // order. The list is drawn once the first-level request ends, whatever its outcome.
        // Offline, cached rows are drawn at once.
        if (NetworkConfig.getNetworkConnected(this, true)) {
            getTechnical1DataList();
            getTechnical2DataList();
            getTechnical3DataList();
        } else {
            showAdapterData();
        }

        // The tapped position is used as an index into showTechnicalList, the list the current
        // adapter was built from, so rows and taps line up.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent = new Intent(TechnicalServiceActivity.this, TechnicalService2Activity.class);
                mIntent.putExtra("Title", showTechnicalList.get(position).getCategoryname());
                mIntent.putExtra("ID", showTechnicalList.get(position).getTechnicalserviceId());
                startActivity(mIntent);
            }
        }));

    }

    /**
     * Syncs the third-level table: finds its newest stored updatedAt, asks the server for changes
     * since then, and on success stores them through saveTechnical3Data. It never redraws the
     * list.
     */
    private void getTechnical3DataList() {

        String mobileDate = "";

        if (mTechnical3Dao != null) {
            try {

                // Sorting by updatedAt descending with limit 1 yields only the most recent row,
                // whose value becomes the since-date.
                mTechnical3QueryBuilder = mTechnical3Dao.queryBuilder();
                mTechnical3QueryBuilder.orderBy("updatedAt", false);
                mTechnical3QueryBuilder.limit(1L);
                TechnicalService3s data = mTechnical3Dao.queryForFirst(mTechnical3QueryBuilder.prepare());
                if (data != null) {
                    mobileDate = data.getUpdatedAt();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // An empty table, a null DAO or a failed query all leave the date empty, so "0" is sent in
        // place of a date.
        if (TextUtils.isEmpty(mobileDate)) {
            mobileDate = "0";
        }

        // The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
        // fails.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading .... ");
        dialog.show();
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);

        connectApi.getUpdateTechnicalServiceItem2Data(mobileDate, new retrofit.Callback<TechnicalServiceItem2APIResponse>() {
            @Override
            public void success(TechnicalServiceItem2APIResponse technicalServiceItem2Response, Response response) {
                dialog.dismiss();
                // A response whose success flag is false is dropped without touching the table.
                if (technicalServiceItem2Response.getSuccess()) {
                    technicalItem2ApiList = technicalServiceItem2Response.getData();
                    saveTechnical3Data();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Same since-date pattern for the second-level table, whose response carries
     * TechnicalServiceItem1API records saved by saveTechnical2Data.
     */
    private void getTechnical2DataList() {

        String mobileDate = "";

        if (mTechnical2Dao != null) {
            try {

                mTechnical2QueryBuilder = mTechnical2Dao.queryBuilder();
                mTechnical2QueryBuilder.orderBy("updatedAt", false);
                mTechnical2QueryBuilder.limit(1L);
                TechnicalService2s data = mTechnical2Dao.queryForFirst(mTechnical2QueryBuilder.prepare());
                if (data != null) {
                    mobileDate = data.getUpdatedAt();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(mobileDate)) {
            mobileDate = "0";
        }

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading .... ");
        dialog.show();
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);

        connectApi.getUpdateTechnical2Data(mobileDate, new retrofit.Callback<TechnicalServiceItem1APIResponse>() {
            @Override
            public void success(TechnicalServiceItem1APIResponse technicalServiceItem1Response, Response response) {
                dialog.dismiss();
                if (technicalServiceItem1Response.getSuccess()) {
                    technicalItem1ApiList = technicalServiceItem1Response.getData();
                    saveTechnical2Data();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
            }
        });

    }

    /**
     * First-level sync. Unlike the other two, it shows no progress dialog, and every outcome ends
     * in showAdapterData, so the screen is drawn from fresh or cached rows.
     */
    private void getTechnical1DataList() {

        String mobileDate = "";

        if (mTechnical1Dao != null) {
            try {

                mTechnical1QueryBuilder = mTechnical1Dao.queryBuilder();
                mTechnical1QueryBuilder.orderBy("updatedAt", false);
                mTechnical1QueryBuilder.limit(1L);
                TechnicalService1s data = mTechnical1Dao.queryForFirst(mTechnical1QueryBuilder.prepare());
                if (data != null) {
                    mobileDate = data.getUpdatedAt();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(mobileDate)) {
            mobileDate = "0";
        }

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);

        connectApi.getUpdateTechnical1Data(mobileDate, new retrofit.Callback<TechnicalServiceAPIResponse>() {
            @Override
            public void success(TechnicalServiceAPIResponse technicalServiceResponse, Response response) {
                if (technicalServiceResponse.getSuccess()) {
                    technicalApiList = technicalServiceResponse.getData();
                    saveTechnical1Data();
                } else {
                    // When the server reports no success, the cached rows are shown unchanged.
                    showAdapterData();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showAdapterData();
            }

        });

    }

    /**
     * Applies the level-1 response record by record, keyed on the server id. A stored record with
     * status 1 is deleted; a stored record with any other status is overwritten; an unstored
     * record with status 0 is created; an unstored record with any other status is ignored. For
     * example, id "7" that is not stored and has status 1 is skipped, since there is nothing to
     * delete.
     */
    private void saveTechnical1Data() {
        if (technicalApiList.size() > 0) {
            for (int i = 0; i < technicalApiList.size(); i++) {

                TechnicalServiceAPI mData = technicalApiList.get(i);

                // An SQL error is printed and affects only the current record; the loop goes on
                // with the next one.
                try {
                    int rowId = isTechnical1Exist(mData.getId());
                    Log.e("About PCD ID", rowId + "");
                    if (rowId != 0) {
                        if (mData.getStatus() == 1) {
                            DeleteBuilder<TechnicalService1s, Integer> deleteBuilder = mTechnical1Dao.deleteBuilder();
                            // Deletion matches every row carrying this server id, not only the row
                            // whose key was found.
                            deleteBuilder.where().eq("technicalservice1Id", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            // The existing row is loaded by its local key and updated in place, so
                            // its local id is kept while every field, including a new ImageDb, is
                            // replaced.
                            TechnicalService1s newItem = mTechnical1Dao.queryForId(rowId);

                            newItem.setTechnicalserviceId(mData.getId());
                            newItem.setCategoryname(mData.getCategoryname());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getUpdatedAt());
                            mTechnical1Dao.update(newItem);
                        }
                    } else {
                        if (mData.getStatus() == 0) {
                            TechnicalService1s newItem = new TechnicalService1s();
                            newItem.setTechnicalserviceId(mData.getId());
                            newItem.setCategoryname(mData.getCategoryname());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getUpdatedAt());
                            mTechnical1Dao.create(newItem);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
        }
        // Called even when the response list is empty, so an already current cache is still drawn.
        showAdapterData();
    }

    /**
     * Uses the same create, update and delete rules as saveTechnical1Data, keyed on
     * technicalservice2Id. The parent level-1 id is stored in technicalservice1Id. Nothing is
     * redrawn afterwards.
     */
    private void saveTechnical2Data() {
        if (technicalItem1ApiList.size() > 0) {
            for (int i = 0; i < technicalItem1ApiList.size(); i++) {

                TechnicalServiceItem1API mData = technicalItem1ApiList.get(i);

                try {
                    int rowId = isTechnical2Exist(mData.getId());
                    if (rowId != 0) {
                        if (mData.getStatus() == 1) {
                            DeleteBuilder<TechnicalService2s, Integer> deleteBuilder = mTechnical2Dao.deleteBuilder();
                            deleteBuilder.where().eq("technicalservice2Id", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            TechnicalService2s newItem = mTechnical2Dao.queryForId(rowId);
                            newItem.setTechnicalservice2Id(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setAddress(mData.getAddress());
                            newItem.setPhone(mData.getPhone());
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            newItem.setTechnicalservice1Id(mData.getTechnicalservice());
                            mTechnical2Dao.update(newItem);
                        }
                    } else {
                        if (mData.getStatus() == 0) {
                            TechnicalService2s newItem = new TechnicalService2s();
                            newItem.setTechnicalservice2Id(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setAddress(mData.getAddress());
                            newItem.setPhone(mData.getPhone());
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            newItem.setTechnicalservice1Id(mData.getTechnicalservice());
                            mTechnical2Dao.create(newItem);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Uses the same create, update and delete rules, keyed on technicalservice3Id. The parent id
     * from getTechnicalserviceitem is stored as technicalservice2Id. Nothing is redrawn
     * afterwards.
     */
    private void saveTechnical3Data() {
        if (technicalItem2ApiList.size() > 0) {
            for (int i = 0; i < technicalItem2ApiList.size(); i++) {

                TechnicalServiceItem2API mData = technicalItem2ApiList.get(i);

                try {
                    int rowId = isTechnical3Exist(mData.getId());
                    if (rowId != 0) {
                        if (mData.getStatus() == 1) {
                            DeleteBuilder<TechnicalService3s, Integer> deleteBuilder = mTechnical3Dao.deleteBuilder();
                            deleteBuilder.where().eq("technicalservice3Id", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            TechnicalService3s newItem = mTechnical3Dao.queryForId(rowId);

                            newItem.setTechnicalservice2Id(mData.getTechnicalserviceitem());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            newItem.setTechnicalservice3Id(mData.getId());
                            mTechnical3Dao.update(newItem);
                        }
                    } else {
                        if (mData.getStatus() == 0) {
                            TechnicalService3s newItem = new TechnicalService3s();
                            newItem.setTechnicalservice2Id(mData.getTechnicalserviceitem());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            newItem.setTechnicalservice3Id(mData.getId());
                            mTechnical3Dao.create(newItem);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Reloads all level-1 rows newest first and builds a new adapter around them. If the query
     * throws, the previous contents of showTechnicalList are shown instead, which is an empty list
     * before any load.
     */
    private void showAdapterData() {
        try {
            mTechnical1QueryBuilder = mTechnical1Dao.queryBuilder().orderBy("updatedAt", false);
            showTechnicalList = mTechnical1QueryBuilder.query();
        } catch (SQLException e) {

        }
        mAdapter = new Technical1Adapter(this, showTechnicalList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Returns the local primary key of the first row with this server id, or 0 when none exists or
     * the query throws. Callers treat 0 as not stored.
     */
    private int isTechnical1Exist(String id) {
        QueryBuilder<TechnicalService1s, Integer> queryBuilder = mTechnical1Dao.queryBuilder();
        try {
            TechnicalService1s category = queryBuilder.where().eq("technicalservice1Id", id).queryForFirst();
            if (category != null) {
                return category.getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Same lookup for level 2, matching technicalservice2Id and returning 0 when nothing is found
     * or the query fails.
     */
    private int isTechnical2Exist(String id) {
        QueryBuilder<TechnicalService2s, Integer> queryBuilder = mTechnical2Dao.queryBuilder();
        try {
            TechnicalService2s category = queryBuilder.where().eq("technicalservice2Id", id).queryForFirst();
            if (category != null) {
                return category.getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Same lookup for level 3, matching technicalservice3Id and returning 0 when nothing is found
     * or the query fails.
     */
    private int isTechnical3Exist(String id) {
        QueryBuilder<TechnicalService3s, Integer> queryBuilder = mTechnical3Dao.queryBuilder();
        try {
            TechnicalService3s category = queryBuilder.where().eq("technicalservice3Id", id).queryForFirst();
            if (category != null) {
                return category.getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return 0;
    }

}
