/*
 * Lists every Contacts row from the app's ORMLite database in a RecyclerView, ordered by the
 * "index" column, and narrows the list by name while the user types in the toolbar search view.
 * onCreate builds the DAOs, fills ListItemList through getListData, and only then creates the
 * adapter over that list. After that, onQueryTextChange switches between getListData for empty
 * text and getFilterData for anything else. Both of these clear and refill the same ListItemList
 * instance and then notify the adapter. The activity also serves as a PermissionListener, asking
 * for CALL_PHONE through EasyPermissions under REQUEST_CODE_PHONE_CALL.
 */
package com.dranolin.perennialcropsdivision;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.dranolin.perennialcropsdivision.adapter.DataItemAdapter;
import com.dranolin.perennialcropsdivision.dbmodule.Contacts;
import com.dranolin.perennialcropsdivision.listener.PermissionListener;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the search listener for live filtering, and is passed to DataItemAdapter as its third
 * constructor argument.
 */
public class ContactListActivity extends AppCompatActivity implements
        SearchView.OnQueryTextListener, PermissionListener {

    TextView txtTitle;
    /**
     * This list is only ever cleared and refilled, never reassigned, so the adapter built over it
     * in onCreate keeps seeing the current rows.
     */
    List<Contacts> ListItemList = new ArrayList<>();
    DataItemAdapter adapter;
    String titleName;
    MMTextUtils mmTextUtils;
    App global;
    /**
     * Both DAOs map the same Contacts class. This Integer-keyed one serves the full list, while
     * the String-keyed one below serves only name filtering.
     */
    private Dao<Contacts, Integer> mContactsDao;
    private Dao<Contacts, String> mContactsQueryDao;
    QueryBuilder<Contacts, Integer> mContactsQueryBuilder;
    /**
     * The request code passed to EasyPermissions when CALL_PHONE is requested.
     */
    public static final int REQUEST_CODE_PHONE_CALL = 100;
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp = (App) getApplication();
        Utility.setAnotherFontTheme(this, mApp.getFontStatus());
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtTitle = (TextView) findViewById(R.id.title);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
        }

        global = (App) getApplication();
        // Both DAOs use the connection source from the application's shared database open helper.
        ConnectionSource connectionSource = ((App) getApplication()).getDatabaseOpenHelper().getConnectionSource();
        try {
            mContactsDao = DaoManager.createDao(connectionSource, Contacts.class);
            mContactsQueryDao = DaoManager.createDao(connectionSource, Contacts.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        titleName = getIntent().getStringExtra("Name");
        new SpannableString(titleName);
        txtTitle.setText(titleName);
        mmTextUtils = new MMTextUtils(getApplicationContext());
        mmTextUtils.prepareSingleView(titleName, txtTitle);



        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // getListData runs before the adapter exists, so its notify step is skipped here. The
        // adapter is then built over the already filled list.
        getListData();

        adapter = new DataItemAdapter(this, ListItemList,this);
        mRecyclerView.setAdapter(adapter);

    }


    private void getListData() {
        ListItemList.clear();
        // If the query throws, the list stays empty because it was cleared first and the exception
        // is dropped.
        try {
            mContactsQueryBuilder = mContactsDao.queryBuilder();
            // Ascending order by the "index" column, which getFilterData uses as well so filtered
            // and full lists keep the same order.
            mContactsQueryBuilder.orderBy("index", true);
            PreparedQuery<Contacts> pq = mContactsQueryBuilder.prepare();
            List<Contacts> tempList = mContactsDao.query(pq);
            ListItemList.addAll(tempList);

        } catch (SQLException e) {

        }
        // The adapter is null only during the first call from onCreate.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            // With this activity as the listener, each keystroke in the search box reaches
            // onQueryTextChange.
            searchView.setOnQueryTextListener(this);
        }
        restoreActionBar();
        return super.onCreateOptionsMenu(menu);

    }

    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Turns the action bar's title display on. The title text itself was set to "" in
        // onCreate.
        actionBar.setDisplayShowTitleEnabled(true);

    }


    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submit is not handled, because the list already follows every change to the text.
        return false;
    }

    /**
     * The typed text first passes through mmTextUtils.zgToUni. It is then matched anywhere in the
     * name: "an" becomes the pattern "%an%". Any % or _ typed by the user still acts as a LIKE
     * wildcard inside the bound pattern.
     */
    private void getFilterData(String s) {
        s = mmTextUtils.zgToUni(s);
        ListItemList.clear();
        try {
            QueryBuilder<Contacts, String> anotherQueryBuilder = mContactsQueryDao.queryBuilder();
            Where<Contacts, String> where = anotherQueryBuilder.where();
            // Bound argument so the search text is never spliced into the SQL
            where.like("name", new SelectArg("%" + s + "%"));
            anotherQueryBuilder.orderBy("index", true);
            PreparedQuery<Contacts> pq = anotherQueryBuilder.prepare();
            List<Contacts> tempList = mContactsQueryDao.query(pq);
            ListItemList.addAll(tempList);

        } catch (SQLException e) {

        }
        // No null check is needed here, since the only caller, onQueryTextChange, already checks
        // that the adapter exists.
        adapter.notifyDataSetChanged();

    }


    @Override
    public boolean onQueryTextChange(String s) {
        if (adapter != null) {
            // Clearing the box (length 0) restores the full list, and any other text runs the name
            // filter.
            if (s.length() == 0) {
                getListData();
            } else {
                getFilterData(s);
            }
        }
        return false;
    }

    @Override
    public void checkPermission() {
        // When permission is already held, callPhone runs, and it only shows a toast. Otherwise
        // EasyPermissions asks with the rationale string under REQUEST_CODE_PHONE_CALL.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            // Have permission, do the thing!
            callPhone();
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone), REQUEST_CODE_PHONE_CALL, Manifest.permission.CALL_PHONE);
        }

    }

    private void callPhone() {
        Toast.makeText(getApplicationContext(), "Phone call", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the platform result to EasyPermissions, with this activity as the receiver of its
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


}
