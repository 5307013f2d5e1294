/*
 * Lists the news items stored locally for one category and opens each one in NewsDetailActivity.
 * The category id and title come from the launching intent. The rows come only from the local item
 * table, filled by the sync in NewsCategoryActivity, with no network call here. A tap copies the
 * row's title, description, first image and updatedAt into the detail intent, with this screen's
 * title as the detail header.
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
import com.dranolin.perennialcropsdivision.adapter.NewsItemAdapter;
import com.dranolin.perennialcropsdivision.dbmodule.NewsItems;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NewsItemActivity extends AppCompatActivity {

    RecyclerView mRecyclerView;
    TextView txtTitle;
    NewsItemAdapter mAdapter;
    /**
     * The adapter's rows; the click handler indexes this same list, so tapped positions line up
     * with drawn rows.
     */
    List<NewsItems> showItemList = new ArrayList<>();

    private Dao<NewsItems, Integer> mNewsItemDao;
    QueryBuilder<NewsItems, Integer> mNewsItemQueryBuilder;

    /**
     * Kept as fields because the click handler reads titleName and showAdapterData receives Id.
     */
    String Id,titleName;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp = (App) getApplication();
        Utility.setFontTheme(NewsItemActivity.this, mApp.getFontStatus());

        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        titleName = getIntent().getStringExtra("Title");
        Id = getIntent().getStringExtra("ID");
        txtTitle = (TextView) findViewById(R.id.title);
        App application = (App) getApplication();
        ConnectionSource connectionSource = application.getDatabaseOpenHelper().getConnectionSource();
        try {
            mNewsItemDao = DaoManager.createDao(connectionSource, NewsItems.class);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        MMTextUtils mmTextUtils = new MMTextUtils(NewsItemActivity.this);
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

        // Reads only what is already stored, so a category whose items have not been synced yet
        // shows an empty list.
        showAdapterData(Id);

        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(NewsItemActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent mIntent = new Intent(NewsItemActivity.this, NewsDetailActivity.class);
                        mIntent.putExtra("Title", titleName);
                        mIntent.putExtra("SubTitle",showItemList.get(position).getTitle());
                        mIntent.putExtra("Body",showItemList.get(position).getDescription());
                        // The "Image" extra is set only when the row has at least one image, and
                        // only the first is passed; without it NewsDetailActivity hides its image
                        // area.
                        if (showItemList.get(position).getImage().getImage().size() > 0){
                            mIntent.putExtra("Image", showItemList.get(position).getImage().getImage().get(0));
                        }
                        // The raw updatedAt string is sent, and NewsDetailActivity formats it for
                        // display.
                        mIntent.putExtra("Time",showItemList.get(position).getUpdatedAt());
                        startActivity(mIntent);
                    }
                })
        );
    }

    private void showAdapterData(String id){

        try {
            // Sorts ascending on updatedAt compared as text with case ignored, so the lowest
            // stored string comes first.
            mNewsItemQueryBuilder = mNewsItemDao.queryBuilder().orderByRaw("updatedAt COLLATE NOCASE");
            // Keeps items whose newscategoryId equals the id passed in; if the query throws,
            // showItemList keeps its earlier contents, which start empty.
            showItemList = mNewsItemQueryBuilder.where().eq("newscategoryId",id).query();

        } catch (SQLException e) {
        }

        mAdapter = new NewsItemAdapter(NewsItemActivity.this, showItemList);
        mRecyclerView.setAdapter(mAdapter);
    }

}
