/*
 * Shows a title, an optional description and a list of ActivityItems rows from the local database
 * whose activityId equals the "ID" Intent extra, sorted by updatedAt ignoring case. onCreate reads
 * the extras, creates the DAO, and sets up the toolbar and text views. It then calls
 * showAdapterData to fill showPcdList and attach the adapter. A tap branches on the row's
 * subcategory flag. A subcategory opens ActivityItem2sActivity with the row's own title and
 * activityitemId, so that screen lists the next level down. Any other row opens DataDetailActivity
 * with this screen's title, the row's title and body, and its images.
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
import com.dranolin.perennialcropsdivision.adapter.ActivityItemAdapter;
import com.dranolin.perennialcropsdivision.dbmodule.ActivityItems;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ActivityItemsActivity extends AppCompatActivity {
    /**
     * Created in onCreate and used by showAdapterData to build its query.
     */
    private Dao<ActivityItems, Integer> mActivityItemDao;
    QueryBuilder<ActivityItems, Integer> mActivityItemQueryBuilder;
    String titleName,description,Id;
    RecyclerView mRecyclerView;
    /**
     * Shared by the adapter and the click listener, so a tapped position indexes the same row the
     * list shows. It starts empty for the case where the query throws.
     */
    List<ActivityItems> showPcdList = new ArrayList<>();
    ActivityItemAdapter mAdapter;
    TextView txtTitle,txtDescription;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp=(App)getApplication();
        Utility.setFontTheme(this,mApp.getFontStatus());
        setContentView(R.layout.textandlist);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        mRecyclerView=(RecyclerView)findViewById(R.id.category_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        txtDescription=(TextView)findViewById(R.id.txtDescription);
        titleName=getIntent().getStringExtra("Title");
        // Matched against the activityId column in showAdapterData, and null if the caller sent no
        // ID extra.
        Id=getIntent().getStringExtra("ID");
        txtTitle=(TextView)findViewById(R.id.title);
        ConnectionSource connectionSource = ((App) getApplication())
                .getDatabaseOpenHelper().getConnectionSource();
        try {
            mActivityItemDao= DaoManager.createDao(connectionSource,ActivityItems.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        MMTextUtils mmTextUtils=new MMTextUtils(this);
        txtTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName,txtTitle);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The title is shown in txtTitle, so the action bar's own title is blanked.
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
        if (description!=null){
            txtDescription.setText(description);
            mmTextUtils.prepareSingleView(description,txtDescription);
        }
        else {
            // GONE removes the description view from the layout when no description was passed, so
            // no empty gap is left.
            txtDescription.setVisibility(View.GONE);
        }
        // Runs after the DAO is created, since the query is built from it.
        showAdapterData(Id);
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Subcategory rows lead to a further list rather than to a detail page.
                        if (showPcdList.get(position).getIssubcategory())
                        {
                            Intent mIntent=new Intent(ActivityItemsActivity.this,ActivityItem2sActivity.class);
                            mIntent.putExtra("Title",showPcdList.get(position).getTitle());
                            // ActivityItem2sActivity reads this as its ID extra and lists the
                            // ActivityItem2s rows whose activityitemId matches it.
                            mIntent.putExtra("ID",showPcdList.get(position).getActivityitemId());
                            // Only descriptions longer than one character are forwarded. For an
                            // empty or one-character description the extra is absent, so
                            // ActivityItem2sActivity reads null and hides its description view.
                            if (showPcdList.get(position).getDescription().length()>1)
                            {
                                mIntent.putExtra("Description",showPcdList.get(position).getDescription());
                            }
                            startActivity(mIntent);
                        }
                        else
                        {
                            Intent mIntent=new Intent(ActivityItemsActivity.this,DataDetailActivity.class);
                            // Title carries this screen's title, while SubTitle and Body come from
                            // the tapped row.
                            mIntent.putExtra("Title",titleName);
                            mIntent.putExtra("SubTitle",showPcdList.get(position).getTitle());
                            mIntent.putExtra("Body",showPcdList.get(position).getDescription());
                            // Image names are joined with a comma after each, so names a and b
                            // give "a,b,". With no names the Image extra is left out.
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
                    .eq("activityId", id)
                    .query();

        } catch (SQLException e) {
            // On failure the list keeps its previous contents.
        }
        // A new adapter is built over whatever showPcdList holds after the query.
        mAdapter=new ActivityItemAdapter(this,showPcdList);
        mRecyclerView.setAdapter(mAdapter);
    }

}
