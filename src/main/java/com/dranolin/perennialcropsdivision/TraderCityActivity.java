/*
 * Shows the trader cities that belong to the industry item whose ID arrives in the launching
 * intent, and keeps the local trader-city and trader tables in step with the server. When a
 * connection is present, each table asks the server for changes newer than its latest local
 * updatedAt value, then applies them row by row as inserts, updates or deletions. Offline, only
 * the stored cities are listed. The city list in showPcdList backs both the adapter and the click
 * handler, which opens the trader list for the tapped city.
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
import com.dranolin.perennialcropsdivision.adapter.TraderCityAdapter;
import com.dranolin.perennialcropsdivision.dbmodule.TraderCitys;
import com.dranolin.perennialcropsdivision.dbmodule.Traders;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.model.trade.TraderApi;
import com.dranolin.perennialcropsdivision.model.trade.TraderApiResponse;
import com.dranolin.perennialcropsdivision.model.trade.TraderCityApi;
import com.dranolin.perennialcropsdivision.model.trade.TraderCityApiResponse;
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

public class TraderCityActivity extends AppCompatActivity {
    RecyclerView mRecyclerView;
    TraderCityAdapter mAdapter;
    TextView txtTitle;
    /**
     * Industry item id from the "ID" extra. showAdapterData matches it against the industryitem
     * column.
     */
    String Id;
    private Dao<TraderCitys, Integer> mTraderCityDao;
    QueryBuilder<TraderCitys, Integer> mTraderCityQueryBuilder;
    /**
     * Latest server batches. Each is replaced whole on every successful response and then read by
     * the matching save method.
     */
    List<TraderApi> traderList = new ArrayList<>();
    List<TraderCityApi> traderCityList = new ArrayList<>();
    /**
     * Rows currently shown. The item click handler indexes it by adapter position, so it must be
     * the same list the current adapter was built with.
     */
    List<TraderCitys> showPcdList = new ArrayList<>();
    private Dao<Traders, Integer> mTraderDao;

    QueryBuilder<Traders, Integer> mTraderQueryBuilder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp = (App) getApplication();
        Utility.setFontTheme(TraderCityActivity.this, mApp.getFontStatus());
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        String titleName = getIntent().getStringExtra("Title");
        Id = getIntent().getStringExtra("ID");
        txtTitle = (TextView) findViewById(R.id.title);

        ConnectionSource
                connectionSource =
                ((App) getApplication()).getDatabaseOpenHelper().getConnectionSource();
        try {
            // If DAO creation fails, the error is only logged and the DAO field stays null, which
            // the sync methods check before reading the newest row.
            mTraderCityDao = DaoManager.createDao(connectionSource, TraderCitys.class);
            mTraderDao = DaoManager.createDao(connectionSource, Traders.class);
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
        // Both requests run at once, each with its own progress dialog. The city request also
        // paints the cached rows at once, so the list is filled while waiting.
        if (NetworkConfig.getNetworkConnected(TraderCityActivity.this, true)) {
            getTraderCityDataList();
            getTraderDataList();
        } else {
            showAdapterData(Id);
        }
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Passes the city's server-side tradercityId rather than the local row id,
                        // because TraderListActivity filters traders by their tradercity column
                        // with it.
                        Intent mIntent = new Intent(TraderCityActivity.this, TraderListActivity.class);
                        mIntent.putExtra("Name", showPcdList.get(position).getName());
                        mIntent.putExtra("ID", showPcdList.get(position).getTradercityId());
                        startActivity(mIntent);
                    }
                }));
    }

    /**
     * Incremental download of traders. The newest stored updatedAt is sent as the since-marker, or
     * "0" when the table is empty or the read fails. The response is written by saveTraderData.
     * Nothing on screen is refreshed here; the stored traders are read later by
     * TraderListActivity.
     */
    private void getTraderDataList() {
        String mobileDate = "";

        if (mTraderDao != null) {
            try {

                mTraderQueryBuilder = mTraderDao.queryBuilder();
                // Sorting descending on updatedAt with a limit of 1 yields the single newest row.
                mTraderQueryBuilder.orderBy("updatedAt", false);
                mTraderQueryBuilder.limit(1L);
                Traders data = mTraderDao.queryForFirst(mTraderQueryBuilder.prepare());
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
        final ProgressDialog dialog = new ProgressDialog(TraderCityActivity.this);
        dialog.setMessage("Loading .... ");
        dialog.show();
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        // The call runs asynchronously, and the dialog is dismissed first on both success and
        // failure, so it never outlives the request.
        connectApi.getUpdateTraderData(mobileDate, new Callback<TraderApiResponse>() {
            @Override
            public void success(TraderApiResponse traderResponse, Response response) {
                dialog.dismiss();

                // A response flagged unsuccessful is ignored, and the local table is left
                // unchanged.
                if (traderResponse.getSuccess()) {
                    traderList = traderResponse.getData();
                    Log.e("TradeData List", "" + traderList.size());
                    saveTraderData();
                }
            }

            @Override
            public void failure(RetrofitError error) {

                dialog.dismiss();
            }
        });
    }

    /**
     * Uses the same since-marker scheme as getTraderDataList, but for the city table. It also
     * redraws the list from the stored cities.
     */
    private void getTraderCityDataList() {

        String mobileDate = "";

        if (mTraderCityDao != null) {
            try {

                mTraderCityQueryBuilder = mTraderCityDao.queryBuilder();
                mTraderCityQueryBuilder.orderBy("updatedAt", false);
                mTraderCityQueryBuilder.limit(1L);
                TraderCitys data = mTraderCityDao.queryForFirst(mTraderCityQueryBuilder.prepare());
                if (data != null) {
                    mobileDate = data.getUpdatedAt();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        Log.e("COmmon", mobileDate);
        if (TextUtils.isEmpty(mobileDate)) {
            mobileDate = "0";
        }
        final ProgressDialog dialog = new ProgressDialog(TraderCityActivity.this);
        dialog.setMessage("Loading .... ");
        dialog.show();
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        connectApi.getUpdateTraderCityData(mobileDate, new Callback<TraderCityApiResponse>() {
            @Override
            public void success(TraderCityApiResponse traderCityResponse, Response response) {
                dialog.dismiss();

                if (traderCityResponse.getSuccess()) {
                    traderCityList = traderCityResponse.getData();
                    Log.e("Trade City List", "" + traderCityList.size());
                    saveTraderCityData();
                    // refresh the list with the newly stored cities
                    showAdapterData(Id);
                }
            }

            @Override
            public void failure(RetrofitError error) {

                dialog.dismiss();
            }
        });
        // Runs right after the request is queued, not after it completes, so cached cities show at
        // once. The success path redraws again after saving.
        showAdapterData(Id);
    }

    /**
     * Applies each server record by its id. If a local row has that tradercityId, status 1 deletes
     * every row with that id and any other status overwrites name, updatedAt and industryitem. If
     * no local row exists, only status 0 creates one. Example: id "7" with status 1 and no local
     * row changes nothing, while id "7" with status 0 inserts a row. An SQLException is logged and
     * the loop moves to the next record.
     */
    private void saveTraderCityData() {
        if (traderCityList.size() > 0) {

            for (int i = 0; i < traderCityList.size(); i++) {

                final TraderCityApi mData = traderCityList.get(i);
                try {
                    int rowId = isTraderCityExist(mData.getId());
                    if (rowId != 0) {
                        if (mData.getStatus() == 1) {
                            DeleteBuilder<TraderCitys, Integer> deleteBuilder = mTraderCityDao.deleteBuilder();
                            deleteBuilder.where().eq("tradercityId", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            TraderCitys newItem = mTraderCityDao.queryForId(rowId);
                            newItem.setTradercityId(mData.getId());
                            newItem.setName(mData.getName());
                            // The server's createdAt becomes the local updatedAt, so it is what
                            // the next sync sends as the since-marker.
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setIndustryitem(mData.getIndustryitem());
                            mTraderCityDao.update(newItem);
                        }
                    } else if (mData.getStatus() == 0) {
                        TraderCitys newItem = new TraderCitys();
                        newItem.setTradercityId(mData.getId());
                        newItem.setName(mData.getName());
                        newItem.setUpdatedAt(mData.getCreatedAt());
                        newItem.setIndustryitem(mData.getIndustryitem());
                        mTraderCityDao.create(newItem);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Follows the same insert, update and delete rules as saveTraderCityData, keyed on traderId
     * and copying name, address, phone and tradercity.
     */
    private void saveTraderData() {
        if (traderList.size() > 0) {
            for (int i = 0; i < traderList.size(); i++) {
                final TraderApi mData = traderList.get(i);
                try {
                    int rowId = isTraderExist(mData.getId());
                    if (rowId != 0) {
                        if (mData.getStatus() == 1) {
                            DeleteBuilder<Traders, Integer> deleteBuilder = mTraderDao.deleteBuilder();
                            deleteBuilder.where().eq("traderId", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            Traders newItem = mTraderDao.queryForId(rowId);
                            newItem.setTraderId(mData.getId());
                            newItem.setName(mData.getName());
                            newItem.setAddress(mData.getAddress());
                            newItem.setPhone(mData.getPhone());
                            newItem.setTradercity(mData.getTradercity());
                            mTraderDao.update(newItem);
                        }
                    } else if (mData.getStatus() == 0) {
                        Traders newItem = new Traders();
                        newItem.setTraderId(mData.getId());
                        newItem.setName(mData.getName());
                        newItem.setAddress(mData.getAddress());
                        newItem.setPhone(mData.getPhone());
                        newItem.setTradercity(mData.getTradercity());
                        mTraderDao.create(newItem);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Builds a new adapter on every call instead of notifying the old one, because showPcdList is
     * reassigned to the fresh query result. If the query fails, the previous list is kept and
     * shown again.
     */
    private void showAdapterData(String id) {
        try {
            mTraderCityQueryBuilder = mTraderCityDao.queryBuilder();
            showPcdList = mTraderCityQueryBuilder.where().eq("industryitem", id).query();
        } catch (SQLException e) {

        }
        mAdapter = new TraderCityAdapter(this, showPcdList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Returns the local primary key of the first row whose traderId matches. It returns 0 when
     * there is none or the query fails, and callers treat 0 as not stored. The NOCASE ordering
     * only decides which row wins when duplicates exist.
     */
    private int isTraderExist(String id) {
        QueryBuilder<Traders, Integer> queryBuilder = mTraderDao.queryBuilder().orderByRaw("updatedAt COLLATE NOCASE");
        try {
            Traders category = queryBuilder.where().eq("traderId", id).queryForFirst();
            if (category != null) {
                return category.getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Works like isTraderExist for the city table but without ordering, so with duplicate
     * tradercityIds the first row the database returns is used.
     */
    private int isTraderCityExist(String id) {
        QueryBuilder<TraderCitys, Integer> queryBuilder = mTraderCityDao.queryBuilder();
        try {
            TraderCitys category = queryBuilder.where().eq("tradercityId", id).queryForFirst();
            if (category != null) {
                return category.getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }


}
