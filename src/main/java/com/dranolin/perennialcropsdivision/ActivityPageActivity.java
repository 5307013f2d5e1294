/*
 * Shows a list of activity records kept in a local ORMLite database and keeps three local tables
 * (Activitys, ActivityItems, ActivityItem2s) in step with a REST service through Retrofit. On
 * start it opens one DAO per table. When a network connection is reported, it runs one sync per
 * table. Each sync sends the newest stored updatedAt, then inserts, updates or deletes rows from
 * the response by server id and status. Only the Activitys sync redraws the list, and it does so
 * both after saving and on failure; with no connection the list is drawn straight from the
 * database. Tapping a row opens a sub-list screen or a detail screen, depending on the row's
 * issubcategory flag.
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
import com.dranolin.perennialcropsdivision.adapter.ActivityAdapter;
import com.dranolin.perennialcropsdivision.dbmodule.ActivityItem2s;
import com.dranolin.perennialcropsdivision.dbmodule.ActivityItems;
import com.dranolin.perennialcropsdivision.dbmodule.Activitys;
import com.dranolin.perennialcropsdivision.dbmodule.ImageDb;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.model.rubber.activity.Activity2API;
import com.dranolin.perennialcropsdivision.model.rubber.activity.Activity2ApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.activity.ActivityApi;
import com.dranolin.perennialcropsdivision.model.rubber.activity.ActivityApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.activity.ActivityItemApi;
import com.dranolin.perennialcropsdivision.model.rubber.activity.ActivityItemApiResponse;
import com.dranolin.perennialcropsdivision.networkconfig.NetworkConfig;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivityPageActivity extends AppCompatActivity {
    RecyclerView mRecyclerView;
    /**
     * Last batch of activity records received from the server; it is replaced on each successful
     * Activitys sync and read only by saveActivityData.
     */
    List<ActivityApi> pcdList = new ArrayList<>();
    ActivityAdapter mAdapter;
    TextView txtTitle;
    /**
     * The DAO fields stay null if DaoManager.createDao throws in onCreate; the sync methods then
     * skip the local timestamp lookup and request from "0".
     */
    private Dao<Activitys, Integer> mActivitysDao;
    QueryBuilder<Activitys, Integer> mActivitysQueryBuilder;
    /**
     * Rows currently handed to the adapter. The click listener indexes this same list by adapter
     * position, so it is replaced together with the adapter in showAdapterData to keep the
     * positions aligned.
     */
    List<Activitys> showPcdList = new ArrayList<>();
    /**
     * Last ActivityItems batch from the server; it is consumed by saveActivityItemData right after
     * it is assigned.
     */
    List<ActivityItemApi> activityItemApiList = new ArrayList<>();
    private Dao<ActivityItems, Integer> mActivityItemDao;
    QueryBuilder<ActivityItems, Integer> mActivityItemQueryBuilder;
    /**
     * Last ActivityItem2s batch from the server; it is consumed by saveActivityItem2Data right
     * after it is assigned.
     */
    List<Activity2API> activityItem2ApiList = new ArrayList<>();
    private Dao<ActivityItem2s, Integer> mActivityItem2Dao;
    QueryBuilder<ActivityItem2s, Integer> mActivityItem2QueryBuilder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp = (App) getApplication();
        // Reads the app-wide font setting held by App and passes it to Utility.setFontTheme before
        // the layout is set.
        Utility.setFontTheme(ActivityPageActivity.this,mApp.getFontStatus());
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The header text comes from the "Title" extra supplied by the calling screen, and
        // MMTextUtils prepares it in the title view.
        String titleName = getIntent().getStringExtra("Title");
        txtTitle = (TextView) findViewById(R.id.title);
        // All three DAOs share the connection source of the helper that App creates in its
        // onCreate, so they work on the same database.
        ConnectionSource connectionSource = ((App) getApplication()).getDatabaseOpenHelper().getConnectionSource();
        try {
            mActivitysDao = DaoManager.createDao(connectionSource, Activitys.class);
            mActivityItemDao = DaoManager.createDao(connectionSource, ActivityItems.class);
            mActivityItem2Dao = DaoManager.createDao(connectionSource, ActivityItem2s.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        MMTextUtils mmTextUtils = new MMTextUtils(this);
        txtTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName,txtTitle);

        if(toolbar != null){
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


        // The three syncs run asynchronously and independently of each other. Only the callbacks
        // of getActivitysDataList draw the list, so the screen fills once that sync finishes,
        // whether or not it succeeded.
        if (NetworkConfig.getNetworkConnected(this, true)) {
            getActivitysDataList();
            getActivityItemDataList();
            getActivityItem2DataList();
        }else{
            // Offline path: the list shows only rows saved by earlier syncs.
            showAdapterData();
        }


        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(ActivityPageActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // A row flagged as a subcategory opens ActivityItemsActivity and passes its server
                // activityId as "ID". Any other row sends its title and description to
                // DataDetailActivity.
                if (showPcdList.get(position).getIssubcategory()) {
                    Intent mIntent = new Intent(ActivityPageActivity.this, ActivityItemsActivity.class);
                    mIntent.putExtra("Title", showPcdList.get(position).getTitle());
                    mIntent.putExtra("ID", showPcdList.get(position).getActivityId());
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(ActivityPageActivity.this, DataDetailActivity.class);
                    mIntent.putExtra("Title", showPcdList.get(position).getTitle());
                    mIntent.putExtra("Body", showPcdList.get(position).getDescription());
                    mIntent.putExtra("SubTitle", showPcdList.get(position).getTitle());
                    mIntent.putExtra("Status", 1);
                    // Only the first stored image is passed, and only when the row's image list is
                    // non-empty.
                    if (showPcdList.get(position).getImage().getImage().size() > 0) {
                        mIntent.putExtra("Image", showPcdList.get(position).getImage().getImage().get(0));
                    }
                    startActivity(mIntent);
                }
            }
        }));
    }

    /**
     * Fetches ActivityItem2s changes with the newest local updatedAt as the request argument and
     * stores them. It never redraws the list.
     */
    private void getActivityItem2DataList() {
        String mobileDate = "";
        if (mActivityItem2Dao != null) {
            try {
                mActivityItem2QueryBuilder = mActivityItem2Dao.queryBuilder();
                // Descending order with a limit of 1 makes queryForFirst return the row with the
                // greatest updatedAt.
                mActivityItem2QueryBuilder.orderBy("updatedAt", false);
                mActivityItem2QueryBuilder.limit(1L);
                ActivityItem2s data = mActivityItem2Dao.queryForFirst(mActivityItem2QueryBuilder.prepare());
                if (data != null) {
                    mobileDate = data.getUpdatedAt();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // An empty table, a null DAO or a query error leaves the value empty, so "0" is sent
        // instead.
        if (TextUtils.isEmpty(mobileDate)) {
            mobileDate = "0";
        }

        // Each sync shows its own dialog, and both callbacks dismiss it, so it closes on success
        // and on failure alike.
        final ProgressDialog dialog = new ProgressDialog(ActivityPageActivity.this);
        dialog.setMessage("Loading .... ");
        dialog.show();

        // Create a very simple REST adapter which points the API endpoint.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();

        // Create an instance of our API interface.
        final ConnectApi connectApi = restAdapter.create(ConnectApi.class);

        //set the log level
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        //use the method in interface
        connectApi.getUpdateActivityItem2s(mobileDate, new retrofit.Callback<Activity2ApiResponse>() {

            @Override public void success(Activity2ApiResponse activity2Response, Response response) {
                dialog.dismiss();
                // A response whose success flag is false leaves the table untouched.
                if (activity2Response.getSuccess()) {
                    activityItem2ApiList = activity2Response.getData();
                    saveActivityItem2Data();
                }
            }

            @Override public void failure(RetrofitError error) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Applies each server record by its id. An existing row with status 1 is deleted; an existing
     * row with any other status is overwritten in place; an unknown id is inserted only when its
     * status is 0. Example: a record with status 1 that is not stored locally is skipped, and so
     * is an unknown id with status 2.
     */
    private void saveActivityItem2Data() {
        if (activityItem2ApiList.size() > 0) {
            for (int i = 0; i < activityItem2ApiList.size(); i++) {
                Activity2API mData = activityItem2ApiList.get(i);
                try {
                    // A value of 0 means no local row. The lookup also returns 0 when it throws,
                    // so a failed lookup falls through to the insert branch.
                    int rowId = isActivityItem2Exist(mData.getId());
                    Log.e("About PCD ID", rowId + "");
                    if (rowId != 0) {
                        //update
                        if (mData.getStatus() == 1) {
                            //delete data
                            DeleteBuilder<ActivityItem2s, Integer> deleteBuilder = mActivityItem2Dao.deleteBuilder();
                            // Deletes by server id rather than by rowId, so every local row
                            // carrying that id is removed.
                            deleteBuilder.where().eq("activityitem2Id", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            // The row is loaded by its primary key so that update() writes back to
                            // that same row.
                            ActivityItem2s newItem = mActivityItem2Dao.queryForId(rowId);

                            newItem.setActivityitem2Id(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            // The stored updatedAt is taken from the server record's createdAt.
                            // This is the value the next sync reads back as its starting point.
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            newItem.setActivityitemId(mData.getActivity());

                            mActivityItem2Dao.update(newItem);
                        }
                    } else {
                        //insert

                        if (mData.getStatus() == 0) {
                            ActivityItem2s newItem = new ActivityItem2s();
                            newItem.setActivityitem2Id(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            newItem.setActivityitemId(mData.getActivity());
                            //insert data

                            mActivityItem2Dao.create(newItem);

                        }
                    }
                } catch (SQLException e) {
                    // A failure on one record is printed and the loop continues with the next
                    // record.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the local primary key of the first row whose activityitem2Id equals id, or 0 when no
     * row matches or the query throws.
     */
    private int isActivityItem2Exist(String id) {
        QueryBuilder<ActivityItem2s, Integer> queryBuilder = mActivityItem2Dao.queryBuilder();
        try {
            ActivityItem2s category = queryBuilder.where().eq("activityitem2Id", id).queryForFirst();
            if (category != null) {
                return category.getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Follows the same flow as getActivityItem2DataList for the ActivityItems table and its
     * endpoint, and likewise does not redraw the list.
     */
    private void getActivityItemDataList() {
        String mobileDate = "";
        if (mActivityItemDao != null) {
            try {
                mActivityItemQueryBuilder = mActivityItemDao.queryBuilder();
                // The newest stored updatedAt becomes the request argument.
                mActivityItemQueryBuilder.orderBy("updatedAt", false);
                mActivityItemQueryBuilder.limit(1L);
                ActivityItems data = mActivityItemDao.queryForFirst(mActivityItemQueryBuilder.prepare());
                if (data != null) {
                    mobileDate = data.getUpdatedAt();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Falls back to "0" when no timestamp could be read.
        if (TextUtils.isEmpty(mobileDate)) {
            mobileDate = "0";
        }

        final ProgressDialog dialog = new ProgressDialog(ActivityPageActivity.this);
        dialog.setMessage("Loading .... ");
        dialog.show();

        // Create a very simple REST adapter which points the API endpoint.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();

        // Create an instance of our API interface.
        final ConnectApi connectApi = restAdapter.create(ConnectApi.class);

        //set the log level
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        //use the method in interface
        connectApi.getUpdateActivityItems(mobileDate, new retrofit.Callback<ActivityItemApiResponse>() {

            @Override public void success(ActivityItemApiResponse activityItemResponse, Response response) {
                dialog.dismiss();
                // Only a successful response replaces activityItemApiList and triggers saving.
                if (activityItemResponse.getSuccess()) {
                    activityItemApiList = activityItemResponse.getData();
                    saveActivityItemData();
                }
            }

            @Override public void failure(RetrofitError error) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Uses the same insert, update and delete rules as saveActivityItem2Data, keyed on
     * activityitemId. Each item is linked to its parent activity through setActivityId.
     */
    private void saveActivityItemData() {
        if (activityItemApiList.size() > 0) {
            for (int i = 0; i < activityItemApiList.size(); i++) {
                ActivityItemApi mData = activityItemApiList.get(i);
                try {
                    int rowId = isActivityItemExist(mData.getId());
                    Log.e("About PCD ID", rowId + "");
                    if (rowId != 0) {
                        //update
                        if (mData.getStatus() == 1) {
                            //delete data
                            DeleteBuilder<ActivityItems, Integer> deleteBuilder = mActivityItemDao.deleteBuilder();
                            deleteBuilder.where().eq("activityitemId", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            ActivityItems newItem = mActivityItemDao.queryForId(rowId);

                            newItem.setActivityitemId(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            // The parent link comes from the record's activity field.
                            newItem.setActivityId(mData.getActivity());

                            mActivityItemDao.update(newItem);
                        }
                    } else {
                        //insert

                        if (mData.getStatus() == 0) {
                            ActivityItems newItem = new ActivityItems();
                            newItem.setActivityitemId(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            newItem.setActivityId(mData.getActivity());
                            //insert data

                            mActivityItemDao.create(newItem);

                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike the item syncs, a success-false response and a network failure also end in
     * showAdapterData, so the list is drawn whatever the outcome.
     */
    private void getActivitysDataList() {
        String mobileDate = "";
        if (mActivitysDao != null) {
            try {
                mActivitysQueryBuilder = mActivitysDao.queryBuilder();
                mActivitysQueryBuilder.orderBy("updatedAt", false);
                mActivitysQueryBuilder.limit(1L);
                Activitys data = mActivitysDao.queryForFirst(mActivitysQueryBuilder.prepare());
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

        final ProgressDialog dialog = new ProgressDialog(ActivityPageActivity.this);
        dialog.setMessage("Loading .... ");
        dialog.show();

        // Create a very simple REST adapter which points the API endpoint.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();

        // Create an instance of our API interface.
        final ConnectApi connectApi = restAdapter.create(ConnectApi.class);

        //set the log level
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        //use the method in interface
        connectApi.getUpdateActivitys(mobileDate, new retrofit.Callback<ActivityApiResponse>() {

            @Override public void success(ActivityApiResponse activityResponse, Response response) {
                dialog.dismiss();
                if (activityResponse.getSuccess()) {
                    // Replaces the previous batch before saving, so saveActivityData sees only
                    // this response.
                    pcdList = activityResponse.getData();
                    saveActivityData();
                } else {
                    showAdapterData();
                }
            }

            @Override public void failure(RetrofitError error) {
                dialog.dismiss();
                // On failure the list is drawn from whatever the database already holds.
                showAdapterData();
            }
        });
    }

    /**
     * Applies the Activitys batch with the same status rules as the item tables, then redraws the
     * list from the database so that inserts, updates and deletes become visible. The redraw also
     * runs when the batch is empty.
     */
    private void saveActivityData() {
        if (pcdList.size() > 0) {
            for (int i = 0; i < pcdList.size(); i++) {
                ActivityApi mData = pcdList.get(i);
                try {
                    int rowId = isActivitysExist(mData.getId());
                    Log.e("About PCD ID", rowId + "");
                    if (rowId != 0) {
                        //update
                        if (mData.getStatus() == 1) {
                            //delete data
                            DeleteBuilder<Activitys, Integer> deleteBuilder = mActivitysDao.deleteBuilder();
                            deleteBuilder.where().eq("activityId", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            Activitys newItem = mActivitysDao.queryForId(rowId);

                            newItem.setActivityId(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            // As with the item tables, createdAt is stored as updatedAt and
                            // becomes the next sync's starting point.
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());

                            mActivitysDao.update(newItem);
                        }
                    } else {
                        //insert

                        if (mData.getStatus() == 0) {
                            Activitys newItem = new Activitys();
                            newItem.setActivityId(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            //insert data

                            mActivitysDao.create(newItem);

                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs after the loop, once every record has been applied.
        showAdapterData();
    }

    /**
     * Rebuilds the list from every stored Activitys row, ordered by updatedAt ascending, and
     * attaches a fresh adapter.
     */
    private void showAdapterData() {
        try {
            mActivitysQueryBuilder = mActivitysDao.queryBuilder();
            // orderByRaw passes the clause straight into the SQL; COLLATE NOCASE is SQLite's
            // case-insensitive collation. If the query throws, the previous showPcdList is kept.
            showPcdList = mActivitysQueryBuilder.orderByRaw("updatedAt COLLATE NOCASE").query();
        } catch (SQLException e) {

        }

        // A new adapter is built on every call, wrapping the list that the click listener also
        // reads.
        mAdapter = new ActivityAdapter(ActivityPageActivity.this, showPcdList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Returns the local primary key of the first Activitys row with a matching activityId, or 0
     * when no row matches or the query throws.
     */
    private int isActivitysExist(String id) {
        QueryBuilder<Activitys, Integer> queryBuilder = mActivitysDao.queryBuilder();
        try {
            Activitys category = queryBuilder.where().eq("activityId", id).queryForFirst();
            if (category != null) {
                return category.getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the local primary key of the first ActivityItems row with a matching activityitemId,
     * or 0 when no row matches or the query throws.
     */
    private int isActivityItemExist(String id) {
        QueryBuilder<ActivityItems, Integer> queryBuilder = mActivityItemDao.queryBuilder();
        try {
            ActivityItems category = queryBuilder.where().eq("activityitemId", id).queryForFirst();
            if (category != null) {
                return category.getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
