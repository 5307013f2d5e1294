/*
 * Shows the list of industry categories from the local ORMLite database and, when a network is
 * available, first brings three local tables (industries, industry items and factories) up to date
 * from the REST API. Each sync looks up the newest stored updatedAt value and sends it as a
 * "since" marker, or "0" when there is none. It then applies each returned record to its table:
 * status 1 removes a stored row, a stored row with any other status is overwritten, and a new
 * record is inserted only when its status is 0. The three requests run at the same time, and only
 * the industry request leads to the list being drawn. Item and factory data is only stored here
 * for later screens. When offline, the stored industries are shown directly, and a tap opens
 * either the item list or a detail screen.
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
import com.dranolin.perennialcropsdivision.adapter.IndustryAdapter;
import com.dranolin.perennialcropsdivision.dbmodule.Factorys;
import com.dranolin.perennialcropsdivision.dbmodule.ImageDb;
import com.dranolin.perennialcropsdivision.dbmodule.IndustryItems;
import com.dranolin.perennialcropsdivision.dbmodule.Industrys;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.model.rubber.industry.FactoryApi;
import com.dranolin.perennialcropsdivision.model.rubber.industry.FactoryApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.industry.Industry;
import com.dranolin.perennialcropsdivision.model.rubber.industry.IndustryItem;
import com.dranolin.perennialcropsdivision.model.rubber.industry.IndustryItemResponse;
import com.dranolin.perennialcropsdivision.model.rubber.industry.IndustryResponse;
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

public class IndustryActivity extends AppCompatActivity {
    RecyclerView mRecyclerView;
    TextView txtTitle;
    private Dao<Industrys, Integer> mIndustryDao;
    private Dao<IndustryItems, Integer> mIndustryItemDao;
    private Dao<Factorys, Integer> mFactoryDao;
    IndustryAdapter mAdapter;
    /**
     * Replaced by the latest industry response and then read by saveIndustryData; it is not bound
     * to the adapter.
     */
    List<Industry> pcdList = new ArrayList<>();
    /**
     * Replaced by the latest industry-item response and then read by saveIndustryItemData.
     */
    List<IndustryItem> industryItemData = new ArrayList<>();
    /**
     * Replaced by the latest factory response and then read by saveFactoryData.
     */
    List<FactoryApi> factoryItemData = new ArrayList<>();
    /**
     * Rows bound to the adapter. The click handler indexes this list by position, so it must be
     * the same list the adapter holds; showAdapterData replaces both together.
     */
    List<Industrys> showPcdList = new ArrayList<>();
    /** The loading dialogs shown; onDestroy dismisses any still open so that none outlives the screen. */
    List<ProgressDialog> mDialogs = new ArrayList<>();
    /**
     * These builders are reassigned by each sync and list query, and none of them is reused
     * between calls.
     */
    QueryBuilder<Industrys, Integer> mIndustryQueryBuilder;
    QueryBuilder<IndustryItems, Integer> mIndustryItemQueryBuilder;
    QueryBuilder<Factorys, Integer> mFactoryQueryBuilder;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp = (App) getApplication();
        Utility.setFontTheme(IndustryActivity.this, mApp.getFontStatus());
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        String titleName = getIntent().getStringExtra("Title");
        txtTitle = (TextView) findViewById(R.id.title);
        ConnectionSource connectionSource = ((App) getApplication()).getDatabaseOpenHelper()
                .getConnectionSource();
        try {
            // All three DAOs share the application's connection source. If creation fails, the
            // exception is printed and the DAO fields stay null.
            mIndustryDao = DaoManager.createDao(connectionSource, Industrys.class);
            mIndustryItemDao = DaoManager.createDao(connectionSource, IndustryItems.class);
            mFactoryDao = DaoManager.createDao(connectionSource, Factorys.class);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        MMTextUtils mmTextUtils = new MMTextUtils(this);
        txtTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName,txtTitle);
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
        // When online, the three requests start at once and the list appears only after the
        // industry request finishes, whether it succeeds or fails. When offline, the rows already
        // stored are shown straight away.
        if (NetworkConfig.getNetworkConnected(this, true)) {
            getIndustryDataList();
            getIndustryItemDataList();
            getFactoryDataList();
            }else {
            showAdapterData();
        }
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(IndustryActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A row flagged as a subcategory opens the next level and passes its industryId as
                // "ID", which IndustryItemActivity uses to filter items. Any other row opens the
                // detail screen with its title as both the title and the subtitle.
                if (showPcdList.get(position).getIssubcategory()){

                            Intent mIntent = new Intent(IndustryActivity.this, IndustryItemActivity.class);
                            mIntent.putExtra("Name", showPcdList.get(position).getTitle());
                            mIntent.putExtra("ID", showPcdList.get(position).getIndustryId());
                            startActivity(mIntent);

                }else {
                    Intent mIntent = new Intent(IndustryActivity.this, DataDetailActivity.class);
                    mIntent.putExtra("Title", showPcdList.get(position).getTitle());
                    mIntent.putExtra("SubTitle", showPcdList.get(position).getTitle());
                    mIntent.putExtra("Body", showPcdList.get(position).getDescription());
                    // Only the first image is passed on; with an empty image list, no "Image"
                    // extra is set.
                    if (showPcdList.get(position).getImage().getImage().size() > 0){
                        mIntent.putExtra("Image",showPcdList.get(position).getImage().getImage().get(0));
                    }
                    startActivity(mIntent);
                }

            }

        }));
    }

    /**
     * Syncs the factory table. The dialog shown here is dismissed in both callbacks, and the
     * received data is only stored, not displayed.
     */
    private void getFactoryDataList() {
        String mobileDate = "";
        if (mFactoryDao != null) {
            try {
                mFactoryQueryBuilder = mFactoryDao.queryBuilder();
                // Sorting updatedAt in descending order with a limit of 1 returns the row with the
                // largest stored value. The comparison is on the stored value, so it is a string
                // ordering.
                mFactoryQueryBuilder.orderBy("updatedAt", false);
                mFactoryQueryBuilder.limit(1L);
                Factorys data = mFactoryDao.queryForFirst(mFactoryQueryBuilder.prepare());
                if (data != null)
                    mobileDate = data.getUpdatedAt();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // With no stored rows, or a failed query, the marker becomes "0", so the server is asked
        // for every record.
        if (TextUtils.isEmpty(mobileDate))
            mobileDate = "0";
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading .... ");
        dialog.show();
        // The dialog is tracked so that onDestroy can close it if the screen goes away before the
        // callback runs.
        mDialogs.add(dialog);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(ApiConfig.URL)
                .build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        connectApi.getUpdateFactorysData(mobileDate, new Callback<FactoryApiResponse>() {
            @Override
            public void success(FactoryApiResponse factoryResponse, Response response) {
                dialog.dismiss();
                if (factoryResponse.getSuccess()) {

                    // The list is replaced only when the response reports success; on failure,
                    // nothing is written.
                    factoryItemData = factoryResponse.getData();
                    saveFactoryData();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Syncs the industry-item table in the same way as the factory sync, using the industryItemId
     * column and its own dialog.
     */
    private void getIndustryItemDataList() {
        String mobileDate = "";
        if (mIndustryItemDao != null) {
            try {
                mIndustryItemQueryBuilder = mIndustryItemDao.queryBuilder();
                mIndustryItemQueryBuilder.orderBy("updatedAt", false);
                mIndustryItemQueryBuilder.limit(1L);
                IndustryItems data = mIndustryItemDao.queryForFirst(mIndustryItemQueryBuilder.prepare());
                if (data != null)
                    mobileDate = data.getUpdatedAt();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(mobileDate))
            mobileDate = "0";
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading .... ");
        dialog.show();
        mDialogs.add(dialog);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(ApiConfig.URL)
                .build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        connectApi.getUpdateIndustryItemData(mobileDate, new Callback<IndustryItemResponse>() {
            @Override
            public void success(IndustryItemResponse industryItemResponse, Response response) {
                dialog.dismiss();
                if (industryItemResponse.getSuccess()) {

                    industryItemData = industryItemResponse.getData();
                    saveIndustryItemData();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Syncs the industry table. Unlike the other two syncs it shows no dialog, and every outcome
     * ends in showAdapterData, so this request alone decides when the list is drawn.
     */
    private void getIndustryDataList() {
        String mobileDate = "";
        if (mIndustryDao != null) {
            try {
                mIndustryQueryBuilder = mIndustryDao.queryBuilder();
                mIndustryQueryBuilder.orderBy("updatedAt", false);
                mIndustryQueryBuilder.limit(1L);
                Industrys data = mIndustryDao.queryForFirst(mIndustryQueryBuilder.prepare());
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
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(ApiConfig.URL)
                .build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        connectApi.getUpdateIndustryData(mobileDate, new Callback<IndustryResponse>() {
            @Override
            public void success(IndustryResponse industryResponse, Response response) {
                if (industryResponse.getSuccess()) {

                    pcdList = industryResponse.getData();
                    saveIndustryData();
                } else {
                    // A response that reports no success still shows whatever is already stored.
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
     * Applies each record in turn, keyed by its server id. Example: a record with id "7" and
     * status 1 deletes the stored rows for "7", or does nothing if none exist. The same id with
     * status 0 inserts a row if none exists, or overwrites the stored one otherwise. A stored row
     * whose record has any status other than 1 is updated. Each record has its own try block, so a
     * database error skips only that record. The list is redrawn even when the response held no
     * records.
     */
    private void saveIndustryData() {
        if (pcdList.size() > 0) {
            for (int i = 0; i < pcdList.size(); i++) {
                Industry mData = pcdList.get(i);
                try {
                    // A result of 0 means no stored row has this server id.
                    int rowId = isIndustryExist(mData.getId());
                    Log.e("About PCD ID", "" + rowId);
                    if (rowId != 0) {
                        if (mData.getStatus() == 1) {
                            // The delete matches on industryId rather than on the local key, so it
                            // removes every stored row that carries this server id.
                            DeleteBuilder<Industrys, Integer> deleteBuilder = mIndustryDao.deleteBuilder();
                            deleteBuilder.where().eq("industryId", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            // Reloading by local primary key keeps the same row, and update writes
                            // back every field set below.
                            Industrys newItem = mIndustryDao.queryForId(rowId);
                            newItem.setIndustryId(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            // A new ImageDb wraps the response's image list and takes the place of
                            // the previous one.
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            // The stored updatedAt is taken from the server's createdAt, and this
                            // stored value becomes the marker that the next sync sends.
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            mIndustryDao.update(newItem);
                        }
                    } else {
                        // An unknown record is inserted only with status 0; with any other status
                        // it is ignored.
                        if (mData.getStatus() == 0) {
                            Industrys newItem = new Industrys();
                            newItem.setIndustryId(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            mIndustryDao.create(newItem);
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
     * Same rules as saveIndustryData, keyed on industryItemId. The record's industry link is also
     * stored, and IndustryItemActivity later filters on it. It does not touch the displayed list.
     */
    private void saveIndustryItemData() {
        if (industryItemData.size() > 0) {
            for (int i = 0; i < industryItemData.size(); i++) {
                IndustryItem mData = industryItemData.get(i);
                try {
                    int rowId = isIndustryItemExist(mData.getId());

                    if (rowId != 0) {
                        if (mData.getStatus() == 1) {
                            DeleteBuilder<IndustryItems, Integer> deleteBuilder = mIndustryItemDao.deleteBuilder();
                            deleteBuilder.where().eq("industryItemId", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            IndustryItems newItem = mIndustryItemDao.queryForId(rowId);
                            newItem.setIndustryItemId(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            newItem.setIndustryId(mData.getIndustry());
                            mIndustryItemDao.update(newItem);
                        }
                    } else {
                        if (mData.getStatus() == 0) {
                            IndustryItems newItem = new IndustryItems();
                            newItem.setIndustryItemId(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            newItem.setIndustryId(mData.getIndustry());
                            mIndustryItemDao.create(newItem);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Same delete, update and insert rules keyed on factoryId. It copies the contact fields and
     * the industry-item link, and it does not redraw anything.
     */
    private void saveFactoryData() {
        if (factoryItemData.size() > 0) {
            for (int i = 0; i < factoryItemData.size(); i++) {
                FactoryApi mData = factoryItemData.get(i);
                try {
                    int rowId = isFactoryExist(mData.getId());

                    if (rowId != 0) {
                        if (mData.getStatus() == 1) {
                            DeleteBuilder<Factorys, Integer> deleteBuilder = mFactoryDao.deleteBuilder();
                            deleteBuilder.where().eq("factoryId", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            Factorys newItem = mFactoryDao.queryForId(rowId);
                            newItem.setFactoryId(mData.getId());
                            newItem.setIndex(mData.getIndex());
                            newItem.setName(mData.getName());
                            newItem.setJob(mData.getJob());
                            newItem.setAddress(mData.getAddress());
                            newItem.setPhone(mData.getPhone());
                            newItem.setEmail(mData.getEmail());
                            newItem.setIndustryitem(mData.getIndustryitem());

                            mFactoryDao.update(newItem);
                        }
                    } else {
                        if (mData.getStatus() == 0) {
                            Factorys newItem = new Factorys();
                            newItem.setFactoryId(mData.getId());
                            newItem.setIndex(mData.getIndex());
                            newItem.setName(mData.getName());
                            newItem.setJob(mData.getJob());
                            newItem.setAddress(mData.getAddress());
                            newItem.setPhone(mData.getPhone());
                            newItem.setEmail(mData.getEmail());
                            newItem.setIndustryitem(mData.getIndustryitem());
                            mFactoryDao.create(newItem);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads every stored industry row with no ordering, and binds a new adapter to the result. If
     * the query throws, showPcdList keeps its earlier contents, which is an empty list on first
     * use.
     */
    private void showAdapterData() {
        try {
            mIndustryQueryBuilder = mIndustryDao.queryBuilder();
            showPcdList = mIndustryQueryBuilder.query();
        } catch (SQLException e) {
        }
        mAdapter = new IndustryAdapter(this, showPcdList);
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Returns the local primary key of the first row whose industryId matches, or 0 when there is
     * none or the query fails. Sorting on updatedAt, ignoring case, decides which row is returned
     * when several share the id.
     */
    private int isIndustryExist(String id) {
        QueryBuilder<Industrys, Integer> queryBuilder = mIndustryDao.queryBuilder().orderByRaw("updatedAt COLLATE NOCASE");
        Industrys category = null;
        try {
            category = queryBuilder.where().eq("industryId", id).queryForFirst();
            if (category != null)
                return category.getId();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Same lookup for factories, on factoryId, with the same ordering and the same 0 for "absent
     * or error".
     */
    private int isFactoryExist(String id) {
        QueryBuilder<Factorys, Integer> queryBuilder = mFactoryDao.queryBuilder().orderByRaw("updatedAt COLLATE NOCASE");
        Factorys category = null;
        try {
            category = queryBuilder.where().eq("factoryId", id).queryForFirst();
            if (category != null)
                return category.getId();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same lookup for industry items on industryItemId. There is no ordering, so the database's
     * row order decides the result when ids repeat.
     */
    private int isIndustryItemExist(String id) {
        QueryBuilder<IndustryItems, Integer> queryBuilder = mIndustryItemDao.queryBuilder();
        IndustryItems category = null;
        try {
            category = queryBuilder.where().eq("industryItemId", id).queryForFirst();
            if (category != null)
                return category.getId();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        for (ProgressDialog dialog : mDialogs) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
