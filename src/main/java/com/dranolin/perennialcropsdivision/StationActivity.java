/*
 * Lists every stored station record, refreshing the local Stations table from the server first
 * when a network is available, and lets the user filter the list from a toolbar search box.
 * onCreate opens the DAO and calls getStationDataList, whose callback runs saveStationData, or
 * goes straight to showAdapterData offline; both paths end in showAdapterData, which replaces the
 * adapter. Tapping a row opens DataDetailActivity with that row's title, description and image
 * list. Each loading dialog is recorded in mDialogs so onDestroy can close any still showing.
 */
package com.dranolin.perennialcropsdivision;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.dranolin.perennialcropsdivision.API.ApiConfig;
import com.dranolin.perennialcropsdivision.API.ConnectApi;
import com.dranolin.perennialcropsdivision.adapter.StationAdapter;
import com.dranolin.perennialcropsdivision.dbmodule.ImageDb;
import com.dranolin.perennialcropsdivision.dbmodule.Stations;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.model.rubber.stations.StationApi;
import com.dranolin.perennialcropsdivision.model.rubber.stations.StationApiResponse;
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

public class StationActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    RecyclerView mRecyclerView;
    StationAdapter mAdapter;
    /**
     * Records from the last successful server reply, consumed by saveStationData.
     */
    List<StationApi> apiList = new ArrayList<>();
    TextView txtTitle;
    private Dao<Stations, Integer> mStationDao;
    QueryBuilder<Stations, Integer> mStationQueryBuilder;
    /**
     * Screen title from the intent; also forwarded as the detail screen's title.
     */
    String titleName;
    /**
     * Rows last read from the database and handed to the adapter.
     */
    List<Stations> showdataList = new ArrayList<>();
    /** The loading dialogs shown; onDestroy dismisses any still open so that none outlives the screen. */
    List<ProgressDialog> mDialogs = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App mApp = ((App) getApplication());
        Utility.setAnotherFontTheme(this, mApp.getFontStatus());

        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(StationActivity.this));

        titleName = getIntent().getStringExtra("Title");
        txtTitle = (TextView) findViewById(R.id.title);

        ConnectionSource connectionSource = ((App) getApplication()).getDatabaseOpenHelper().getConnectionSource();
        try {
            // On failure mStationDao stays null and the sync falls back to the "0" marker.
            mStationDao = DaoManager.createDao(connectionSource, Stations.class);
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

        // Offline skips the sync and shows the stored rows without any message.
        if (NetworkConfig.getNetworkConnected(this, true)) {
            getStationDataList();
        } else {
            showAdapterData();
        }

        this.mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                // Rows are read through mAdapter.getItem, so the position is resolved by the
                // adapter currently bound rather than by showdataList.
                Intent mIntent = new Intent(StationActivity.this, DataDetailActivity.class);
                mIntent.putExtra("Title", titleName);
                mIntent.putExtra("SubTitle", mAdapter.getItem(position).getTitle());
                mIntent.putExtra("Body", mAdapter.getItem(position).getDescription());
                // The Image extra is added only when there is at least one image; the list is
                // joined with a trailing comma, e.g. ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg,".
                if (mAdapter.getItem(position).getImage().getImage().size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < mAdapter.getItem(position).getImage().getImage().size(); i++) {
                        stringBuilder.append(mAdapter.getItem(position).getImage().getImage().get(i) + ",");
                    }
                    mIntent.putExtra("Image", stringBuilder.toString());
                }
                startActivity(mIntent);
            }
        }));

    }

    /**
     * Same since-marker scheme as the other lists: the newest stored updatedAt, or "0" when
     * nothing usable is stored, is sent so the server can return only newer changes.
     */
    private void getStationDataList() {
        String mobileDate = "";
        if (mStationDao != null) {
            try {
                mStationQueryBuilder = mStationDao.queryBuilder();
                // Descending with a limit of 1 gives the latest row, or null on an empty table.
                mStationQueryBuilder.orderBy("updatedAt", false);
                mStationQueryBuilder.limit(1l);
                Stations data = mStationDao.queryForFirst(mStationQueryBuilder.prepare());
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
        // Recorded so onDestroy can close it if the screen ends before a callback dismisses it.
        mDialogs.add(dialog);
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        connectApi.getUpdateStationData(mobileDate, new Callback<StationApiResponse>() {
            @Override
            public void success(StationApiResponse stationResponse, Response response) {
                // Each callback dismisses the dialog first; a non-success reply and a network
                // error both fall back to the stored rows.
                dialog.dismiss();
                if (stationResponse.getSuccess()) {
                    apiList = stationResponse.getData();
                    saveStationData();
                } else {
                    showAdapterData();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
                showAdapterData();
            }
        });

    }

    /**
     * Merges server records keyed by stationId. Status 1 on a known station deletes every row with
     * that stationId, other statuses on a known station overwrite it, status 0 on an unknown
     * station inserts it, and other statuses on an unknown one are skipped. A SQLException drops
     * only that record, and the list is redrawn afterwards in every case.
     */
    private void saveStationData() {
        if (apiList.size() > 0) {
            for (int i = 0; i < apiList.size(); i++) {
                StationApi mData = apiList.get(i);
                try {
                    // rowId 0 stands for no matching row found or a failed lookup.
                    int rowId = isStationExist(mData.getId());
                    Log.e("About PCD ID", rowId + "");
                    if (rowId != 0) {
                        if (mData.getStatus() == 1) {
                            // delete
                            DeleteBuilder<Stations, Integer> deleteBuilder = mStationDao.deleteBuilder();
                            deleteBuilder.where().eq("stationId", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            // existing station
                            Stations newItem = mStationDao.queryForId(rowId);
                            newItem.setStationId(mData.getId());
                            newItem.setTitle(mData.getTitle());

                            // A new ImageDb wrapper carries the server's image list into the row,
                            // replacing the stored one.
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            // createdAt from the server is stored as updatedAt, which the next
                            // getStationDataList sends as its marker.
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            newItem.setAboutpcdId(mData.getAboutpcd());
                            mStationDao.update(newItem);
                        }
                    } else {
                        if (mData.getStatus() == 0) {
                            // new station
                            Stations newItem = new Stations();
                            newItem.setStationId(mData.getId());
                            newItem.setTitle(mData.getTitle());

                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            newItem.setAboutpcdId(mData.getAboutpcd());
                            mStationDao.create(newItem);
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
     * Reads all stations with no filter, ordered case-insensitively on the updatedAt text, and
     * binds a new adapter. A SQLException keeps the previous showdataList and binds it again.
     */
    private void showAdapterData() {
        try {
            mStationQueryBuilder = mStationDao.queryBuilder();
            showdataList = mStationQueryBuilder.orderByRaw("updatedAt COLLATE NOCASE").query();

        } catch (SQLException e) {

        }
        mAdapter = new StationAdapter(StationActivity.this, showdataList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Primary key of the first row whose stationId matches, or 0 when none does or the query
     * throws.
     */
    private int isStationExist(String id) {
        QueryBuilder<Stations, Integer> queryBuilder = mStationDao.queryBuilder();
        Stations category = null;
        try {
            Where<Stations, Integer> where = queryBuilder.where();
            category = where.eq("stationId", id).queryForFirst();
            if (category != null) {
                return category.getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering is done in
        // onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters on every keystroke. mAdapter is only set once showAdapterData has run, so text
        // typed before that is ignored.
        if (mAdapter != null) {
            mAdapter.getFilter().filter(newText);
            mAdapter.notifyDataSetChanged();
        }
        // false lets the SearchView continue its default handling of the change.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the search menu and registers this activity as the SearchView's text listener,
        // so typed text reaches onQueryTextChange.
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu_search, menu);

        // get the action view
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            // The cast requires the action_search item's action view to be the support SearchView.
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            searchView.setOnQueryTextListener(this);
        }

        // Re-enables the action bar title, which onCreate set to empty text.
        restoreActionBar();
        return super.onCreateOptionsMenu(menu);
    }

    public void restoreActionBar() {
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    protected void onDestroy() {
        for (ProgressDialog dialog : mDialogs) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
