/*
 * Lists the stored industry items that belong to the industry whose id arrives in the "ID" extra.
 * It reads only the local database, so it shows whatever the industry screen last synced. The
 * query runs once in onCreate, and the click handler works from the same list the adapter holds. A
 * subcategory item opens either the trader city screen or the factory list, chosen by a fixed text
 * in its title. Any other item opens the detail screen.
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
import com.dranolin.perennialcropsdivision.adapter.IndustryItemAdapter;
import com.dranolin.perennialcropsdivision.dbmodule.IndustryItems;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.model.rubber.industry.IndustryItem;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class IndustryItemActivity extends AppCompatActivity {
    RecyclerView mRecyclerView;
    TextView txtTitle;
    private Dao<IndustryItems, Integer> mIndustryItemDao;
    IndustryItemAdapter mAdapter;
    List<IndustryItem> pcdList = new ArrayList<>();
    List<IndustryItems> showPcdList = new ArrayList<>();
    QueryBuilder<IndustryItems, Integer> mIndustryItemQueryBuilder;
    /**
     * Filter value from the "ID" extra, compared against each item's stored industryId column.
     */
    String Id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp = (App) getApplication();
        Utility.setFontTheme(IndustryItemActivity.this, mApp.getFontStatus());
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        String titleName = getIntent().getStringExtra("Name");
        Id = getIntent().getStringExtra("ID");
        txtTitle = (TextView) findViewById(R.id.title);
        ConnectionSource connectionSource = ((App) getApplication()).getDatabaseOpenHelper()
                .getConnectionSource();
        try {
            mIndustryItemDao = DaoManager.createDao(connectionSource, IndustryItems.class);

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
        // The list is loaded once here and is not refreshed while the screen stays open.
        showAdapterData( Id);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(IndustryItemActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (showPcdList.get(position).getIssubcategory()){

                    // Items whose title contains this fixed text go to TraderCityActivity, which
                    // receives the title as "Title". All other subcategory items go to
                    // FactoryItemListActivity, which receives it as "Name". Both screens receive
                    // the industryItemId as "ID".
                    if (showPcdList.get(position).getTitle().contains("\u1021\u101d\u101a\u103a\u1012\u102d\u102f\u1004\u103a\u1019\u103b\u102c\u1038")){
                        Intent mIntent = new Intent(IndustryItemActivity.this, TraderCityActivity.class);
                        mIntent.putExtra("Title",showPcdList.get(position).getTitle());
                        mIntent.putExtra("ID", showPcdList.get(position).getIndustryItemId());
                        startActivity(mIntent);

                    }else {
                        Intent mIntent = new Intent(IndustryItemActivity.this, FactoryItemListActivity.class);
                        mIntent.putExtra("Name", showPcdList.get(position).getTitle());
                        mIntent.putExtra("ID", showPcdList.get(position).getIndustryItemId());
                        startActivity(mIntent);
                    }
                }else {
                    // A leaf item opens the detail screen with its title repeated as the subtitle
                    // and, when the item has images, only the first one.
                    Intent mIntent = new Intent(IndustryItemActivity.this, DataDetailActivity.class);
                    mIntent.putExtra("Title", showPcdList.get(position).getTitle());
                    mIntent.putExtra("SubTitle", showPcdList.get(position).getTitle());
                    mIntent.putExtra("Body", showPcdList.get(position).getDescription());
                    if (showPcdList.get(position).getImage().getImage().size() > 0){
                        mIntent.putExtra("Image",showPcdList.get(position).getImage().getImage().get(0));
                    }
                    startActivity(mIntent);
                }

            }

        }));
    }

    /**
     * Queries items whose industryId equals the given value, sorted by updatedAt with case
     * ignored. If the query throws, showPcdList stays at its earlier contents, an empty list on
     * first use, so the adapter shows nothing.
     */
    private void showAdapterData(String Id) {
        try {
            mIndustryItemQueryBuilder = mIndustryItemDao.queryBuilder().orderByRaw("updatedAt COLLATE NOCASE");
            showPcdList = mIndustryItemQueryBuilder.where().eq("industryId", Id).query();
        } catch (SQLException e) {
        }
        mAdapter = new IndustryItemAdapter(this, showPcdList);
        mRecyclerView.setAdapter(mAdapter);
    }
}
