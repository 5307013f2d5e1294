/*
 * Keeps six local ORMLite tables of technical-service records (one category table and five item
 * levels) in step with a remote API, and lists the stored categories in a RecyclerView. When
 * online, onCreate starts six asynchronous Retrofit requests. Each request sends the updatedAt
 * value of the row that sorts last in its table, and its callback deletes, updates or inserts the
 * returned records by server id. Only the category sync repaints the list, after saving, on a
 * false success flag or on failure; offline, the list is drawn straight from the database. Loading
 * dialogs go into a shared list that onDestroy closes, and tapping a row opens
 * TechnicalItem1Activity for that category.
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
import com.dranolin.perennialcropsdivision.adapter.TechnicalCategoryAdapter;
import com.dranolin.perennialcropsdivision.dbmodule.ImageDb;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalCategorys;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalItem1s;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalItem2s;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalItem3s;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalItem4s;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalItem5s;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalCategoryApi;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalCategoryApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalItem1Api;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalItem1ApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalItem2Api;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalItem2ApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalItem3Api;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalItem3ApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalItem4Api;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalItem4ApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalItem5Api;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalItem5ApiResponse;
import com.dranolin.perennialcropsdivision.networkconfig.NetworkConfig;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Screen state is held in fields. Each sync callback replaces its own response list, and the
 * matching save method then reads that list, so the six syncs share no list with one another.
 */
public class TechnicalCategoryActivity extends AppCompatActivity {
    RecyclerView mRecyclerView;
    TechnicalCategoryAdapter mAdapter;
    /**
     * Starts empty and is replaced by the category response's data in the success callback, just
     * before saveTechnicalCategoryData reads it. If that call never succeeds, the save method
     * never runs against it.
     */
    List<TechnicalCategoryApi> apiList = new ArrayList<>();
    /**
     * Each of these five lists is written only by its own item sync callback and read only by the
     * matching saveTechnicalItemNData, so one item level's response never touches another level's
     * list.
     */
    List<TechnicalItem1Api> technicalItem1ApiList = new ArrayList<>();
    List<TechnicalItem2Api> technicalItem2ApiList = new ArrayList<>();
    List<TechnicalItem3Api> technicalItem3ApiList = new ArrayList<>();
    List<TechnicalItem4Api> technicalItem4ApiList = new ArrayList<>();
    List<TechnicalItem5Api> technicalItem5ApiList = new ArrayList<>();

    /**
     * Rows currently handed to the adapter, replaced on each showAdapterData call. If the query
     * there throws, the previous contents (empty at first) are shown again.
     */
    List<TechnicalCategorys> showdataList = new ArrayList<>();
    /** The loading dialogs shown; onDestroy dismisses any still open so that none outlives the screen. */
    List<ProgressDialog> mDialogs = new ArrayList<>();
    /**
     * Comes from the "Title" extra of the starting intent and is shown in txtTitle. It is null
     * when the caller leaves that extra out.
     */
    String titleName;
    TextView txtTitle;


    /**
     * Each query builder is rebuilt from its DAO every time it is used, so no where-clause or
     * limit carries over between calls.
     */
    QueryBuilder<TechnicalItem1s, Integer> mTechnical1QueryBuilder;
    private Dao<TechnicalItem1s, Integer> mTechnical1Dao;
    QueryBuilder<TechnicalItem2s, Integer> mTechnical2QueryBuilder;
    private Dao<TechnicalItem2s, Integer> mTechnical2Dao;
    QueryBuilder<TechnicalItem3s, Integer> mTechnical3QueryBuilder;
    private Dao<TechnicalItem3s, Integer> mTechnical3Dao;
    QueryBuilder<TechnicalItem4s, Integer> mTechnical4QueryBuilder;
    private Dao<TechnicalItem4s, Integer> mTechnical4Dao;
    QueryBuilder<TechnicalItem5s, Integer> mTechnical5QueryBuilder;
    private Dao<TechnicalItem5s, Integer> mTechnical5Dao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font theme is applied before setContentView, so whatever theme it sets is already in
        // effect when the layout is inflated.
        App mApp = (App) getApplication();
        Utility.setFontTheme(this, mApp.getFontStatus());
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Shows one category per row, laid out vertically by the LinearLayoutManager.
        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        titleName = getIntent().getStringExtra("Title");
        txtTitle = (TextView) findViewById(R.id.title);

