/*
 * Lists the Factorys rows whose industryitem column matches the ID extra, titled with the Name
 * extra, and lets a search box narrow them by name. Both the full load and the search clear
 * ListItemList and refill it in place before notifying the adapter, so the list object handed to
 * the adapter in onCreate is the one whose contents change. A tap reads the row at the tapped
 * position in that list and opens FactoryDetailActivity with that row's fields. A phone-permission
 * check is exposed through PermissionListener and, once granted, only shows a toast.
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
import com.dranolin.perennialcropsdivision.adapter.FactoryItemAdapter;
import com.dranolin.perennialcropsdivision.dbmodule.Factorys;
import com.dranolin.perennialcropsdivision.listener.PermissionListener;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class FactoryItemListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener,
        PermissionListener {


    TextView txtTitle;
    RecyclerView mRecyclerView;
    /**
     * Id is the industryitem value from the launching intent; both the full load and the search
     * filter on it.
     */
    String titleName, Id;
    /**
     * Used for the unfiltered load; mFactorysQueryDao below is a second DAO over the same Factorys
     * table, keyed as String, and only the search uses it.
     */
    private Dao<Factorys, Integer> mFactorysDao;
    QueryBuilder<Factorys, Integer> mFactorysQueryBuilder;
    List<Factorys> ListItemList = new ArrayList<>();
    FactoryItemAdapter adapter;
    MMTextUtils mmTextUtils;
    App global;
    private Dao<Factorys, String> mFactorysQueryDao;
    /**
     * Passed to EasyPermissions so the CALL_PHONE request can be told apart when its result comes
     * back.
     */
    public static final int REQUEST_CODE_PHONE_CALL = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp=(App) getApplication();
        // Reads the font status that HomePageActivity stores in App, and applies it before
        // setContentView so it is in place when the layout is inflated.
        Utility.setAnotherFontTheme(this,mApp.getFontStatus());
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        txtTitle = (TextView) findViewById(R.id.title);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Blanks the built-in toolbar title; the name is shown in txtTitle instead.
            getSupportActionBar().setTitle("");
        }
        global = (App) getApplication();
        // Both DAOs come from the App's shared database helper; if creation fails the exception is
        // only printed and the DAOs stay null.
        ConnectionSource connectionSource = ((App) this.getApplication()).getDatabaseOpenHelper().getConnectionSource();
        try {
            mFactorysDao = DaoManager.createDao(connectionSource, Factorys.class);
            mFactorysQueryDao = DaoManager.createDao(connectionSource, Factorys.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        titleName = getIntent().getStringExtra("Name");
        Id = getIntent().getStringExtra("ID");
        Log.e("IndustryId", Id);
        SpannableString s = new SpannableString(titleName);
        txtTitle.setText(titleName);
        mmTextUtils = new MMTextUtils(getApplicationContext());
        // Gets the same text that was just set, for the same view.
        mmTextUtils.prepareSingleView(titleName, txtTitle);

        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Runs while adapter is still null, so the notify step inside is skipped; the list is
        // already filled when the adapter is built on the next line.
        getListData(Id);
        adapter = new FactoryItemAdapter(this, ListItemList,FactoryItemListActivity.this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                      // position indexes the list as currently shown, so after a search it refers
                      // to the filtered rows, not the full load.
                      String officePhone=ListItemList.get(position).getPhone();

                        Intent mIntent = new Intent(FactoryItemListActivity.this, FactoryDetailActivity.class);
                        // Title and Mobile go out as empty strings; the row's phone is sent as
                        // Office.
                        mIntent.putExtra("Title", "");
                        mIntent.putExtra("Name", ListItemList.get(position).getName());
                        mIntent.putExtra("Position", ListItemList.get(position).getJob());
                        mIntent.putExtra("Location", ListItemList.get(position).getAddress());
                        mIntent.putExtra("Office", officePhone);
                        mIntent.putExtra("Mobile", "");
                        mIntent.putExtra("Email", ListItemList.get(position).getEmail());
                        startActivity(mIntent);
                    }
                })
        );
    }

    /**
     * Reloads every row for the given industryitem, sorted by updatedAt ascending with case
     * ignored. If the query throws, the list is left empty because it was cleared first.
     */
    private void getListData(String id){
        ListItemList.clear();
        try {
            mFactorysQueryBuilder =mFactorysDao.queryBuilder()
                    .orderByRaw("updatedAt COLLATE NOCASE");
            ListItemList.addAll(mFactorysQueryBuilder.where().eq("industryitem",id).query());
        } catch (SQLException e) {
        }

        // Null only during the first call from onCreate, before the adapter exists.
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //inflate menu; this adds items to the action bar if it is present.

        new MenuInflater(this).inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            searchView.setOnQueryTextListener(this);
        }
        // onCreate set the action bar title to an empty string, so enabling title display here
        // shows that empty title while txtTitle carries the name.
        restoreActionBar();
        return super.onCreateOptionsMenu(menu);
    }

    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView; the list is already filtered
        // on each text change.
        return false;
    }

    /**
     * Replaces the list with this industryitem's rows whose name contains str (typed Zawgyi is
     * searched as Unicode), ordered by the index column ascending. Because str is
     * wrapped in % wildcards, any % or _ the user types also acts as a wildcard.
     */
    private void getFilterData(String str){

        str = mmTextUtils.zgToUni(str);
        // Cleared before the query, so a SQLException leaves an empty list on screen.
        ListItemList.clear();
        try {
            QueryBuilder<Factorys, String> anotherQueryBuilder;
            anotherQueryBuilder = mFactorysQueryDao.queryBuilder();

            Where<Factorys, String> where = anotherQueryBuilder.where();
            where.like("name", new SelectArg("%" + str + "%")).and().eq("industryitem", Id);
            anotherQueryBuilder.orderBy("index", true);
            PreparedQuery<Factorys> pq = anotherQueryBuilder.prepare();
            List<Factorys> TempList;
            TempList = mFactorysQueryDao.query(pq);
            this.ListItemList.addAll(TempList);
        } catch (SQLException e) {
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Text changes that arrive before the adapter exists are ignored.
        if(adapter!=null){
            // Clearing the box restores the full list: typing "ri" filters by name, and deleting
            // both letters reloads by Id. The two modes sort differently, updatedAt for the full
            // list and the index column for search results.
            if(s.length()==0) {
                getListData(Id);
            }else{
                getFilterData(s);
            }
        }

        return false;
    }

    @Override
    public void checkPermission() {
        // If the permission is already held, goes straight to callPhone; otherwise asks for it
        // with the rationale string and REQUEST_CODE_PHONE_CALL.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            callPhone();
        } else {
            //Do not have permission, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone),
                    REQUEST_CODE_PHONE_CALL, Manifest.permission.CALL_PHONE);
        }
    }


    /**
     * Only shows a toast; no call is placed here.
     */
    private void callPhone(){
        Toast.makeText(getApplicationContext(),"Phone call",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to EasyPermissions with this activity as the receiver of its callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
