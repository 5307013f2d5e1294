/*
 * Shows the states linked to one market-info id from the launching intent, after bringing the
 * local States table up to date with the server when a network is available. onCreate opens the
 * DAO, then either calls getStateApi, whose callback feeds saveStatesData, or shows a toast and
 * goes straight to showAdapterData when offline. Every path ends in showAdapterData, which
 * rebuilds the list from the database. The DAO, the id and showDataList are shared fields, and the
 * row click reads showDataList at click time, so it matches the list last bound.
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
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.dranolin.perennialcropsdivision.API.ApiConfig;
import com.dranolin.perennialcropsdivision.API.ConnectApi;
import com.dranolin.perennialcropsdivision.adapter.StatesAdapter;
import com.dranolin.perennialcropsdivision.dbmodule.States;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.model.rubber.state.StateApi;
import com.dranolin.perennialcropsdivision.model.rubber.state.StateApiResponse;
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

public class StateListActivity extends AppCompatActivity {
    RecyclerView mRecyclerView;
    StatesAdapter mAdapter;
    TextView txtTitle;
    /**
     * Rows currently bound to the adapter; showAdapterData replaces the whole list, and the item
     * listener indexes it by click position.
     */
    List<States> showDataList = new ArrayList<>();
    /**
     * Records from the last successful server reply; saveStatesData walks them.
     */
    List<StateApi> apiDataList = new ArrayList<>();
    private Dao<States, Integer> mStateDao;
    QueryBuilder<States, Integer> mStateQueryBuilder;
    /**
     * Market-info id from the intent's "ID" extra, used as the filter value when reading local
     * rows.
     */
    String Id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App mApp = ((App) getApplication());
        Utility.setFontTheme(this, mApp.getFontStatus());

        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(StateListActivity.this));

        String titleName = getIntent().getStringExtra("Title");
        Id = getIntent().getStringExtra("ID");
        txtTitle = (TextView) findViewById(R.id.title);


        ConnectionSource connectionSource = ((App) getApplication()).getDatabaseOpenHelper().getConnectionSource();
        try {
            // If DAO creation fails, mStateDao stays null and getStateApi skips the local date
            // lookup, sending "0" instead.
            mStateDao = DaoManager.createDao(connectionSource, States.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        MMTextUtils mmTextUtils = new MMTextUtils(this);
        txtTitle.setText(" " + titleName);
        mmTextUtils.prepareSingleView(" " + titleName, txtTitle);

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

        // Online, the list is drawn from the sync callback; offline, whatever is already stored is
        // shown.
        if (NetworkConfig.getNetworkConnected(this, true)) {
            getStateApi();
        } else {
            Toast.makeText(getApplicationContext(), "Error Connection", Toast.LENGTH_LONG).show();
            showAdapterData(Id);
        }

        this.mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                // The intent passes the state's name and its server-side stateId, not the local
                // primary key, to the price screen.
                Intent mIntent = new Intent(StateListActivity.this, LocalMarketPriceActivity.class);
                mIntent.putExtra("Title", showDataList.get(position).getName());
                mIntent.putExtra("ID", showDataList.get(position).getStateId());
                startActivity(mIntent);
            }
        }));

    }

    /**
     * Builds an incremental sync request: the newest stored updatedAt value is sent as a
     * since-marker so the server can reply with changed records. The dialog is dismissed in both
     * callbacks before any database work or redraw.
     */
    private void getStateApi() {
        String mobileDate = "";
        if (mStateDao != null) {
            try {
                mStateQueryBuilder = mStateDao.queryBuilder();
                // Descending on updatedAt with a limit of 1 yields the single latest row; an empty
                // table yields null.
                mStateQueryBuilder.orderBy("updatedAt", false);
                mStateQueryBuilder.limit(1l);
                States data = mStateDao.queryForFirst(mStateQueryBuilder.prepare());
                if (data != null) {
                    mobileDate = data.getUpdatedAt();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // An empty table, a null or empty stored value, or a failed lookup all fall back to the
        // marker "0".
        if (TextUtils.isEmpty(mobileDate)) {
            mobileDate = "0";
        }

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading .... ");
        dialog.show();
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        connectApi.getUpdateStateData(mobileDate, new Callback<StateApiResponse>() {
            @Override
            public void success(StateApiResponse stateResponse, Response response) {
                dialog.dismiss();
                // A reply flagged unsuccessful still shows the stored rows, as does a network
                // failure.
                if (stateResponse.getSuccess()) {
                    apiDataList = stateResponse.getData();
                    saveStatesData();
                } else {
                    showAdapterData(Id);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
                showAdapterData(Id);
            }
        });

    }

    /**
     * Applies each server record to the States table by stateId. Status 1 on a known state deletes
     * it, any other status on a known state overwrites its fields, status 0 on an unknown state
     * inserts it, and any other status on an unknown state is ignored. A SQLException skips only
     * that record; the loop goes on and the list is redrawn at the end, even when the reply held
     * no records.
     */
    private void saveStatesData() {
        if (apiDataList.size() > 0) {
            for (int i = 0; i < apiDataList.size(); i++) {
                StateApi mData = apiDataList.get(i);
                try {
                    // 0 means no row with this stateId was found or the lookup threw.
                    int rowId = isStateExist(mData.getId());
                    Log.e("About PCD ID", rowId + "");
                    if (rowId != 0) {
                        if (mData.getStatus() == 1) {
                            // delete
                            DeleteBuilder<States, Integer> deleteBuilder = mStateDao.deleteBuilder();
                            // Deletes by stateId rather than by rowId, so every row carrying that
                            // stateId is removed.
                            deleteBuilder.where().eq("stateId", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            // existing state
                            States newItem = mStateDao.queryForId(rowId);
                            // The row is loaded by primary key first, so columns not set here keep
                            // their stored values.
                            newItem.setStateId(mData.getId());
                            newItem.setName(mData.getName());
                            newItem.setMarketinfoId(mData.getMarketinfo());
                            // The server's createdAt becomes the local updatedAt, which is the
                            // value the next getStateApi sends as its marker.
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            mStateDao.update(newItem);
                        }
                    } else {
                        if (mData.getStatus() == 0) {
                            // new state
                            States newItem = new States();
                            newItem.setStateId(mData.getId());
                            newItem.setName(mData.getName());

                            newItem.setMarketinfoId(mData.getMarketinfo());
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            mStateDao.create(newItem);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        showAdapterData(Id);
    }

    /**
     * Reloads the states whose marketinfoId equals the given id, ordered case-insensitively on the
     * updatedAt text, and binds a fresh adapter. On a SQLException the previous showDataList is
     * kept and bound again.
     */
    private void showAdapterData(String Id) {
        try {
            mStateQueryBuilder = mStateDao.queryBuilder().orderByRaw("updatedAt COLLATE NOCASE");
            Where<States, Integer> where = mStateQueryBuilder.where();
            showDataList = where.eq("marketinfoId", Id).query();
        } catch (SQLException e) {

        }
        mAdapter = new StatesAdapter(StateListActivity.this, showDataList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Returns the primary key of the first row whose stateId matches, or 0 when none matches or
     * the query throws.
     */
    private int isStateExist(String id) {
        QueryBuilder<States, Integer> queryBuilder = mStateDao.queryBuilder();
        States category = null;
        try {
            Where<States, Integer> where = queryBuilder.where();
            category = where.eq("stateId", id).queryForFirst();
            if (category != null) {
                return category.getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }


}
