/*
 * Shows a title, an optional description and a list of ActivityItem2s rows from the local database
 * whose activityitemId equals the "ID" Intent extra, sorted by updatedAt ignoring case. onCreate
 * reads the extras, creates the DAO from the application's connection source, and sets up the
 * toolbar and text views. It then calls showAdapterData, which queries the rows into showPcdList
 * and attaches an adapter. The click listener reads the same showPcdList and opens
 * DataDetailActivity with the screen title, the row's title and body, and its image names.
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
import com.dranolin.perennialcropsdivision.adapter.ActivityItem2Adapter;
import com.dranolin.perennialcropsdivision.dbmodule.ActivityItem2s;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ActivityItem2sActivity extends AppCompatActivity {
    /**
     * Created in onCreate before showAdapterData runs, since the query builder is taken from it.
     */
    private Dao<ActivityItem2s, Integer> mActivityItemDao;
    QueryBuilder<ActivityItem2s, Integer> mActivityItemQueryBuilder;
    String titleName,description,Id;
    RecyclerView mRecyclerView;
    /**
     * Starts empty so that showAdapterData still has a list to give the adapter if the query
     * throws before the first assignment.
     */
    List<ActivityItem2s> showPcdList = new ArrayList<>();
    ActivityItem2Adapter mAdapter;
    TextView txtTitle,txtDescription;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp=(App)getApplication();
        // Called before setContentView, so the views are inflated after the font theme is chosen.
        Utility.setFontTheme(this, mApp.getFontStatus());
        setContentView(R.layout.textandlist);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        mRecyclerView=(RecyclerView)findViewById(R.id.category_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        txtDescription=(TextView)findViewById(R.id.txtDescription);
        titleName=getIntent().getStringExtra("Title");
        // Matched against the activityitemId column in showAdapterData, and null if the caller
        // sent no ID extra.
        Id=getIntent().getStringExtra("ID");
        Log.e("HEllo","Activity2"+Id);
        txtTitle=(TextView)findViewById(R.id.title);
        ConnectionSource connectionSource = ((App) getApplication())
                .getDatabaseOpenHelper().getConnectionSource();
        try {
            mActivityItemDao= DaoManager.createDao(connectionSource,ActivityItem2s.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        MMTextUtils mmTextUtils=new MMTextUtils(this);
        txtTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName,txtTitle);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The screen title is shown in txtTitle, so the action bar's own title is blanked.
            getSupportActionBar().setTitle("");
        }
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle the click here.
                finish();
            }
        });
        description=getIntent().getStringExtra("Description");
        // The description is optional, and GONE removes the view from the layout so no empty gap
        // is left.
        if (description!=null){
            txtDescription.setText(description);
            mmTextUtils.prepareSingleView(description,txtDescription);
        }
        else {
            txtDescription.setVisibility(View.GONE);
        }
        // Must come after the DAO is created, because showAdapterData builds its query from it.
        showAdapterData(Id);
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent mIntent=new Intent(ActivityItem2sActivity.this,DataDetailActivity.class);
                        mIntent.putExtra("Title",titleName);
                        // Position indexes showPcdList, the same list the adapter was given, so it
                        // picks the tapped row.
                        mIntent.putExtra("SubTitle",showPcdList.get(position).getTitle());
                        mIntent.putExtra("Body",showPcdList.get(position).getDescription());
                        // The Image extra is added only when the row has image names. Two names a
                        // and b become "a,b," with a comma after each.
                        if (showPcdList.get(position).getImage().getImage().size()>0)
                        {
                            StringBuilder stringBuilder=new StringBuilder();
                            for (int i=0;i<showPcdList.get(position).getImage().getImage().size();i++){
                                stringBuilder.append(showPcdList.get(position).getImage().getImage().get(i)+",");
                            }
                            mIntent.putExtra("Image", stringBuilder.toString());
                        }
                        startActivity(mIntent);
                    }
                })
        );

    }
    private void showAdapterData(String id) {
        try {
            mActivityItemQueryBuilder = mActivityItemDao
                    .queryBuilder()
                    .orderByRaw("updatedAt COLLATE NOCASE");
            showPcdList = mActivityItemQueryBuilder
                    .where()
                    .eq("activityitemId", id)
                    .query();

        } catch (SQLException e) {
            // On failure the list keeps its previous contents.
        }
        // A new adapter is built over whatever showPcdList holds after the query.
        mAdapter=new ActivityItem2Adapter(this,showPcdList);
        mRecyclerView.setAdapter(mAdapter);
    }

}
