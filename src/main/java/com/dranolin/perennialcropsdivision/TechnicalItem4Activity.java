/*
 * Shows the fourth level of the technical-item hierarchy: a heading, an optional description, and
 * a one-column list of TechnicalItem4s rows whose technicalItem3Id equals the "ID" extra from
 * TechnicalItem3Activity. onCreate reads the intent extras, builds the DAO from the application's
 * database helper, and calls showAdapterData to query the rows and attach the adapter. A tapped
 * subcategory row opens TechnicalItem5Activity. A leaf row opens DataDetailActivity, sending only
 * its first image name. showPcdList is shared by the adapter and the tap handler, so tap positions
 * match drawn rows.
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
import com.dranolin.perennialcropsdivision.adapter.TechnicalItem4Adapter;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalItem4s;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TechnicalItem4Activity extends AppCompatActivity {


    /**
     * Left null if DAO creation throws; only showAdapterData reads it.
     */
    private Dao<TechnicalItem4s, Integer> mTechnicalDao;
    QueryBuilder<TechnicalItem4s, Integer> mTechnicalQueryBuilder;
    /**
     * Replaced by the query result. Because the tap handler indexes it by adapter position, it
     * must stay the list the adapter holds.
     */
    List<TechnicalItem4s> showPcdList = new ArrayList<>();

    TechnicalItem4Adapter mAdapter;
    RecyclerView mRecyclerView;
    TextView txtTitle, txtDescription;
    /**
     * From the "Title", "ID" and "Description" extras of the intent that started this screen.
     */
    String titleName, Id, description;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp = ((App) getApplication());
        int mStatus = mApp.getFontStatus();
        // Called ahead of setContentView so the font theme is in effect when views inflate.
        Utility.setFontTheme(this, mStatus);
        setContentView(R.layout.textandlist);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        // Rows are stacked in a single vertical column.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        titleName = getIntent().getStringExtra("Title");
        Id = getIntent().getStringExtra("ID");
        txtTitle = (TextView) findViewById(R.id.title);
        ConnectionSource connectionSource = ((App) getApplication()).getDatabaseOpenHelper().getConnectionSource();
        try {
            mTechnicalDao = DaoManager.createDao(connectionSource, TechnicalItem4s.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        MMTextUtils mmTextUtils = new MMTextUtils(this);
        txtTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName, txtTitle);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Blank action-bar title; the heading lives in the title TextView instead.
            getSupportActionBar().setTitle("");
        }
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing goes back to the third-level list.
                finish();
            }
        });
        description = getIntent().getStringExtra("Description");
        // Description text is run through Utility.replaceLabel for both display and
        // prepareSingleView. When the extra is missing, the view is set to GONE.
        if (description != null) {
            txtDescription.setText(Utility.replaceLabel(description));
            mmTextUtils.prepareSingleView(Utility.replaceLabel(description), txtDescription);
        } else {
            txtDescription.setVisibility(View.GONE);
        }
        // Depends on the DAO and RecyclerView set up above.
        showAdapterData(Id);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int
                            position) {
                        // Subcategory rows go deeper; the rest open the detail screen.
                        if (showPcdList.get(position).getIssubcategory()) {
                            // The row's TechnicalItem4 id is sent as "ID" to the fifth level.
                            Intent mIntent = new Intent(TechnicalItem4Activity.this, TechnicalItem5Activity.class);
                            mIntent.putExtra("Title", showPcdList.get(position).getTitle());
                            mIntent.putExtra("ID", showPcdList.get(position).getTechnicalItem4Id());
                            // As at the earlier levels, a description of length 0 or 1 is not
                            // forwarded, so the fifth level hides its description view.
                            if (showPcdList.get(position).getDescription().length() > 1) {
                                mIntent.putExtra("Description", showPcdList.get(position).getDescription());
                            }
                            startActivity(mIntent);
                        } else {
                            Intent mIntent = new Intent(TechnicalItem4Activity.this, DataDetailActivity.class);
                            // The heading stays this level's title, and the tapped row's title
                            // becomes the subtitle.
                            mIntent.putExtra("Title", titleName);
                            mIntent.putExtra("SubTitle", showPcdList.get(position).getTitle());
                            mIntent.putExtra("Body", showPcdList.get(position).getDescription());
                            if (showPcdList.get(position).getImage().getImage().size() > 0) {
                                // Only the first image name is sent, with no trailing comma,
                                // unlike the comma-joined lists built at earlier levels. An empty
                                // image list sends no "Image" extra.
                                mIntent.putExtra("Image", showPcdList.get(position).getImage().getImage().get(0));
                            }
                            startActivity(mIntent);
                        }
                    }
                }));
    }

    /**
     * Display data to list
     */
    private void showAdapterData(String s) {
        try {
            // Ascending order on updatedAt, compared without regard to case.
            mTechnicalQueryBuilder = mTechnicalDao.queryBuilder().orderByRaw("updatedAt COLLATE NOCASE");
            // Keeps rows whose technicalItem3Id equals the ID passed from the third level. An
            // SQLException is swallowed, leaving the initial empty list.
            showPcdList = mTechnicalQueryBuilder.where()
                    .eq("technicalItem3Id", s)
                    .query();
        } catch (SQLException E) {

        }
        // A new adapter is created for the list object that the query just assigned.
        mAdapter = new TechnicalItem4Adapter(this, showPcdList);
        mRecyclerView.setAdapter(mAdapter);
    }
}
