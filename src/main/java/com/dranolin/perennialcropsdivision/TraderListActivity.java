/*
 * Lists the traders stored for one trader city, with a search box that narrows them by name, and
 * opens a detail screen for a tapped trader. The city id from the intent filters the tradercity
 * column in both the full listing and the search. Both refill the single ListItemList that the
 * adapter was built on, then notify it. The adapter is given this activity as its
 * PermissionListener, and a call request checks the phone permission before callPhone runs.
 */
package com.dranolin.perennialcropsdivision;

import android.Manifest;
import android.content.Intent;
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
import android.util.Log;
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
import com.dranolin.perennialcropsdivision.adapter.TraderAdapter;
import com.dranolin.perennialcropsdivision.dbmodule.Traders;
import com.dranolin.perennialcropsdivision.listener.PermissionListener;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class TraderListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, PermissionListener {

    RecyclerView mRecyclerView;
    TraderAdapter adapter;
    TextView txtTitle;
    String titleName, Id;

    private Dao<Traders, Integer> mTradersDao;
    QueryBuilder<Traders, Integer> mTradersQueryBuilder;

    /**
     * A second DAO over the same Traders table, typed with a String id, used only by the search
     * query.
     */
    private Dao<Traders, String> mTradersQueryDao;
    /**
     * Shared with the adapter by reference, so it is only cleared and refilled in place, never
     * reassigned.
     */
    List<Traders> ListItemList = new ArrayList<>();
    MMTextUtils mmTextUtils;
    App global;
    /**
     * Request code that tags the phone permission request so its result can be matched.
     */
    public static final int REQUEST_CODE_PHONE_CALL = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp=(App)getApplication();
        Utility.setAnotherFontTheme(TraderListActivity.this, mApp.getFontStatus());
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtTitle = (TextView) findViewById(R.id.title);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
        }
        global = (App) getApplication();
        ConnectionSource
                connectionSource =
                ((App) getApplication()).getDatabaseOpenHelper().getConnectionSource();
        try {
            mTradersDao = DaoManager.createDao(connectionSource, Traders.class);
            mTradersQueryDao = DaoManager.createDao(connectionSource, Traders.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }


        // "ID" is the tradercityId passed by TraderCityActivity. "Name" is the city name, used as
        // the title and added to each trader's location.
        titleName = getIntent().getStringExtra("Name");
        Id = getIntent().getStringExtra("ID");
        Log.e("IndustryId", Id);
        SpannableString ss = new SpannableString(titleName);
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Loads before the adapter exists, so getListData skips the notify. The adapter is then
        // created over the already filled list.
        getListData(Id);

        adapter = new TraderAdapter(this, ListItemList, this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        String officePhone = "";
                        officePhone = ListItemList.get(position).getPhone();
                        Intent mIntent = new Intent(TraderListActivity.this, FactoryDetailActivity.class);
                        mIntent.putExtra("Title", "");
                        mIntent.putExtra("Name", ListItemList.get(position).getName());
                        // The location line is the trader's address joined to the city title with
                        // a separator.
                        mIntent.putExtra("Location", ListItemList.get(position).getAddress() + "  ၊ " + titleName);
                        mIntent.putExtra("Office", officePhone);
                        mIntent.putExtra("Mobile", "");
                        startActivity(mIntent);
                    }
                }));
    }

    /**
     * Clears and reloads all traders of the given city, ordered case-insensitively by updatedAt.
     * On an SQLException the list stays empty.
     */
    private void getListData(String id) {
        ListItemList.clear();
        try {
            mTradersQueryBuilder = mTradersDao.queryBuilder().orderByRaw("updatedAt COLLATE NOCASE");
            // fill the same list instance the adapter holds
            ListItemList.addAll(mTradersQueryBuilder.where().eq("tradercity", id).query());
        } catch (SQLException e) {

        }
        // The adapter is null on the first call from onCreate, because it has not been created
        // yet.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = new MenuInflater(this);
        menuInflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            // Registers this activity for typing events so the list filters on every keystroke.
            searchView.setOnQueryTextListener(this);
        }
        restoreActionBar();
        return super.onCreateOptionsMenu(menu);
    }

    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submission to the SearchView's default handling, since filtering
        // already happens on each change.
        return false;
    }

    /**
     * The search matches names among this city's traders (typed Zawgyi as Unicode) and sorts by
     * the index column.
     */
    private void getFilterData(String s) {
        s = mmTextUtils.zgToUni(s);
        ListItemList.clear();
        try {
            QueryBuilder<Traders, String> anotherQueryBuilder = mTradersQueryDao.queryBuilder();
            Where<Traders, String> where = anotherQueryBuilder.where();
            where.like("name", new SelectArg("%" + s + "%")).and().eq("tradercity", Id);
            anotherQueryBuilder.orderBy("index", true);
            PreparedQuery<Traders> pq = anotherQueryBuilder.prepare();
            List<Traders> tempList = mTradersQueryDao.query(pq);
            ListItemList.addAll(tempList);
        } catch (SQLException e) {
        }
        // If the query fails, the list is left empty and that cleared state is shown.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onQueryTextChange(String s) {
        if (adapter != null) {
            // Clearing the box restores the full city list instead of running a LIKE on empty
            // text. The adapter check skips events that arrive before the adapter exists.
            if (s.length() == 0) {
                getListData(Id);
            } else {
                getFilterData(s);
            }
        }
        return false;
    }

    @Override
    public void checkPermission() {
        // If CALL_PHONE is already granted, callPhone runs at once. Otherwise the system prompt is
        // shown with the rationale string and request code 100.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            callPhone();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone), REQUEST_CODE_PHONE_CALL, Manifest.permission.CALL_PHONE);
        }
    }

    private void callPhone() {
        Toast.makeText(getApplicationContext(), "Phone call", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result on to EasyPermissions with this activity as the receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
