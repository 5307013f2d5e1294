/*
 * Lists the TechnicalService3s rows whose technicalservice2Id equals the "ID" extra, which
 * TechnicalService2Activity sets from a subcategory row. onCreate builds the views, creates the
 * DAO on the application's connection source, shows the title and optional description, and then
 * calls showAdapterData to query and bind showPcdList. Every tap opens DataDetailActivity for the
 * tapped row, so this screen is the last list level.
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
import com.dranolin.perennialcropsdivision.adapter.Technical3Adapter;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalService3s;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TechnicalService3Activity extends AppCompatActivity {

    /**
     * Created in onCreate; showAdapterData needs it set before it runs.
     */
    private Dao<TechnicalService3s, Integer> mTechnicalDao;
    QueryBuilder<TechnicalService3s, Integer> mTechnicalQueryBuilder;

    Technical3Adapter mAdapter;
    TextView txtDescription;
    RecyclerView mRecyclerView;
    TextView txtTitle;
    /**
     * Indexed by adapter position in the click handler, so it must be the list the adapter was
     * built with; it stays empty if the query throws.
     */
    List<TechnicalService3s> showPcdList= new ArrayList<>();

    String titleName, Id, description;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App mApp = ((App) getApplication());
        Utility.setFontTheme(this,mApp.getFontStatus());

        setContentView(R.layout.textandlist);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(TechnicalService3Activity.this));

        txtDescription = (TextView) findViewById(R.id.txtDescription);

        // Both extras are set by TechnicalService2Activity when it opens this screen for a
        // subcategory row.
        titleName = getIntent().getStringExtra("Title");
        Id = getIntent().getStringExtra("ID");

        txtTitle = (TextView) findViewById(R.id.title);



        ConnectionSource source = ((App) getApplication()).getDatabaseOpenHelper().getConnectionSource();
        try {
            mTechnicalDao = DaoManager.createDao(source, TechnicalService3s.class);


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

        // The caller sends "Description" only when the parent row's description is longer than one
        // character, so short descriptions arrive as null.
        description = getIntent().getStringExtra("Description");

        if (description != null) {
            // The text is set from Utility.replaceLabel(description), while prepareSingleView is
            // given the unreplaced description.
            txtDescription.setText(Utility.replaceLabel(description));
            mmTextUtils.prepareSingleView(description,txtDescription);

        } else {
            txtDescription.setVisibility(View.GONE);
        }


        // Runs after the RecyclerView and DAO are set up, since it binds the adapter and queries
        // through the DAO.
        showAdapterData(Id);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(TechnicalService3Activity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Logs the tapped row's toString at error level on each tap.
                Log.e("Hello",showPcdList.get(position).toString());
                // Unlike the upper levels, there is no subcategory check here; every row opens the
                // data page with the screen title, row title and row description.
                Intent mIntent = new Intent(TechnicalService3Activity.this, DataDetailActivity.class);
                mIntent.putExtra("Title", titleName);
                mIntent.putExtra("SubTitle", showPcdList.get(position).getTitle());
                mIntent.putExtra("Body", showPcdList.get(position).getDescription());
                // All images are joined, each followed by a comma; for example, "x.png" alone
                // gives "x.png,". A row with no images sends no "Image" extra.
                if(showPcdList.get(position).getImage().getImage().size() > 0 ) {
                    StringBuilder strImage = new StringBuilder();
                    for(int i = 0 ; i < showPcdList.get(position).getImage().getImage().size() ; i++){
                        strImage.append(showPcdList.get(position).getImage().getImage().get(i)+",");
                    }
                    mIntent.putExtra("Image",strImage.toString());
                }
                startActivity(mIntent);
            }
        }));


    }


    private void showAdapterData(String id) {
        try {
            // Rows are ordered ascending by updatedAt, compared case-insensitively.
            mTechnicalQueryBuilder = mTechnicalDao.queryBuilder().orderByRaw("updatedAt COLLATE NOCASE");
            // Filters on the parent id passed as "ID", so only the children of the tapped
            // level-two row are shown.
            showPcdList = mTechnicalQueryBuilder.where().eq("technicalservice2Id",id).query();
        } catch (SQLException ex) {
        }
        mAdapter = new Technical3Adapter(TechnicalService3Activity.this, showPcdList);
        mRecyclerView.setAdapter(mAdapter);
    }

}
