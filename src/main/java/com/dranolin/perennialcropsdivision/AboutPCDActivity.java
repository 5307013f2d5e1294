/*
 * Shows a list of entries kept in a local ORMLite table and, when the device is online, first
 * brings that table and a contacts table up to date from a Retrofit REST API. Each sync reads the
 * newest stored updatedAt value as a watermark and asks the server only for changes since then.
 * Each returned item is deleted, updated or inserted by its remote id. After the entry sync the
 * list is rebuilt from the database; when offline or on an unsuccessful response the cached rows
 * are shown instead. Tapping a row opens a contact list, a station screen or a detail screen,
 * depending on the row.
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
import com.dranolin.perennialcropsdivision.adapter.AboutPCDAdapter;
import com.dranolin.perennialcropsdivision.dbmodule.AboutPCDs;
import com.dranolin.perennialcropsdivision.dbmodule.Contacts;
import com.dranolin.perennialcropsdivision.dbmodule.ImageDb;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.model.rubber.aboutpcds.AboutPCD;
import com.dranolin.perennialcropsdivision.model.rubber.aboutpcds.AboutPCDResponse;
import com.dranolin.perennialcropsdivision.model.rubber.aboutpcds.ContactApi;
import com.dranolin.perennialcropsdivision.model.rubber.aboutpcds.ContactApiResponse;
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

/**
 * Retrofit 1 callbacks arrive on the Android main thread, so the success and failure handlers
 * below can touch the views and fields of this activity directly.
 */
public class AboutPCDActivity extends AppCompatActivity {

    RecyclerView mRecyclerView;
    /**
     * Holds the latest server batch of entries; each successful response replaces it, and only
     * savePCDData reads it.
     */
    List<AboutPCD> pcdList = new ArrayList<>();

    private Dao<AboutPCDs, Integer> mAboutPCDDao;
    private Dao<Contacts, Integer> mContactDao;
    AboutPCDAdapter mAdapter;
    QueryBuilder<AboutPCDs, Integer> mAboutPCDQueryBuilder;
    QueryBuilder<Contacts, Integer> mContactQueryBuilder;

