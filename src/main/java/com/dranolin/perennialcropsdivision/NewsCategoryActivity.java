/*
 * Shows the news categories stored under one parent id and brings the local category and item
 * tables up to date from the server. onCreate opens ORMLite DAOs for both tables, then starts two
 * Retrofit requests. Each request sends the newest stored updatedAt value, or "0" when none is
 * found. Each returned record is deleted, updated or inserted according to its status and whether
 * a local row already carries its remote id. The list is drawn from the local category table once
 * the category request ends, on success or failure, and tapping a row opens NewsItemActivity for
 * that category.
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
import com.dranolin.perennialcropsdivision.adapter.NewsCategoryAdapter;
import com.dranolin.perennialcropsdivision.dbmodule.ImageDb;
import com.dranolin.perennialcropsdivision.dbmodule.NewsCategorys;
import com.dranolin.perennialcropsdivision.dbmodule.NewsItems;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.model.rubber.marketnews.NewsCategoryApi;
import com.dranolin.perennialcropsdivision.model.rubber.marketnews.NewsCategoryApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.marketnews.NewsItemApi;
import com.dranolin.perennialcropsdivision.model.rubber.marketnews.NewsItemApiResponse;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewsCategoryActivity extends AppCompatActivity {

    RecyclerView mRecyclerView;
    TextView txtTitle;
    NewsCategoryAdapter mAdapter;
    /**
     * Replaced wholesale by the data of a successful category response; saveNewsCategoryData walks
     * it.
     */
    List<NewsCategoryApi> newCategoryList = new ArrayList<>();
    /**
     * Replaced by the data of a successful item response and walked by saveNewsItemData.
     */
    List<NewsItemApi> newItemList = new ArrayList<>();
    /**
     * The rows handed to the adapter; the click handler indexes this same list, so a tapped
     * position maps to the row drawn there.
     */
    List<NewsCategorys> shownewscategoryList = new ArrayList<>();
    /** The loading dialogs shown; onDestroy dismisses any still open so that none outlives the screen. */
    List<ProgressDialog> mDialogs = new ArrayList<>();

    /**
     * Stays null if createDao throws; the two fetch methods then skip the local date lookup and
     * send "0".
     */
    private Dao<NewsCategorys, Integer> mNewsCategoryDao;
    QueryBuilder<NewsCategorys, Integer> mNewsCategoryQueryBuilder;

    private Dao<NewsItems, Integer> mNewsItemDao;
    QueryBuilder<NewsItems, Integer> mNewsItemQueryBuilder;

    /**
     * Parent id from the launching intent; showAdapterData shows only categories whose
     * marketinfoId equals it.
     */
    String ID = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp = (App) getApplication();
        Utility.setFontTheme(NewsCategoryActivity.this, mApp.getFontStatus());

        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        String titleName = getIntent().getStringExtra("Title");
        ID = getIntent().getStringExtra("ID");
        txtTitle = (TextView) findViewById(R.id.title);
        App application = (App) getApplication();
        ConnectionSource connectionSource = application.getDatabaseOpenHelper().getConnectionSource();
        try {
            // Both DAOs are built on the one connection source owned by the application's database
            // helper.
            mNewsCategoryDao = DaoManager.createDao(connectionSource, NewsCategorys.class);
            mNewsItemDao = DaoManager.createDao(connectionSource, NewsItems.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        MMTextUtils mmTextUtils = new MMTextUtils(NewsCategoryActivity.this);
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

        // Both calls return at once and their callbacks arrive later, so the list stays empty
        // until the category callback draws it. Retrofit delivers these callbacks on the main
        // thread on Android, so the saves and the adapter swap run there.
        getNewsCategoryDataList();
        getNewsItemDataList();

        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(NewsCategoryActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent mIntent = new Intent(NewsCategoryActivity.this, NewsItemActivity.class);
                        mIntent.putExtra("Title", shownewscategoryList.get(position).getName());
                        // The category's remote id, not its local row id, goes out as "ID";
                        // NewsItemActivity matches it against the items' newscategoryId.
                        mIntent.putExtra("ID", shownewscategoryList.get(position).getNewscategoryId());
                        startActivity(mIntent);
                    }
                })
        );
    }

    /**
     * Asks the server for news items after the newest stored updatedAt and merges the reply into
     * the item table. A progress dialog covers the request and is closed by either callback.
     * Nothing on this screen is redrawn afterwards, since the list here shows categories only.
     */
    private void getNewsItemDataList() {
        String mobileDate = "";
        if (mNewsItemDao != null) {
            try {
                mNewsItemQueryBuilder = mNewsItemDao.queryBuilder();
                // Descending order with limit 1 makes the first row the one with the greatest
                // updatedAt.
                mNewsItemQueryBuilder.orderBy("updatedAt", false);
                mNewsItemQueryBuilder.limit(1L);

                NewsItems data = mNewsItemDao.queryForFirst(mNewsItemQueryBuilder.prepare());

                if (data != null)
                    mobileDate = data.getUpdatedAt();

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // TextUtils.isEmpty also covers a null updatedAt, so an empty table, a failed query and a
        // blank date all send "0".
        if (TextUtils.isEmpty(mobileDate)) mobileDate = "0";

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading .... ");
        dialog.show();
        // Tracked so onDestroy can close it if the activity ends before either callback runs.
        mDialogs.add(dialog);

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(ApiConfig.URL)
                .build();

        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);

        connectApi.getUpdateNewsItemData(mobileDate, new retrofit.Callback<NewsItemApiResponse>() {
            @Override
            public void success(NewsItemApiResponse newsItemResponse, Response response) {
                dialog.dismiss();
                // A reply whose success flag is false leaves the item table untouched.
                if (newsItemResponse.getSuccess()) {
                    newItemList = newsItemResponse.getData();
                    saveNewsItemData();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same date lookup and request as getNewsItemDataList, for categories and with no progress
     * dialog.
     */
    private void getNewsCategoryDataList() {

        String mobileDate = "";

        if (mNewsCategoryDao != null) {
            try {
                mNewsCategoryQueryBuilder = mNewsCategoryDao.queryBuilder();
                mNewsCategoryQueryBuilder.orderBy("updatedAt", false);
                mNewsCategoryQueryBuilder.limit(1L);

                NewsCategorys data = mNewsCategoryDao.queryForFirst(mNewsCategoryQueryBuilder.prepare());

                if (data != null)
                    mobileDate = data.getUpdatedAt();

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(mobileDate)) mobileDate = "0";

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(ApiConfig.URL)
                .build();

        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);

        connectApi.getUpdateNewsCategoryData(mobileDate, new retrofit.Callback<NewsCategoryApiResponse>() {
            @Override
            public void success(NewsCategoryApiResponse newsCategoryResponse, Response response) {

                // Every outcome ends in showAdapterData, directly or through saveNewsCategoryData,
                // so the screen shows local rows even when the request fails or the server reports
                // no success.
                if (newsCategoryResponse.getSuccess()) {
                    newCategoryList = newsCategoryResponse.getData();
                    saveNewsCategoryData();
                } else {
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
     * Merges newCategoryList into the local table keyed by remote id. A known id with status 1 is
     * deleted, and a known id with any other status is overwritten. An unknown id with status 0 is
     * inserted, and an unknown id with any other status is skipped. For example, a record with id
     * "7", status 1 and no local row changes nothing. An SQLException is caught per record so the
     * rest still apply, and the list is redrawn afterwards even when the reply was empty.
     */
    private void saveNewsCategoryData() {

        if (newCategoryList.size() > 0) {
            for (int i = 0; i < newCategoryList.size(); i++) {
                NewsCategoryApi mData = newCategoryList.get(i);
                try {
                    // 0 is the "not stored" marker, returned both for no match and for a failed
                    // query.
                    int rowId = isNewsCategoryExist(mData.getId());

                    Log.e("About PCD ID", "" + rowId);

                    if (rowId != 0) {

                        if (mData.getStatus() == 1) {
                            DeleteBuilder<NewsCategorys, Integer> deleteBuilder = mNewsCategoryDao.deleteBuilder();
                            // Deleting by remote id removes every local row carrying it, not only
                            // the row whose rowId was found.
                            deleteBuilder.where().eq("newscategoryId", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            // Reloads the stored row by its local key so that its other columns
                            // survive the update.
                            NewsCategorys newItem = mNewsCategoryDao.queryForId(rowId);

                            newItem.setMarketinfoId(mData.getMarketinfo());
                            newItem.setNewscategoryId(mData.getId());
                            newItem.setName(mData.getName());

                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);

                            // The stored updatedAt takes the server's createdAt, and this is the
                            // value the next fetch reads back and sends.
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            mNewsCategoryDao.update(newItem);
                        }
                    } else {

                        if (mData.getStatus() == 0) {
                            NewsCategorys newItem = new NewsCategorys();

                            newItem.setMarketinfoId(mData.getMarketinfo());
                            newItem.setNewscategoryId(mData.getId());
                            newItem.setName(mData.getName());

                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);

                            newItem.setUpdatedAt(mData.getCreatedAt());
                            mNewsCategoryDao.create(newItem);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        showAdapterData();
    }

    /**
     * Applies the same delete, update or insert rules as saveNewsCategoryData to the item table,
     * keyed by newsitemId. It does not redraw, as the items are read later by NewsItemActivity.
     */
    private void saveNewsItemData() {

        if (newItemList.size() > 0) {
            for (int i = 0; i < newItemList.size(); i++) {

                NewsItemApi mData = newItemList.get(i);

                try {
                    int rowId = isNewsItemExist(mData.getId());

                    if (rowId != 0) {

                        if (mData.getStatus() == 1) {
                            DeleteBuilder<NewsItems, Integer> deleteBuilder = mNewsItemDao.deleteBuilder();
                            deleteBuilder.where().eq("newsitemId", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            NewsItems newItem = mNewsItemDao.queryForId(rowId);

                            newItem.setNewsitemId(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            newItem.setDescription(mData.getDescription());
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            // Links the item to its category's remote id, which NewsItemActivity
                            // filters on.
                            newItem.setNewscategoryId(mData.getNewscategory());

                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);

                            mNewsItemDao.update(newItem);
                        }
                    } else {

                        if (mData.getStatus() == 0) {
                            NewsItems newItem = new NewsItems();

                            newItem.setNewsitemId(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            newItem.setDescription(mData.getDescription());
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setNewscategoryId(mData.getNewscategory());

                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);

                            mNewsItemDao.create(newItem);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the categories whose marketinfoId equals ID and installs a new adapter over them. If
     * the query throws, shownewscategoryList keeps its previous contents, which start as an empty
     * list.
     */
    private void showAdapterData() {

        try {
            mNewsCategoryQueryBuilder = mNewsCategoryDao.queryBuilder();
            shownewscategoryList = mNewsCategoryQueryBuilder.where().eq("marketinfoId", ID).query();

        } catch (SQLException e) {

        }

        mAdapter = new NewsCategoryAdapter(NewsCategoryActivity.this, shownewscategoryList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Returns the local generated id of the first category row with this remote id, or 0 when
     * there is none or the query throws.
     */
    private int isNewsCategoryExist(String id) {

        QueryBuilder<NewsCategorys, Integer> queryBuilder = mNewsCategoryDao.queryBuilder();
        try {
            NewsCategorys category = queryBuilder.where().eq("newscategoryId", id).queryForFirst();

            if (category != null) return category.getId();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Same lookup as isNewsCategoryExist, for news items matched on newsitemId.
     */
    private int isNewsItemExist(String id) {

        QueryBuilder<NewsItems, Integer> queryBuilder = mNewsItemDao.queryBuilder();
        try {
            NewsItems category = queryBuilder.where().eq("newsitemId", id).queryForFirst();

            if (category != null) return category.getId();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that its callback already closed has no effect, so every tracked
        // dialog can be dismissed here.
        for (ProgressDialog dialog : mDialogs) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
