/*
 * Shows the top-level rubber categories from the server as a list and copies them into a local
 * ORMLite table. onCreate builds the DAO from the App's connection source and then starts the
 * asynchronous fetch. On success, the response list replaces categoryList, is written to the table
 * by saveRubberCategoryData, and is then bound to a new adapter. Local rows are matched to server
 * rows by their categoryId column. getRubberCategoryAPI asks the server for changes since the
 * newest stored updatedAt value and saves them without redrawing the list. Tapping a row opens
 * RubberSubCategoryActivity for that category.
 */
package com.dranolin.perennialcropsdivision;

import android.content.Intent;
import android.os.Bundle;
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
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dranolin.perennialcropsdivision.API.ApiConfig;
import com.dranolin.perennialcropsdivision.API.ConnectApi;
import com.dranolin.perennialcropsdivision.adapter.RubberCategoryAdapter;
import com.dranolin.perennialcropsdivision.dbmodule.ImageDb;
import com.dranolin.perennialcropsdivision.dbmodule.RubberCategorys;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.model.rubber.RubberCategory;
import com.dranolin.perennialcropsdivision.model.rubber.RubberCategoryResponse;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RubberCategoryActivity extends AppCompatActivity{

    /**
     * Starts empty and is replaced, not appended to, by each successful response. The click
     * handler indexes into it, so its positions match those of the adapter built from the same
     * list.
     */
    List<RubberCategory> categoryList = new ArrayList<>();
    RubberCategoryAdapter mAdapter;
    TextView txtTitle;
    RecyclerView mRecyclerView;

    /**
     * Keyed by the Integer local row id. It stays null if createDao throws, and
     * getRubberCategoryAPI checks for that before querying.
     */
    private Dao<RubberCategorys, Integer> mRubberCategoryDao;
    /**
     * Reassigned on every getRubberCategoryAPI call; no other method reads it.
     */
    QueryBuilder<RubberCategorys, Integer> mRubberCategoryQueryBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The font setting from App is applied before setContentView, so it is in place before the
        // layout is inflated.
        App mApp = (App) getApplication();
        Utility.setFontTheme(this, mApp.getFontStatus());
        setContentView(R.layout.activity_main);

        txtTitle = (TextView)findViewById(R.id.title);
        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        String titleName = getIntent().getStringExtra("Title");

        App application = (App) getApplication();
        ConnectionSource connectionSource = application.getDatabaseOpenHelper()
                .getConnectionSource();
        try {
            // The DAO is created before setCategoryListData starts the request, because the
            // success callback saves rows through it.
            mRubberCategoryDao = DaoManager.createDao(connectionSource, RubberCategorys.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Returns at once; the list fills in later, when the callback's success runs.
        setCategoryListData();

        MMTextUtils mmTextUtils = new MMTextUtils(this);
        txtTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName, txtTitle);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            (getSupportActionBar()).setTitle("");
        }

        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The tapped position indexes categoryList. The category name and server id are passed as
        // the "Title" and "ID" extras, which RubberSubCategoryActivity reads as strings.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent = new Intent(RubberCategoryActivity.this, RubberSubCategoryActivity.class);
                mIntent.putExtra("Title", categoryList.get(position).getCategoryname());
                mIntent.putExtra("ID", categoryList.get(position).getId());
                startActivity(mIntent);
            }
        }));
    }

    private void setCategoryListData() {

        // A new RestAdapter and ConnectApi proxy are built on each call, pointing at
        // ApiConfig.URL.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);

        // This is the full category list; the request takes no arguments.
        connectApi.getRubberCategories(new Callback<RubberCategoryResponse>() {
            @Override
            public void success(RubberCategoryResponse rubberCategoryResponse, Response response) {
                // The list and adapter change only when the response's success flag is true.
                if (rubberCategoryResponse.getSuccess()){
                    categoryList = rubberCategoryResponse.getData();
                    // Rows are saved before the adapter is created, so the table already holds
                    // this response when the list appears.
                    saveRubberCategoryData();
                    mAdapter = new RubberCategoryAdapter(RubberCategoryActivity.this, categoryList);
                    mRecyclerView.setAdapter(mAdapter);
                }
            }
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void getRubberCategoryAPI() {

        String mobileDate = "";
        // The newest stored row is found by sorting on updatedAt in descending order and keeping
        // only one row.
        if (mRubberCategoryDao != null) {
            try {
                mRubberCategoryQueryBuilder = mRubberCategoryDao.queryBuilder();
                mRubberCategoryQueryBuilder.orderBy("updatedAt", false);
                mRubberCategoryQueryBuilder.limit(1L);
                RubberCategorys data = mRubberCategoryDao.queryForFirst(mRubberCategoryQueryBuilder.prepare());
                if (data != null) {
                    mobileDate = data.getUpdatedAt();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // With an empty table, a missing updatedAt value or a null DAO, the string "0" is sent as
        // the date.
        if (TextUtils.isEmpty(mobileDate))
            mobileDate = "0";

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);

        // The response replaces categoryList and is saved, but no new adapter is set, so the
        // visible list is not redrawn here.
        connectApi.getUpdatedRubberCategories(mobileDate, new Callback<RubberCategoryResponse>() {
            @Override
            public void success(RubberCategoryResponse itemResponse, Response response) {
                if (itemResponse.getSuccess()) {
                    categoryList = itemResponse.getData();
                    saveRubberCategoryData();
                }
            }
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void saveRubberCategoryData(){
        // An empty list skips all database work.
        if (categoryList.size() > 0){
            for (int i =0 ; i< categoryList.size(); i++){
                RubberCategory mData = categoryList.get(i);
                int rowid;
                try {
                    // The lookup uses the server id. A returned value of 0 means no local row, so
                    // the item goes to the insert branch.
                    rowid = isRubberCategoryExist(mData.getId());
                    Log.e("Rubber CategoryId", ""+rowid);
                    // An existing row is reloaded by its local id, and its name, image and date
                    // are overwritten from the server item before it is updated in place.
                    if(rowid != 0){
                        RubberCategorys newItem = mRubberCategoryDao.queryForId(rowid);
                        newItem.setCategoryId(mData.getId());
                        newItem.setCategoryname(mData.getCategoryname());
                        // A new ImageDb wraps the image string on each save, rather than reusing
                        // the one the row already holds.
                        ImageDb image = new ImageDb();
                        image.setImage(mData.getImage());
                        newItem.setImage(image);
                        // updatedAt is taken from the server's createdAt. This is the column
                        // getRubberCategoryAPI sorts on to find the newest row.
                        newItem.setUpdatedAt(mData.getCreatedAt());
                        mRubberCategoryDao.update(newItem);
                    } else {
                        // Only items with status 0 are inserted. For example, a status 1 item with
                        // no local row is skipped, but one that already has a row is still updated
                        // by the branch above.
                        if (mData.getStatus() == 0){
                            RubberCategorys newItem = new RubberCategorys();
                            newItem.setCategoryId(mData.getId());
                            newItem.setCategoryname(mData.getCategoryname());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            mRubberCategoryDao.create(newItem);
                        }

                    }
                } catch (SQLException e) {
                    // A failure on one item is printed, and the loop moves on to the next item.
                    e.printStackTrace();
                }
            }
            onResume();
        }
    }

    // Returns the local row id stored for the given category id, or 0 if none.
    private int isRubberCategoryExist(String id) {
        // A new builder is made per call. If several rows share a categoryId, queryForFirst
        // returns only the first, so that row's id is used.
        QueryBuilder<RubberCategorys, Integer> queryBuilder = mRubberCategoryDao.queryBuilder();

        try {
            RubberCategorys category = queryBuilder.where().eq("categoryId",id).queryForFirst();
            if (category != null) {
                return category.getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