        /**
         * Database configaration and initialize
         *
         */
        // All six DAOs share the application's connection source. If one creation throws, the DAOs
        // after it stay null; each sync method checks its own DAO and then sends "0" as the date.
        ConnectionSource connectionSource = ((App) getApplication()).getDatabaseOpenHelper().getConnectionSource();
        try {
            //getting instence of categry database
            mTechnicalCategoryDao = DaoManager.createDao(connectionSource, TechnicalCategorys.class);
            mTechnical1Dao = DaoManager.createDao(connectionSource, TechnicalItem1s.class);
            mTechnical2Dao = DaoManager.createDao(connectionSource, TechnicalItem2s.class);
            mTechnical3Dao = DaoManager.createDao(connectionSource, TechnicalItem3s.class);
            mTechnical4Dao = DaoManager.createDao(connectionSource, TechnicalItem4s.class);
            mTechnical5Dao = DaoManager.createDao(connectionSource, TechnicalItem5s.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        MMTextUtils mmTextUtils = new MMTextUtils(this);
        // The raw title is set on the view first, and then the same text and view are passed to
        // prepareSingleView.
        txtTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName, txtTitle);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The action bar title is cleared so that the screen title appears only in the
            // txtTitle view from the layout.
            getSupportActionBar().setTitle("");
        }
        // The back arrow closes this activity and returns to the previous screen.
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The six requests start one after another but complete asynchronously, so their callbacks
        // can arrive in any order. Order does not matter here because each callback writes only
        // its own table, and only the category callback refreshes the list.
        if (NetworkConfig.getNetworkConnected(this, true)) {
            getTechnicalCategoryList();
            getTechnicalItem1List();
            getTechnicalItem2List();
            getTechnicalItem3List();
            getTechnicalItem4List();
            getTechnicalItem5List();
        } else {
            // Offline, no request is made and the list is built at once from whatever categories
            // were stored by earlier syncs.
            showAdapterData();
        }
        // The click listener is attached whether or not the device is online. It reads from
        // mAdapter, which is created only in showAdapterData.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent = new Intent(TechnicalCategoryActivity.this, TechnicalItem1Activity.class);
                // The tapped row's name goes out as "Title", the same extra this screen reads for
                // its own title. Its server category id goes out as "ID", which is the value
                // saveTechnicalItem1Data stores as each item's technicalcategoryId.
                mIntent.putExtra("Title", mAdapter.getItem(position).getCategoryname());
                mIntent.putExtra("ID", mAdapter.getItem(position).getTechnicalcategoryId());
                startActivity(mIntent);
            }
        }));
    }

    /**
     * The category DAO is assigned in onCreate and stays null if its creation threw.
     */
    private Dao<TechnicalCategorys, Integer> mTechnicalCategoryDao;

    /**
     * Builds the sync date from the stored categories, shows a loading dialog, and requests
     * category changes since that date. Example: if the row that sorts last has updatedAt "A",
     * then "A" is sent. With an empty table, a null DAO or a failed query, "0" is sent instead.
     */
    private void getTechnicalCategoryList() {
        String mobileDate = "";
        if (mTechnicalCategoryDao != null) {
            try {
                mTechnicalQueryBuilder = mTechnicalCategoryDao.queryBuilder();
                // Passing false sorts in descending order, and limit(1) keeps only the top row, so
                // queryForFirst returns the row whose updatedAt value sorts last. The values are
                // compared as stored, not parsed.
                mTechnicalQueryBuilder.orderBy("updatedAt", false);
                mTechnicalQueryBuilder.limit(1L);
                TechnicalCategorys data = mTechnicalCategoryDao.queryForFirst(mTechnicalQueryBuilder.prepare());
                if (data != null)
                    mobileDate = data.getUpdatedAt();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // TextUtils.isEmpty catches both null and "", so a row with no updatedAt also falls back
        // to "0".
        if (TextUtils.isEmpty(mobileDate)) {
            mobileDate = "0";
        }
        // The dialog is final so that the anonymous callback can dismiss it. It is also added to
        // mDialogs so onDestroy can close it if the screen goes away first.
        final ProgressDialog dialog;
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading .... ");
        dialog.show();
        mDialogs.add(dialog);
        // A new RestAdapter and ConnectApi are built for each request. The log level is set to
        // FULL on the adapter after the API object is created.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        connectApi.getUpdateCropCategoryData(mobileDate, new retrofit.Callback<TechnicalCategoryApiResponse>() {
            @Override
            public void success(TechnicalCategoryApiResponse technicalCategoryResponse, Response response) {
                // The dialog is dismissed before the success flag is checked, so it closes
                // whichever branch runs.
                dialog.dismiss();
                // A false success flag skips saving entirely, but the list is still drawn from the
                // stored rows so the screen does not stay empty.
                if (technicalCategoryResponse.getSuccess()) {
                    apiList = technicalCategoryResponse.getData();
                    // saveTechnicalCategoryData ends by calling showAdapterData, so the list
                    // reflects the changes just written.
                    saveTechnicalCategoryData();
                } else {
                    showAdapterData();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
                // On a network or parse failure, the rows stored by earlier syncs are shown
                // unchanged.
                showAdapterData();
            }
        });

    }

    /**
     * Applies the category records from the last response. Known ids with status 1 are deleted,
     * other known ids are rewritten, and unknown ids with status 0 are inserted. An SQLException
     * on one record is logged and the remaining records are still applied.
     */
    private void saveTechnicalCategoryData() {
        // An empty response skips the loop, but showAdapterData below still runs, so the list is
        // always drawn.
        if (apiList.size() > 0) {
            for (int i = 0; i < apiList.size(); i++) {
                TechnicalCategoryApi mData = apiList.get(i);
                try {
                    // A return of 0 means no stored row has this server id, or the lookup threw.
                    // Example: record id "7" stored at local row 3 gives rowId 3, while an unseen
                    // id gives 0.
                    int rowId = isTechnialCategoryExist(mData.getId());
                    // The local row id is logged at error level for each record processed.
                    Log.e("About PCD ID", "" + rowId);
                    if (rowId != 0) {
                        // Status 1 removes every row whose technicalcategoryId matches, not only
                        // the row found at rowId. Any other status value on a known id, such as 2,
                        // falls to the update branch.
                        if (mData.getStatus() == 1) {
                            DeleteBuilder<TechnicalCategorys, Integer> deleteBuilder = mTechnicalCategoryDao.deleteBuilder();
                            deleteBuilder.where().eq("technicalcategoryId", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            // The update branch reloads the row by its local primary key and
                            // overwrites its name and server id.
                            TechnicalCategorys newItem = mTechnicalCategoryDao.queryForId(rowId);
                            newItem.setCategoryname(mData.getName());
                            newItem.setTechnicalcategoryId(mData.getId());
                            // updatedAt takes the record's createdAt value. That stored value is
                            // what the next getTechnicalCategoryList sends back as the sync date.
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            mTechnicalCategoryDao.update(newItem);
                        }
                    } else if (mData.getStatus() == 0) {
                        // An id not yet stored is inserted only when its status is 0, as in the
                        // other syncs, so a category removed before its first sync never appears.
                        TechnicalCategorys newItem = new TechnicalCategorys();
                        newItem.setCategoryname(mData.getName());
                        newItem.setTechnicalcategoryId(mData.getId());
                        newItem.setUpdatedAt(mData.getCreatedAt());
                        mTechnicalCategoryDao.create(newItem);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        // The list is redrawn after every record has been applied, including the ones skipped
        // because of an SQLException.
        showAdapterData();
    }

    /**
     * Loads every stored category and puts them into a new adapter on the RecyclerView. This is
     * the only place the adapter is created, and it is reached offline, after a category save, on
     * a false success flag or on failure. Item syncs never call it.
     */
    private void showAdapterData() {
        try {
            mTechnicalQueryBuilder = mTechnicalCategoryDao.queryBuilder();
            // The raw ORDER BY sorts ascending by updatedAt with SQLite's NOCASE collation, so
            // letters that differ only in case sort together.
            showdataList = mTechnicalQueryBuilder.orderByRaw("updatedAt COLLATE NOCASE").query();
        } catch (SQLException se) {
        }
        // A new adapter replaces any earlier one on each call, so rows tapped afterwards are read
        // from the latest list.
        mAdapter = new TechnicalCategoryAdapter(this, showdataList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * This builder is shared by getTechnicalCategoryList and showAdapterData, and each of them
     * reassigns it before use.
     */
    QueryBuilder<TechnicalCategorys, Integer> mTechnicalQueryBuilder;

    /**
     * Returns the local primary key of the first category row whose technicalcategoryId equals the
     * given server id. It returns 0 when no row matches or the query throws. If an id is stored
     * twice, only the first match is reported.
     */
    private int isTechnialCategoryExist(String id) {
        QueryBuilder<TechnicalCategorys, Integer> queryBuilder = mTechnicalCategoryDao.queryBuilder();
        TechnicalCategorys category;
        try {
            category = queryBuilder.where().eq("technicalcategoryId", id).queryForFirst();
            if (category != null) {
                return category.getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Follows the same date lookup and request as the other item syncs. This one shows no loading
     * dialog and does nothing on failure, so a failed request leaves the table as it was.
     */
    private void getTechnicalItem5List() {
        String mobileDate = "";
        if (mTechnical5Dao != null) {
            try {
                mTechnical5QueryBuilder = mTechnical5Dao.queryBuilder();
                mTechnical5QueryBuilder.orderBy("updatedAt", false);
                mTechnical5QueryBuilder.limit(1L);
                TechnicalItem5s data = mTechnical5Dao.queryForFirst(mTechnical5QueryBuilder.prepare());
                if (data != null)
                    mobileDate = data.getUpdatedAt();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(mobileDate)) {
            mobileDate = "0";
        }

        // This request is built and sent the same way as the category request, but against the
        // item 5 endpoint.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        connectApi.getUpdateTechnicalItem5Data(mobileDate, new retrofit.Callback<TechnicalItem5ApiResponse>() {
            @Override
            public void success(TechnicalItem5ApiResponse technicalItem5Response, Response response) {
                // A false success flag is ignored, and nothing on screen changes in either case.
                if (technicalItem5Response.getSuccess()) {
                    technicalItem5ApiList = technicalItem5Response.getData();
                    saveTechnicalItem5Data();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

    }

    /**
     * Syncs item level 2. It takes the date from the row that sorts last, falls back to "0", and
     * shows a tracked loading dialog. It saves the returned records on success and does not
     * refresh the category list.
     */
    private void getTechnicalItem2List() {
        String mobileDate = "";
        if (mTechnical2Dao != null) {
            try {
                mTechnical2QueryBuilder = mTechnical2Dao.queryBuilder();
                mTechnical2QueryBuilder.orderBy("updatedAt", false);
                mTechnical2QueryBuilder.limit(1L);
                TechnicalItem2s data = mTechnical2Dao.queryForFirst(mTechnical2QueryBuilder.prepare());
                if (data != null)
                    mobileDate = data.getUpdatedAt();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // A missing table row or a null or empty updatedAt both end up sending "0".
        if (TextUtils.isEmpty(mobileDate)) {
            mobileDate = "0";
        }
        final ProgressDialog dialog;
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading .... ");
        dialog.show();
        mDialogs.add(dialog);
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        connectApi.getUpdateTechnicalItem2Data(mobileDate, new retrofit.Callback<TechnicalItem2ApiResponse>() {
            @Override
            public void success(TechnicalItem2ApiResponse technicalItem2Response, Response response) {
                // The dialog is closed before the response is examined, so a false success flag
                // still clears it.
                dialog.dismiss();
                if (technicalItem2Response.getSuccess()) {
                    technicalItem2ApiList = technicalItem2Response.getData();
                    saveTechnicalItem2Data();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request only closes the dialog, and the level 2 table is left as it
                // was.
                dialog.dismiss();
            }
        });

    }

    /**
     * Syncs item level 3 the same way as level 2: a tracked dialog, the date from the last-sorting
     * updatedAt, and a save on success only.
     */
    private void getTechnicalItem3List() {
        String mobileDate = "";
        if (mTechnical3Dao != null) {
            try {
                mTechnical3QueryBuilder = mTechnical3Dao.queryBuilder();
                mTechnical3QueryBuilder.orderBy("updatedAt", false);
                mTechnical3QueryBuilder.limit(1L);
                TechnicalItem3s data = mTechnical3Dao.queryForFirst(mTechnical3QueryBuilder.prepare());
                if (data != null)
                    mobileDate = data.getUpdatedAt();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(mobileDate)) {
            mobileDate = "0";
        }
        final ProgressDialog dialog;
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading .... ");
        dialog.show();
        mDialogs.add(dialog);
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        connectApi.getUpdateTechnicalItem3Data(mobileDate, new retrofit.Callback<TechnicalItem3ApiResponse>() {
            @Override
            public void success(TechnicalItem3ApiResponse technicalItem3Response, Response response) {
                dialog.dismiss();
                // When the success flag is false, the returned data is discarded and
                // saveTechnicalItem3Data is not called.
                if (technicalItem3Response.getSuccess()) {
                    technicalItem3ApiList = technicalItem3Response.getData();
                    saveTechnicalItem3Data();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Syncs item level 4. The steps and error handling match the level 2 and level 3 syncs.
     */
    private void getTechnicalItem4List() {
        String mobileDate = "";
        if (mTechnical4Dao != null) {
            try {
                mTechnical4QueryBuilder = mTechnical4Dao.queryBuilder();
                mTechnical4QueryBuilder.orderBy("updatedAt", false);
                mTechnical4QueryBuilder.limit(1L);
                TechnicalItem4s data = mTechnical4Dao.queryForFirst(mTechnical4QueryBuilder.prepare());
                if (data != null)
                    mobileDate = data.getUpdatedAt();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(mobileDate)) {
            mobileDate = "0";
        }
        final ProgressDialog dialog;
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading .... ");
        dialog.show();
        mDialogs.add(dialog);
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        connectApi.getUpdateTechnicalItem4Data(mobileDate, new retrofit.Callback<TechnicalItem4ApiResponse>() {
            @Override
            public void success(TechnicalItem4ApiResponse technicalItem4Response, Response response) {
                dialog.dismiss();
                // Only a true success flag replaces technicalItem4ApiList and triggers the save.
                if (technicalItem4Response.getSuccess()) {
                    technicalItem4ApiList = technicalItem4Response.getData();
                    saveTechnicalItem4Data();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Syncs item level 1, whose rows link to categories. It is started right after the category
     * sync, but the two run independently, so item rows may be saved before their category
     * arrives.
     */
    private void getTechnicalItem1List() {
        String mobileDate = "";
        if (mTechnical1Dao != null) {
            try {
                mTechnical1QueryBuilder = mTechnical1Dao.queryBuilder();
                mTechnical1QueryBuilder.orderBy("updatedAt", false);
                mTechnical1QueryBuilder.limit(1L);
                TechnicalItem1s data = mTechnical1Dao.queryForFirst(mTechnical1QueryBuilder.prepare());
                if (data != null)
                    mobileDate = data.getUpdatedAt();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(mobileDate)) {
            mobileDate = "0";
        }
        final ProgressDialog dialog;
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading .... ");
        dialog.show();
        mDialogs.add(dialog);
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        connectApi.getUpdateTechnicalItem1Data(mobileDate, new retrofit.Callback<TechnicalItem1ApiResponse>() {
            @Override
            public void success(TechnicalItem1ApiResponse technicalItem1Response, Response response) {
                dialog.dismiss();
                if (technicalItem1Response.getSuccess()) {
                    // The response list replaces the field before saveTechnicalItem1Data reads it,
                    // because the save method takes no argument.
                    technicalItem1ApiList = technicalItem1Response.getData();
                    saveTechnicalItem1Data();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Applies the item 1 records with the same rules as categories: status 1 deletes a known id,
     * any other status updates a known id, and status 0 inserts an unknown id. Each stored item
     * keeps its parent category's server id, and an SQLException on one record does not stop the
     * rest.
     */
    private void saveTechnicalItem1Data() {
        if (technicalItem1ApiList.size() > 0) {
            for (int i = 0; i < technicalItem1ApiList.size(); i++) {
                TechnicalItem1Api mData = technicalItem1ApiList.get(i);
                try {
                    int rowId = isTechnicalItem1Exist(mData.getId());
                    if (rowId != 0) {
                        if (mData.getStatus() == 1) {
                            // The delete matches on the technicalItem1Id column, so every row
                            // holding this server id is removed.
                            DeleteBuilder<TechnicalItem1s, Integer> deleteBuilder = mTechnical1Dao.deleteBuilder();
                            deleteBuilder.where().eq("technicalItem1Id", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            TechnicalItem1s newItem = mTechnical1Dao.queryForId(rowId);
                            newItem.setTechnicalItem1Id(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            // A new ImageDb is built around the response's image value for each
                            // update or insert. No earlier image object is reused.
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            // As with categories, updatedAt is filled from createdAt, which later
                            // becomes the date sent by getTechnicalItem1List.
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            // The parent link is the category's server id, the same value the
                            // category list passes on as "ID" when a row is tapped.
                            newItem.setTechnicalcategoryId(mData.getTechnicalcategory());
                            mTechnical1Dao.update(newItem);
                        }
                    } else {
                        // An unknown id whose status is not 0 is skipped, so a record deleted
                        // before it was ever stored never appears.
                        if (mData.getStatus() == 0) {
                            TechnicalItem1s newItem = new TechnicalItem1s();
                            newItem.setTechnicalItem1Id(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            newItem.setTechnicalcategoryId(mData.getTechnicalcategory());
                            mTechnical1Dao.create(newItem);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Applies the item 2 records with the same status rules. Each row stores its parent level 1
     * server id. Example: an unseen record with status 0 and rubbercategory "5" is inserted with
     * technicalItem1Id "5".
     */
    private void saveTechnicalItem2Data() {
        if (technicalItem2ApiList.size() > 0) {
            for (int i = 0; i < technicalItem2ApiList.size(); i++) {
                TechnicalItem2Api mData = technicalItem2ApiList.get(i);
                try {
                    int rowId = isTechnicalItem2Exist(mData.getId());
                    if (rowId != 0) {
                        if (mData.getStatus() == 1) {
                            DeleteBuilder<TechnicalItem2s, Integer> deleteBuilder = mTechnical2Dao.deleteBuilder();
                            // The delete removes all rows whose technicalItem2Id equals the
                            // record's server id.
                            deleteBuilder.where().eq("technicalItem2Id", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            TechnicalItem2s newItem = mTechnical2Dao.queryForId(rowId);
                            newItem.setTechnicalItem2Id(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            // The parent link is taken from getRubbercategory and stored as this
                            // row's technicalItem1Id.
                            newItem.setTechnicalItem1Id(mData.getRubbercategory());
                            mTechnical2Dao.update(newItem);
                        }
                    } else {
                        // Only status 0 creates a row for an id that is not yet stored.
                        if (mData.getStatus() == 0) {
                            TechnicalItem2s newItem = new TechnicalItem2s();
                            newItem.setTechnicalItem2Id(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            newItem.setTechnicalItem1Id(mData.getRubbercategory());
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
     * Applies the item 3 records, linking each row to its level 2 parent through
     * getRubbersubcategory. The status rules are the same as the other levels: 1 deletes, other
     * values update a known id, and 0 inserts a new one.
     */
    private void saveTechnicalItem3Data() {
        if (technicalItem3ApiList.size() > 0) {
            for (int i = 0; i < technicalItem3ApiList.size(); i++) {
                TechnicalItem3Api mData = technicalItem3ApiList.get(i);
                try {
                    int rowId = isTechnicalItem3Exist(mData.getId());
                    if (rowId != 0) {
                        if (mData.getStatus() == 1) {
                            DeleteBuilder<TechnicalItem3s, Integer> deleteBuilder = mTechnical3Dao.deleteBuilder();
                            // The existing row is found and deleted through the technicalItem3Id
                            // column.
                            deleteBuilder.where().eq("technicalItem3Id", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            TechnicalItem3s newItem = mTechnical3Dao.queryForId(rowId);
                            newItem.setTechnicalitem3Id(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            // The update path rewrites the parent link as well, so a record moved
                            // to another level 2 parent is relinked.
                            newItem.setTechnicalitem2Id(mData.getRubbersubcategory());
                            mTechnical3Dao.update(newItem);
                        }
                    } else {
                        // An id that is not stored and has a status other than 0 is ignored.
                        if (mData.getStatus() == 0) {
                            TechnicalItem3s newItem = new TechnicalItem3s();
                            newItem.setTechnicalitem3Id(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            newItem.setTechnicalitem2Id(mData.getRubbersubcategory());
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
     * Applies the item 4 records, storing getRubberitem1 as the parent level 3 id. A known id with
     * status 1 is deleted, and any other status rewrites the row.
     */
    private void saveTechnicalItem4Data() {
        if (technicalItem4ApiList.size() > 0) {
            for (int i = 0; i < technicalItem4ApiList.size(); i++) {
                TechnicalItem4Api mData = technicalItem4ApiList.get(i);
                try {
                    int rowId = isTechnicalItem4Exist(mData.getId());
                    if (rowId != 0) {
                        if (mData.getStatus() == 1) {
                            DeleteBuilder<TechnicalItem4s, Integer> deleteBuilder = mTechnical4Dao.deleteBuilder();
                            // Rows are deleted by server id through the technicalItem4Id column.
                            deleteBuilder.where().eq("technicalItem4Id", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            TechnicalItem4s newItem = mTechnical4Dao.queryForId(rowId);
                            newItem.setTechnicalItem4Id(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            // The level 3 parent id is rewritten on every update as well as on
                            // insert.
                            newItem.setTechnicalItem3Id(mData.getRubberitem1());
                            mTechnical4Dao.update(newItem);
                        }
                    } else {
                        // Only status 0 inserts a record that is not yet stored.
                        if (mData.getStatus() == 0) {
                            TechnicalItem4s newItem = new TechnicalItem4s();
                            newItem.setTechnicalItem4Id(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            newItem.setTechnicalItem3Id(mData.getRubberitem1());
                            mTechnical4Dao.create(newItem);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Applies the item 5 records, storing getRubberitem2 as the parent level 4 id. This completes
     * the chain in which each level keeps the server id of the level above it.
     */
    private void saveTechnicalItem5Data() {
        if (technicalItem5ApiList.size() > 0) {
            for (int i = 0; i < technicalItem5ApiList.size(); i++) {
                TechnicalItem5Api mData = technicalItem5ApiList.get(i);
                try {
                    int rowId = isTechnicalItem5Exist(mData.getId());
                    if (rowId != 0) {
                        if (mData.getStatus() == 1) {
                            DeleteBuilder<TechnicalItem5s, Integer> deleteBuilder = mTechnical5Dao.deleteBuilder();
                            // Deleting by the technicalItem5Id column removes every local copy of
                            // the record.
                            deleteBuilder.where().eq("technicalItem5Id", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            TechnicalItem5s newItem = mTechnical5Dao.queryForId(rowId);
                            newItem.setTechnicalItem5Id(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            // The parent link to level 4 is refreshed along with the title, image,
                            // description and flag.
                            newItem.setTechnicalItem4Id(mData.getRubberitem2());
                            mTechnical5Dao.update(newItem);
                        }
                    } else {
                        // A record seen for the first time is stored only when its status is 0.
                        if (mData.getStatus() == 0) {
                            TechnicalItem5s newItem = new TechnicalItem5s();
                            newItem.setTechnicalItem5Id(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            newItem.setTechnicalItem4Id(mData.getRubberitem2());
                            mTechnical5Dao.create(newItem);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the local primary key of the first level 1 row with this technicalItem1Id. It
     * returns 0 when there is no match or on an SQLException, and saveTechnicalItem1Data treats 0
     * as not stored.
     */
    private int isTechnicalItem1Exist(String id) {
        QueryBuilder<TechnicalItem1s, Integer> queryBuilder = mTechnical1Dao.queryBuilder();
        TechnicalItem1s category;
        try {
            category = queryBuilder.where().eq("technicalItem1Id", id).queryForFirst();
            if (category != null) {
                return category.getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The level 2 lookup has the same contract: the first matching row's local id, or 0 when
     * nothing matches or the query fails.
     */
    private int isTechnicalItem2Exist(String id) {
        QueryBuilder<TechnicalItem2s, Integer> queryBuilder = mTechnical2Dao.queryBuilder();
        TechnicalItem2s category;
        try {
            category = queryBuilder.where().eq("technicalItem2Id", id).queryForFirst();
            if (category != null) {
                return category.getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Looks up level 3 rows through the technicalItem3Id column and returns 0 as the not-found
     * value.
     */
    private int isTechnicalItem3Exist(String id) {
        QueryBuilder<TechnicalItem3s, Integer> queryBuilder = mTechnical3Dao.queryBuilder();
        TechnicalItem3s category;
        try {
            category = queryBuilder.where().eq("technicalItem3Id", id).queryForFirst();
            if (category != null) {
                return category.getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Looks up level 4 rows by server id and returns the first match's local key, or 0.
     */
    private int isTechnicalItem4Exist(String id) {
        QueryBuilder<TechnicalItem4s, Integer> queryBuilder = mTechnical4Dao.queryBuilder();
        TechnicalItem4s category;
        try {
            category = queryBuilder.where().eq("technicalItem4Id", id).queryForFirst();
            if (category != null) {
                return category.getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Looks up level 5 rows by server id and returns the first match's local key, or 0.
     */
    private int isTechnicalItem5Exist(String id) {
        QueryBuilder<TechnicalItem5s, Integer> queryBuilder = mTechnical5Dao.queryBuilder();
        TechnicalItem5s category;
        try {
            category = queryBuilder.where().eq("technicalItem5Id", id).queryForFirst();
            if (category != null) {
                return category.getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Closes every dialog still tracked before the activity is torn down. Dialogs that a callback
     * already dismissed are dismissed again, and Dialog.dismiss does nothing for a dialog that is
     * not showing.
     */
    @Override
    protected void onDestroy() {
        for (ProgressDialog dialog : mDialogs) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