    /**
     * Rows handed to the adapter; the click listener indexes this same list by adapter position,
     * so both must always refer to one list.
     */
    List<AboutPCDs> showPcdList = new ArrayList<>();
    /**
     * Latest server batch of contacts, replaced on each successful contact response and read by
     * saveContactData.
     */
    List<ContactApi> contactApiList = new ArrayList<>();
    TextView txtTitle;
    /** The loading dialogs shown; onDestroy dismisses any still open so that none outlives the screen. */
    List<ProgressDialog> mDialogs = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp = (App) getApplication();
        Utility.setFontTheme(AboutPCDActivity.this, mApp.getFontStatus());
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(AboutPCDActivity.this));


        String titleName = getIntent().getStringExtra("Title");
        txtTitle = (TextView) findViewById(R.id.title);

        // Both DAOs share the application-wide connection source; if creating one fails it stays
        // null, and the watermark lookups below skip it.
        ConnectionSource connectionSource = ((App) getApplication()).getDatabaseOpenHelper().getConnectionSource();
        try {
            mAboutPCDDao = DaoManager.createDao(connectionSource, AboutPCDs.class);
            mContactDao = DaoManager.createDao(connectionSource, Contacts.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        MMTextUtils mmTextUtils = new MMTextUtils(AboutPCDActivity.this);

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

        // When online, both syncs start at once and run independently; only the entry sync ends by
        // filling the list. When offline, cached rows are shown straight away.
        final boolean isOnline = NetworkConfig.getNetworkConnected(AboutPCDActivity.this, true);
        if (isOnline) {
            getAboutPCDDataList();
            getContactDataList();
        } else {
            showAdapterData();
        }

        // The position comes from the adapter, which was built from showPcdList, so the lookups
        // below stay in step only while showPcdList is the list the adapter holds.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(AboutPCDActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A subcategory row whose title contains the fixed substring goes to the contact
                // list; any other subcategory row opens the station screen with its title. A
                // non-subcategory row opens the detail screen.
                if (showPcdList.get(position).getIssubcategory()) {
                    if (showPcdList.get(position).getTitle().contains("ဆက်သွယ်ရန်")) {
                        Intent mIntent = new Intent(AboutPCDActivity.this, ContactListActivity.class);
                        mIntent.putExtra("Name", showPcdList.get(position).getTitle());
                        startActivity(mIntent);
                    } else {
                        Intent mIntent = new Intent(AboutPCDActivity.this, StationActivity.class);
                        mIntent.putExtra("Title", showPcdList.get(position).getTitle());
                        startActivity(mIntent);
                    }

                } else {
                    Intent mIntent = new Intent(AboutPCDActivity.this, DataDetailActivity.class);
                    mIntent.putExtra("Title", showPcdList.get(position).getTitle());
                    mIntent.putExtra("Body", showPcdList.get(position).getDescription());
                    mIntent.putExtra("SubTitle", showPcdList.get(position).getTitle());
                    // The detail screen receives the title twice, as Title and SubTitle, together
                    // with the body and a fixed Status of 1.
                    mIntent.putExtra("Status", 1);
                    // Only the first stored image is passed, and only when the row's image list is
                    // non-empty; otherwise no Image extra is set.
                    if (showPcdList.get(position).getImage().getImage().size() > 0) {
                        mIntent.putExtra("Image", showPcdList.get(position).getImage().getImage().get(0));
                    }

                    startActivity(mIntent);
                }
            }
        }));
    }

    /**
     * Fetches contact changes since the newest stored contact and merges them into the contacts
     * table; the list shown here is not refreshed afterwards.
     */
    private void getContactDataList() {
        String mobileDate = "";

        if (mContactDao != null) {
            try {
                mContactQueryBuilder = mContactDao.queryBuilder();
                // Sorting updatedAt descending with a limit of 1 yields the newest row. For
                // example, stored values "5" and "9" give a watermark of "9".
                mContactQueryBuilder.orderBy("updatedAt", false);
                mContactQueryBuilder.limit(1L);
                Contacts data = mContactDao.queryForFirst(mContactQueryBuilder.prepare());
                if (data != null) {
                    mobileDate = data.getUpdatedAt();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // An empty table or an empty stored value falls back to "0", which is the watermark sent
        // with a first sync.
        if (TextUtils.isEmpty(mobileDate))
            mobileDate = "0";

        final ProgressDialog dialog = new ProgressDialog(AboutPCDActivity.this);
        dialog.setMessage("Loading .... ");
        dialog.show();
        // Tracking the dialog lets onDestroy dismiss it if the activity closes before the response
        // arrives.
        mDialogs.add(dialog);

        RestAdapter restAdapter;
        restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);

        connectApi.getUpdateContactsData(mobileDate, new Callback<ContactApiResponse>() {
            @Override
            public void success(ContactApiResponse contactResponse, Response response) {
                dialog.dismiss();
                // The dialog is dismissed before the flag is checked, so a failed or unsuccessful
                // call leaves the screen without a spinner and the table unchanged.
                if (contactResponse.getSuccess()) {
                    contactApiList = contactResponse.getData();
                    saveContactData();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Merges each contact by its remote id. If a local row exists, status 1 deletes it and any
     * other status updates it. If no local row exists, only status 0 inserts a new row. For
     * example, an unknown id arriving with status 1 is skipped.
     */
    private void saveContactData() {
        if (contactApiList.size() > 0) {
            for (int i = 0; i < contactApiList.size(); i++) {
                ContactApi mData = contactApiList.get(i);
                try {
                    // isContactExist returns the local primary key of the first match, or 0 when
                    // nothing matches or the query fails; 0 therefore means "not stored".
                    int rowId = isContactExist(mData.getId());
                    Log.e("About PCD ID", rowId + "");
                    if (rowId != 0) {
                        if (mData.getStatus() == 1) {
                            DeleteBuilder<Contacts, Integer> deleteBuilder = mContactDao.deleteBuilder();
                            // The delete matches on contactId rather than on rowId, so every local
                            // row carrying that remote id is removed.
                            deleteBuilder.where().eq("contactId", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            // Reloading the full row first means fields not set below keep their
                            // stored values when the row is updated.
                            Contacts newItem = mContactDao.queryForId(rowId);
                            newItem.setContactId(mData.getId());
                            newItem.setIndex(mData.getIndex());
                            newItem.setName(mData.getName());
                            newItem.setPosition(mData.getPosition());
                            newItem.setDivision(mData.getDivision());
                            newItem.setPhone(mData.getPhone());
                            newItem.setEmail(mData.getEmail());
                            mContactDao.update(newItem);
                        }

                    } else {

                        if (mData.getStatus() == 0) {
                            Contacts newItem = new Contacts();
                            newItem.setContactId(mData.getId());
                            newItem.setIndex(mData.getIndex());
                            newItem.setName(mData.getName());
                            newItem.setPosition(mData.getPosition());
                            newItem.setDivision(mData.getDivision());
                            newItem.setPhone(mData.getPhone());
                            newItem.setEmail(mData.getEmail());
                            mContactDao.create(newItem);
                        }

                    }

                } catch (SQLException e) {
                    // Each item has its own try block, so one failing SQL statement logs a stack
                    // trace and the loop continues with the next item.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same watermark scheme as the contact sync, applied to the entry table; every path through
     * the callback ends by showing the list.
     */
    private void getAboutPCDDataList() {
        String mobileDate = "";

        if (mAboutPCDDao != null) {
            try {
                mAboutPCDQueryBuilder = mAboutPCDDao.queryBuilder();
                mAboutPCDQueryBuilder.orderBy("updatedAt", false);
                mAboutPCDQueryBuilder.limit(1L);
                AboutPCDs data = mAboutPCDDao.queryForFirst(mAboutPCDQueryBuilder.prepare());
                if (data != null) {
                    mobileDate = data.getUpdatedAt();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(mobileDate))
            mobileDate = "0";

        final ProgressDialog dialog = new ProgressDialog(AboutPCDActivity.this);
        dialog.setMessage("Loading .... ");
        dialog.show();
        mDialogs.add(dialog);

        RestAdapter restAdapter;
        restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);

        connectApi.getUpdateAboutPCDData(mobileDate, new Callback<AboutPCDResponse>() {
            @Override
            public void success(AboutPCDResponse aboutPCDResponse, Response response) {
                dialog.dismiss();
                // A successful response goes through savePCDData, which refreshes the list itself;
                // an unsuccessful flag or a network failure shows the cached rows instead.
                if (aboutPCDResponse.getSuccess()) {
                    pcdList = aboutPCDResponse.getData();
                    savePCDData();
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
     * Applies the same delete, update and insert rules as saveContactData to entries, then always
     * refreshes the list, even when the batch is empty.
     */
    private void savePCDData() {
        if (pcdList.size() > 0) {
            for (int i = 0; i < pcdList.size(); i++) {
                AboutPCD mData = pcdList.get(i);
                try {
                    int rowId = isAboutPCDExist(mData.getId());
                    Log.e("About PCD ID", rowId + "");
                    if (rowId != 0) {
                        if (mData.getStatus() == 1) {
                            DeleteBuilder<AboutPCDs, Integer> deleteBuilder = mAboutPCDDao.deleteBuilder();
                            deleteBuilder.where().eq("aboutpcdId", mData.getId());
                            deleteBuilder.delete();
                        } else {
                            AboutPCDs newItem = mAboutPCDDao.queryForId(rowId);
                            newItem.setAboutpcdId(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            // The server's image list is wrapped in a fresh ImageDb on every
                            // write, replacing any stored image list.
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            // The stored updatedAt is taken from the item's createdAt; this stored
                            // value becomes the watermark for the next sync.
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            mAboutPCDDao.update(newItem);
                        }
                    } else {
                        if (mData.getStatus() == 0) {
                            AboutPCDs newItem = new AboutPCDs();
                            newItem.setAboutpcdId(mData.getId());
                            newItem.setTitle(mData.getTitle());
                            ImageDb image = new ImageDb();
                            image.setImage(mData.getImage());
                            newItem.setImage(image);
                            newItem.setUpdatedAt(mData.getCreatedAt());
                            newItem.setDescription(mData.getDescription());
                            newItem.setIssubcategory(mData.getIssubcategory());
                            mAboutPCDDao.create(newItem);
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
     * Reloads every entry from the database ordered by updatedAt as case-insensitive text, then
     * installs a new adapter. Because the values are compared as text, "10" sorts before "9". If
     * the query throws, the previous showPcdList is kept.
     */
    private void showAdapterData() {
        try {
            mAboutPCDQueryBuilder = mAboutPCDDao.queryBuilder();
            showPcdList = mAboutPCDQueryBuilder.orderByRaw("updatedAt COLLATE NOCASE").query();
        } catch (SQLException e) {
        }
        mAdapter = new AboutPCDAdapter(AboutPCDActivity.this, showPcdList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Returns the local primary key of the first row with this remote id, or 0 when there is none
     * or the query fails. In either case the caller treats the item as new.
     */
    private int isAboutPCDExist(String id) {
        QueryBuilder<AboutPCDs, Integer> queryBuilder = mAboutPCDDao.queryBuilder();
        try {
            AboutPCDs category = queryBuilder.where().eq("aboutpcdId", id).queryForFirst();
            if (category != null)
                return category.getId();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private int isContactExist(String id) {
        QueryBuilder<Contacts, Integer> queryBuilder = mContactDao.queryBuilder();
        try {
            Contacts category = queryBuilder.where().eq("contactId", id).queryForFirst();
            if (category != null)
                return category.getId();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * mDialogs is never cleared, so this loop also reaches dialogs that are already dismissed;
     * Dialog.dismiss does nothing on a dialog that is not showing.
     */
    @Override
    protected void onDestroy() {
        for (ProgressDialog dialog : mDialogs) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
