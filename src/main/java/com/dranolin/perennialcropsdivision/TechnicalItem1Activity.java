/*
 * Shows the first level of a technical-item hierarchy: a heading, an optional description, and a
 * two-column grid of TechnicalItem1s rows whose technicalcategoryId matches the "ID" extra.
 * onCreate reads the launching intent's "Title", "ID" and "Description" extras and builds the DAO
 * from the application's database helper. It then calls showAdapterData, which queries the rows
 * and installs the adapter. Tapping a subcategory row opens QuestionAnswersActivity or
 * TechnicalItem2Activity, depending on its title, and tapping a leaf row opens DataDetailActivity.
 */
package com.dranolin.perennialcropsdivision;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dranolin.perennialcropsdivision.adapter.TechnicalItem1Adapter;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalItem1s;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TechnicalItem1Activity extends AppCompatActivity {


    /**
     * Created in onCreate from the application's connection source and used only by
     * showAdapterData. It stays null if DAO creation throws.
     */
    private Dao<TechnicalItem1s, Integer> mTechnicalDao;
    QueryBuilder<TechnicalItem1s, Integer> mTechnicalQueryBuilder;
    /**
     * Starts empty and is replaced by the query result. The adapter and the tap handler read this
     * same list, so a tapped position maps straight to its entity.
     */
    List<TechnicalItem1s> showPcdList = new ArrayList<>();
    /**
     * Lays the rows out in two vertical columns whose cells may differ in height.
     */
    private StaggeredGridLayoutManager mLayoutManager;
    TechnicalItem1Adapter mAdapter;
    RecyclerView mRecyclerView;
    TextView txtTitle, txtDescription;
    /**
     * Filled from the "Title", "ID" and "Description" extras of the launching intent. Any of them
     * is null if the caller left it out.
     */
    String titleName, Id, description;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp = ((App) getApplication());
        int mStatus = mApp.getFontStatus();
        // Runs before setContentView, so the font theme chosen from the app's stored status is in
        // place when the layout is inflated.
        Utility.setFontTheme(this, mStatus);
        setContentView(R.layout.textandlist);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        int gridColumn = 2;
        mLayoutManager = new StaggeredGridLayoutManager(gridColumn, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        titleName = getIntent().getStringExtra("Title");
        Id = getIntent().getStringExtra("ID");
        txtTitle = (TextView) findViewById(R.id.title);
        // Each level shown here builds its DAO from the helper held by App, so all levels query
        // through the same connection source.
        ConnectionSource connectionSource = ((App) getApplication()).getDatabaseOpenHelper().getConnectionSource();
        try {
            mTechnicalDao = DaoManager.createDao(connectionSource, TechnicalItem1s.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        MMTextUtils mmTextUtils = new MMTextUtils(this);
        txtTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName, txtTitle);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Blanks the action-bar title so the heading appears only in the layout's title
            // TextView.
            getSupportActionBar().setTitle("");
        }
        toolbar.setNavigationIcon(R.drawable.back);
        // The back arrow simply finishes this activity, returning to whichever screen started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        description = getIntent().getStringExtra("Description");
        // With no description extra, the view is set to GONE so it takes no space above the grid.
        // Unlike the deeper levels, the text here is shown as given, without Utility.replaceLabel.
        if (description != null) {
            txtDescription.setText(description);
            mmTextUtils.prepareSingleView(description, txtDescription);
        } else {
            txtDescription.setVisibility(View.GONE);
        }

        // Must run after the DAO is created and the layout is set, because it queries through
        // mTechnicalDao and attaches to mRecyclerView.
        showAdapterData(Id);
        // The handler reads showPcdList at tap time, so it sees the list assigned by
        // showAdapterData rather than the initial empty one.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int
                            position) {
                        // Logs the tapped entity's toString at error level under the tag "Hello".
                        Log.e("Hello", showPcdList.get(position).toString());
                        // Subcategory rows open a deeper list; any other row is a leaf and opens
                        // DataDetailActivity.
                        if (showPcdList.get(position).getIssubcategory()) {
                            // A subcategory whose title contains this fixed text goes to
                            // QuestionAnswersActivity. Every other subcategory goes to
                            // TechnicalItem2Activity, which lists the TechnicalItem2s whose
                            // technicalItem1Id equals the ID sent here.
                            if (showPcdList.get(position).getTitle().contains("\u1021\u1019\u1031\u1038 \u1014\u103e\u1004\u1037\u103a \u1021\u1016\u103c\u1031\u1019\u103b\u102c\u1038")) {
                                Intent mIntent = new Intent(TechnicalItem1Activity.this, QuestionAnswersActivity.class);
                                mIntent.putExtra("Title", showPcdList.get(position).getTitle());
                                mIntent.putExtra("ID", showPcdList.get(position).getTechnicalItem1Id());
                                startActivity(mIntent);
                            } else {
                                Intent mIntent = new Intent(TechnicalItem1Activity.this, TechnicalItem2Activity.class);
                                mIntent.putExtra("Title", showPcdList.get(position).getTitle());
                                mIntent.putExtra("ID", showPcdList.get(position).getTechnicalItem1Id());
                                // A description of length 0 or 1 is not forwarded, so the next
                                // level reads null and hides its description view.
                                if (showPcdList.get(position).getDescription().length() > 1) {
                                    mIntent.putExtra("Description", showPcdList.get(position).getDescription());
                                }
                                startActivity(mIntent);
                            }
                        } else {
                            Intent mIntent = new Intent(TechnicalItem1Activity.this, DataDetailActivity.class);
                            // The detail screen keeps this screen's title as its heading and uses
                            // the tapped row's title as the subtitle.
                            mIntent.putExtra("Title", titleName);
                            mIntent.putExtra("SubTitle", showPcdList.get(position).getTitle());
                            mIntent.putExtra("Body", showPcdList.get(position).getDescription());
                            // Each image name is followed by a comma, so entries "a" and "b"
                            // become "a,b,". With an empty image list, no "Image" extra is sent.
                            if (showPcdList.get(position).getImage().getImage().size() > 0) {
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < showPcdList.get(position).getImage().getImage().size(); i++) {
                                    stringBuilder.append(showPcdList.get(position).getImage().getImage().get(i) + ",");
                                }
                                mIntent.putExtra("Image", stringBuilder.toString());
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
            // Sorts on the updatedAt column compared case-insensitively, ascending because no
            // direction is given.
            mTechnicalQueryBuilder = mTechnicalDao.queryBuilder().orderByRaw("updatedAt COLLATE NOCASE");
            // Keeps only rows whose technicalcategoryId equals the ID extra. On SQLException the
            // empty catch leaves showPcdList as it was, so the initial empty list is shown.
            showPcdList = mTechnicalQueryBuilder.where()
                    .eq("technicalcategoryId", s)
                    .query();
        } catch (SQLException E) {

        }
        // A new adapter is built over the list just queried, because the query assigns a new list
        // object instead of filling the old one.
        mAdapter = new TechnicalItem1Adapter(this, showPcdList);
        mRecyclerView.setAdapter(mAdapter);
    }
}
