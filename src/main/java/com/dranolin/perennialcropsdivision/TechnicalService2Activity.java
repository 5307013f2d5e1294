/*
 * Lists the TechnicalService2s rows whose technicalservice1Id equals the "ID" extra, under the
 * title and optional description from the launching Intent. onCreate sets up the views, creates
 * the DAO and calls showAdapterData, which queries and binds showPcdList; the click listener then
 * reads that same list by position. A tap is routed by a fixed order of checks. Subcategory rows
 * open TechnicalService3Activity. Leaf rows go to a video page, a data page or a service detail
 * page, depending on text found in titleName, so the title the previous screen passed decides how
 * every leaf row on this screen opens.
 */
package com.dranolin.perennialcropsdivision;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dranolin.perennialcropsdivision.adapter.Technical2Adapter;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalService2s;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TechnicalService2Activity extends AppCompatActivity {

    /**
     * Set in onCreate before showAdapterData runs, because that method queries through it.
     */
    private Dao<TechnicalService2s, Integer> mTechnicalDao;
    QueryBuilder<TechnicalService2s, Integer> mTechnicalQueryBuilder;

    Technical2Adapter mAdapter;
    TextView txtDescription;
    RecyclerView mRecyclerView;
    TextView txtTitle;
    /**
     * Shared by the adapter and the click handler; it starts empty and stays empty if the query
     * throws.
     */
    List<TechnicalService2s> showPcdList= new ArrayList<>();

    /**
     * titleName drives the leaf-row routing below, so it must be the exact "Title" extra the
     * caller sent.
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(TechnicalService2Activity.this));

        txtDescription = (TextView) findViewById(R.id.txtDescription);

        titleName = getIntent().getStringExtra("Title");
        Id = getIntent().getStringExtra("ID");

        txtTitle = (TextView) findViewById(R.id.title);



        ConnectionSource source = ((App) getApplication()).getDatabaseOpenHelper().getConnectionSource();
        try {
            mTechnicalDao = DaoManager.createDao(source, TechnicalService2s.class);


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

        description = getIntent().getStringExtra("Description");

        // The description is passed through Utility.replaceLabel both for the text and for
        // prepareSingleView; when it is null, the view is hidden instead.
        if (description != null) {
            txtDescription.setText(Utility.replaceLabel(description));
            mmTextUtils.prepareSingleView(Utility.replaceLabel(description),txtDescription);

        } else {
            txtDescription.setVisibility(View.GONE);
        }


        // Must follow the layout manager and DAO setup above, since it binds an adapter and runs a
        // query.
        showAdapterData(Id);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(TechnicalService2Activity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
               // Logs the tapped row's toString at error level on every tap.
               Log.e("Hello",showPcdList.get(position).toString());
                // Subcategory rows are checked first, so a subcategory row never reaches the
                // title-based branches even under a matching title.
                if(showPcdList.get(position).getIssubcategory()){
                    Intent mIntent = new Intent(TechnicalService2Activity.this,TechnicalService3Activity.class);
                    mIntent.putExtra("Title",showPcdList.get(position).getTitle());
                    // TechnicalService3Activity filters its rows on technicalservice2Id, so
                    // passing this row's id there lists this row's children.
                    mIntent.putExtra("ID",showPcdList.get(position).getTechnicalservice2Id());
                    // Only descriptions longer than one character are forwarded; for an empty or
                    // one-character description, no extra is sent, and the next screen sees null
                    // and hides its description view.
                    if(showPcdList.get(position).getDescription().length() > 1){
                        mIntent.putExtra("Description",showPcdList.get(position).getDescription());
                    }
                    startActivity(mIntent);
                }
                else if(titleName.contains("- \u1017\u102e\u1012\u102e\u101a\u102d\u102f\u1019\u103b\u102c\u1038")){
                    Intent mIntent = new Intent(TechnicalService2Activity.this,VideoDetailActivity.class);
                    mIntent.putExtra("Title", titleName);
                    mIntent.putExtra("SubTitle", showPcdList.get(position).getTitle());
                    // The row's description field is sent under the "Video" key rather than
                    // "Body".
                    mIntent.putExtra("Video", showPcdList.get(position).getDescription());
                    startActivity(mIntent);
                }
                else if(titleName.contains("- \u1013\u102b\u1010\u103a\u1015\u102f\u1036\u1019\u103b\u102c\u1038")){
                    Intent mIntent = new Intent(TechnicalService2Activity.this, DataDetailActivity.class);
                    mIntent.putExtra("Title", titleName);
                    mIntent.putExtra("SubTitle", showPcdList.get(position).getTitle());
                    mIntent.putExtra("Body", showPcdList.get(position).getDescription());
                    // Every image is joined, each followed by a comma; for example, images "a.jpg"
                    // and "b.jpg" give "a.jpg,b.jpg,". With no images, no "Image" extra is sent.
                    if(showPcdList.get(position).getImage().getImage().size() > 0 ) {
                        StringBuilder strImage = new StringBuilder();
                        for(int i = 0 ; i < showPcdList.get(position).getImage().getImage().size() ; i++){
                            strImage.append(showPcdList.get(position).getImage().getImage().get(i)+",");
                        }
                        mIntent.putExtra("Image",strImage.toString());
                    }
                    startActivity(mIntent);
                }
                else{
                    // Fallback for any title matching neither suffix; besides title and body, it
                    // forwards the row's address and phone.
                    Intent mIntent = new Intent(TechnicalService2Activity.this, TechnicalServiceDetailActivity.class);
                    mIntent.putExtra("Title", titleName);
                    mIntent.putExtra("SubTitle", showPcdList.get(position).getTitle());
                    mIntent.putExtra("Body", showPcdList.get(position).getDescription());
                    mIntent.putExtra("Address", showPcdList.get(position).getAddress());
                    mIntent.putExtra("Phone", showPcdList.get(position).getPhone());
                    // Same comma-joined image string as the data-page branch above.
                    if(showPcdList.get(position).getImage().getImage().size() > 0 ) {
                        StringBuilder strImage = new StringBuilder();
                        for(int i = 0 ; i < showPcdList.get(position).getImage().getImage().size() ; i++){
                            strImage.append(showPcdList.get(position).getImage().getImage().get(i)+",");
                        }
                        mIntent.putExtra("Image",strImage.toString());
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
            // Keeps only the children of the level-one item whose id came in as "ID"; for example,
            // id "7" matches rows with technicalservice1Id "7".
            showPcdList = mTechnicalQueryBuilder.where().eq("technicalservice1Id",id).query();
        } catch (SQLException ex) {
        }
        mAdapter = new Technical2Adapter(TechnicalService2Activity.this, showPcdList);
        mRecyclerView.setAdapter(mAdapter);
    }

}
