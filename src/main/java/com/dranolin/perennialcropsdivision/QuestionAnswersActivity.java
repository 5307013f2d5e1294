/*
 * Lists the stored question-and-answer rows whose categoryId equals the "ID" extra, syncing the
 * local table with the server first when a network is available. The sync finds the newest stored
 * updatedAt, sends it (or "0") to getUpdateQuestionAnswers, and passes the returned records to
 * saveQandAData. That method deletes, updates or inserts rows per record, then calls
 * showAdapterData to query the table and build the adapter. A failed call, an unsuccessful
 * response or no network goes straight to showAdapterData. Tapping a row opens
 * QuestionAndAnswerDetailActivity with that row's texts, and search text is handed to the
 * adapter's filter.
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
import com.j256.ormlite.support.ConnectionSource;
import com.dranolin.perennialcropsdivision.API.ApiConfig;
import com.dranolin.perennialcropsdivision.API.ConnectApi;
import com.dranolin.perennialcropsdivision.adapter.QandAsAdapter;
import com.dranolin.perennialcropsdivision.dbmodule.ImageDb;
import com.dranolin.perennialcropsdivision.dbmodule.QandAs;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.QandAApi;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.QandAApiResponse;
import com.dranolin.perennialcropsdivision.networkconfig.NetworkConfig;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class QuestionAnswersActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    TextView txtTitle;
    RecyclerView mRecyclerView;
    private Dao<QandAs, Integer> mQnADao;
    QueryBuilder<QandAs, Integer> mQnAQueryBuilder;
    List<QandAApi> apiList = new ArrayList<>();
    List<QandAs> showdataList = new ArrayList<>();
    /** The loading dialogs shown; onDestroy dismisses any still open so that none outlives the screen. */
    List<ProgressDialog> mDialogs = new ArrayList<>();
    QandAsAdapter mAdapter;
    String titleName;
    String subId;           //Sub Title ID

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp = (App) getApplication();
        Utility.setAnotherFontTheme(this, mApp.getFontStatus());
        setContentView(R.layout.activity_main);
       Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleName = getIntent().getStringExtra("Title");
        subId = getIntent().getStringExtra("ID");
        txtTitle = (TextView) findViewById(R.id.title);
        // The DAO works on the connection source owned by the App's database helper, so it shares
        // that helper's database.
        ConnectionSource connectionSource = ((App) getApplication()).getDatabaseOpenHelper().getConnectionSource();
        try {
            // If this throws, mQnADao stays null; getQnADataList checks for that before its date
            // lookup.
            mQnADao = DaoManager.createDao(connectionSource, QandAs.class);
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
        // When connected, the list appears only after the sync callback runs; otherwise the stored
        // rows are shown at once.
        if (NetworkConfig.getNetworkConnected(this, true)) {
            getQnADataList();
        } else {
            showAdapterData();
        }

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent = new Intent(QuestionAnswersActivity.this, QuestionAndAnswerDetailActivity.class);
                mIntent.putExtra("Title", titleName);
                mIntent.putExtra("Question", showdataList.get(position).getQuestion());
                mIntent.putExtra("Answer", showdataList.get(position).getAnswer());
                // Only the first entry of the row's image list is sent. With an empty list no
                // Image extra is set, and the detail screen then hides its image area.
                if (showdataList.get(position).getImage().getImage().size() > 0) {
                    mIntent.putExtra("Image", showdataList.get(position).getImage().getImage().get(0));
                }
                startActivity(mIntent);
            }
        }));
    }

    private void getQnADataList() {

        String mobileDate = "";
        if (mQnADao != null) {
            try {
                // Sorting by updatedAt descending with a limit of 1 fetches the newest stored row,
                // whose updatedAt marks what the device already has.
                mQnAQueryBuilder = mQnADao.queryBuilder();
                mQnAQueryBuilder.orderBy("updatedAt", false);
                mQnAQueryBuilder.limit(1L);
                QandAs data = mQnADao.queryForFirst(mQnAQueryBuilder.prepare());
                if (data != null) {
                    mobileDate = data.getUpdatedAt();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Covers an empty table, a newest row with no date, and a failed lookup; the server is
        // then sent "0".
        if (TextUtils.isEmpty(mobileDate)) {
            mobileDate = "0";
        }

        final ProgressDialog dialog = new ProgressDialog(this);

        dialog.setMessage("Loading .... ");

        dialog.show();
        // Recorded so that onDestroy can dismiss it if the screen closes before a callback does.
        mDialogs.add(dialog);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(ApiConfig.URL)
                .build();

        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        connectApi.getUpdateQuestionAnswers(mobileDate, new retrofit.Callback<QandAApiResponse>() {
            @Override
            public void success(QandAApiResponse qandaResponse, Response response) { //on success save the fetched data, then show the list

                dialog.dismiss();
                // An unsuccessful response saves nothing and shows whatever is already stored.
                if (qandaResponse.getSuccess()) {
                    apiList = qandaResponse.getData();
                    saveQandAData();
                } else {
                    showAdapterData();
                }
            }

            @Override
            public void failure(RetrofitError error) { // on failure hide dialog and show the stored data
                dialog.dismiss();
                showAdapterData();
            }

        });
    }

    /**
     * Applies each server record by its status. If the qandaId is already stored, status 1 deletes
     * it and any other status overwrites its fields. If it is not stored, only status 0 inserts
     * it. For example, an unknown id with status 1 changes nothing. The record's createdAt is
     * written to updatedAt, the column getQnADataList reads for the next sync.
     */
    private void saveQandAData() {
        if (apiList.size() > 0) {
            for (int i = 0; i < apiList.size(); i++) {
                QandAApi mData = apiList.get(i);
                try {
                    // A result of 0 means no stored row has this qandaId, or the lookup threw.
                    int rowId = isQuestionAnswerExist(mData.getId());
                    Log.e("About PCD ID", "" + rowId);
                    if (rowId != 0) {
                        if (mData.getStatus() == 1) {
                            DeleteBuilder<QandAs, Integer> deleteBuilder = mQnADao.deleteBuilder();
                            // Deletes by qandaId rather than by rowId, so every stored row
                            // carrying this server id is removed.
                            deleteBuilder.where().eq("qandaId", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            // Loads the stored row so that the update keeps its primary key and
                            // any column not set below.
                            QandAs newItem = mQnADao.queryForId(rowId);
                            newItem.setQandaId(mData.getId());
                            newItem.setQuestion(mData.getQuestion());
                            newItem.setAnswer(mData.getAnswer());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setCategoryId(mData.getRubbercategory());
                            mQnADao.update(newItem);
                        }
                    } else if (mData.getStatus() == 0) {
                        QandAs newItem = new QandAs();
                        newItem.setQandaId(mData.getId());
                        newItem.setQuestion(mData.getQuestion());
                        newItem.setAnswer(mData.getAnswer());
                        ImageDb image = new ImageDb();
                        image.setImage(mData.getImage());
                        newItem.setImage(image);
                        newItem.setUpdatedAt(mData.getCreatedAt());
                        newItem.setCategoryId(mData.getRubbercategory());
                        mQnADao.create(newItem);
                    }
                } catch (SQLException e) {
                    // Caught per record, so one failing record does not stop the rest from being
                    // applied.
                    e.printStackTrace();
                }
            }
        }
        // Runs even when the response held no records, so the list is always rebuilt after a
        // successful call.
        showAdapterData();
    }

    /**
     * Queries the rows for this screen's category. On SQLException showdataList keeps its previous
     * contents, which start empty. Each call builds a new adapter, so a filter applied to the
     * previous adapter no longer applies.
     */
    private void showAdapterData() {
        try {
            mQnAQueryBuilder = mQnADao.queryBuilder();

            showdataList = mQnAQueryBuilder.where().eq("categoryId", subId).query();

        } catch (SQLException e) {
        }

        mAdapter = new QandAsAdapter(this, showdataList);
        mRecyclerView.setAdapter(mAdapter);
    }


    private int isQuestionAnswerExist(String id) {
        QueryBuilder<QandAs, Integer> queryBuilder = mQnADao.queryBuilder();
        try {
            // Only the first match's key is returned, even if several rows share the same qandaId.
            QandAs category = queryBuilder.where().eq("qandaId", id).queryForFirst();
            if (category != null) {
                return category.getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false lets the SearchView run its default action on submit; filtering happens
        // only in onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter narrows showdataList itself, so a tap after a search indexes the row shown.
        // Text typed before the first list is built is ignored.
        if (mAdapter != null) {
            mAdapter.getFilter().filter(newText);
            mAdapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if ( searchItem != null){
            // The SearchView comes from the menu item's action view, and this activity receives
            // its text events.
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            searchView.setOnQueryTextListener(this);
        }
        restoreActionBar();
        return super.onCreateOptionsMenu(menu);
    }
    public void restoreActionBar() {
        // onCreate set the toolbar title to "", so turning title display back on shows that empty
        // title rather than the activity label.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Dismisses every dialog this screen showed. Dismissing one that a callback already closed
        // has no effect.
        for (ProgressDialog dialog : mDialogs) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
