/*
 * Shows one level of a hierarchy of TechnicalItem5s records: the rows whose technicalItem4Id
 * equals the "ID" extra, under a title and an optional description taken from the launching
 * Intent. onCreate builds the views, opens an ORMLite DAO on the application's shared connection
 * source, and then calls showAdapterData, which queries the rows and binds them. Only after that
 * is the click listener attached. The showPcdList field is shared by the query, the adapter and
 * the click handler, so a tapped position maps straight to a record. A tap either opens another
 * list level or, for a leaf row, opens DataDetailActivity.
 */
package com.dranolin.perennialcropsdivision;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dranolin.perennialcropsdivision.adapter.TechnicalItem5Adapter;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalItem5s;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TechnicalItem5Activity extends AppCompatActivity {

    /**
     * Created in onCreate from the application's connection source; showAdapterData reads it, so
     * it must be set before that call.
     */
    private Dao<TechnicalItem5s, Integer> mTechnicalDao;
    QueryBuilder<TechnicalItem5s, Integer> mTechnicalQueryBuilder;

    TechnicalItem5Adapter mAdapter;
    TextView txtDescription;
    RecyclerView mRecyclerView;
    TextView txtTitle;
    /**
     * Starts empty, so if the query throws, the adapter binds an empty list; otherwise
     * showAdapterData replaces it with the query result.
     */
    List<TechnicalItem5s> showPcdList= new ArrayList<>();

    /**
     * titleName and Id come from the "Title" and "ID" extras; description comes from "Description"
     * and is null when the caller sends none.
     */
    String titleName, Id, description;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App mApp = ((App) getApplication());
        Utility.setFontTheme(this,mApp.getFontStatus());

        setContentView(R.layout.textandlist);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(TechnicalItem5Activity.this));

        txtDescription = (TextView) findViewById(R.id.txtDescription);

        titleName = getIntent().getStringExtra("Title");
        Id = getIntent().getStringExtra("ID");

        txtTitle = (TextView) findViewById(R.id.title);



        ConnectionSource source = ((App) getApplication()).getDatabaseOpenHelper().getConnectionSource();
        try {
            mTechnicalDao = DaoManager.createDao(source, TechnicalItem5s.class);


        } catch (SQLException e) {
            e.printStackTrace();
        }


        MMTextUtils mmTextUtils = new MMTextUtils(this);
        txtTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName,txtTitle);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The bar title is blanked so the screen title appears only in txtTitle.
            getSupportActionBar().setTitle("");
        }
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        description = getIntent().getStringExtra("Description");

        // A null description hides the view with GONE, so it takes no space above the list.
        if (description != null) {
            txtDescription.setText(Utility.replaceLabel(description));
            mmTextUtils.prepareSingleView(Utility.replaceLabel(description),txtDescription);

        } else {
            txtDescription.setVisibility(View.GONE);
        }


        // Runs after the RecyclerView has its layout manager and after the DAO is created, since
        // it binds an adapter and queries through the DAO.
        showAdapterData(Id);
        // position is the adapter position, and it indexes showPcdList because that same list was
        // handed to the adapter.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(TechnicalItem5Activity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Subcategory rows drill down to TechnicalItem4Activity and pass the row's own
                // technicalItem5Id as the new "ID", as every earlier level passes its row's id.
                if(showPcdList.get(position).getIssubcategory()){

                    Intent mIntent = new Intent(TechnicalItem5Activity.this,TechnicalItem4Activity.class);
                    mIntent.putExtra("Title",showPcdList.get(position).getTitle());
                    mIntent.putExtra("ID",showPcdList.get(position).getTechnicalItem5Id());
                    startActivity(mIntent);
                }else{


                        // Leaf rows open a detail page, passing the screen title as "Title" and
                        // the row's title and description as "SubTitle" and "Body".
                        Intent mIntent = new Intent(TechnicalItem5Activity.this, DataDetailActivity.class);
                        mIntent.putExtra("Title", titleName);
                        mIntent.putExtra("SubTitle", showPcdList.get(position).getTitle());
                        mIntent.putExtra("Body", showPcdList.get(position).getDescription());
                    // Only the first image is passed, as a single string; a row with no images
                    // sends no "Image" extra.
                    if(showPcdList.get(position).getImage().getImage().size() > 0 ) {
                        mIntent.putExtra("Image", showPcdList.get(position).getImage().getImage().get(0));
                    }
                        startActivity(mIntent);


                }
            }
        }));


    }


    private void showAdapterData(String id) {
        try {
            // Sorts ascending by updatedAt, compared case-insensitively, through a raw ORDER BY
            // fragment.
            mTechnicalQueryBuilder = mTechnicalDao.queryBuilder().orderByRaw("updatedAt COLLATE NOCASE");
            // For example, with id "3" only rows whose technicalItem4Id equals "3" are returned.
            showPcdList = mTechnicalQueryBuilder.where().eq("technicalItem4Id",id).query();
        } catch (SQLException ex) {
        }
        // A new adapter is built on each call rather than an existing one being refreshed.
        mAdapter = new TechnicalItem5Adapter(TechnicalItem5Activity.this, showPcdList);
        mRecyclerView.setAdapter(mAdapter);
    }

}
