/*
 * Lists the sub-categories of one rubber category and sends each tap either one level deeper or to
 * a detail page. RubberCategoryActivity starts it with "Title" and "ID" extras; no "Body" is read
 * here, and there is no title button. The ID is passed to getRubberSubCategories, and a successful
 * response replaces categoryList and is shown through a new RubberSubCategoryAdapter. Rows whose
 * issubcategory flag is set open RubberItem1Activity; other rows open DataDetailActivity.
 */
package com.dranolin.perennialcropsdivision;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dranolin.perennialcropsdivision.API.ApiConfig;
import com.dranolin.perennialcropsdivision.API.ConnectApi;
import com.dranolin.perennialcropsdivision.adapter.RubberSubCategoryAdapter;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.model.rubber.RubberSubCategory;
import com.dranolin.perennialcropsdivision.model.rubber.RubberSubCategoryResponse;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RubberSubCategoryActivity extends AppCompatActivity{

    /**
     * Replaced as a whole by each successful response; the click handler reads it by adapter
     * position.
     */
    List<RubberSubCategory> categoryList = new ArrayList<>();
    RubberSubCategoryAdapter mAdapter;
    TextView txtTitle;
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App mApp = (App) getApplication();
        // Applied before setContentView, so the font setting is in place when the layout is
        // inflated.
        Utility.setFontTheme(this, mApp.getFontStatus());

        setContentView(R.layout.activity_main);

        txtTitle = (TextView)findViewById(R.id.title);
        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        String titleName = getIntent().getStringExtra("Title");
        // The parent category's server id; it selects which sub-categories are fetched.
        String ID = getIntent().getStringExtra("ID");

        // Returns at once; the list appears when the callback succeeds.
        setCategoryListData(ID);

        MMTextUtils mmTextUtils = new MMTextUtils(this);
        txtTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName, txtTitle);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            (getSupportActionBar()).setTitle("");
        }
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                RubberSubCategory item = categoryList.get(position);
                // A set issubcategory flag means the item has children, so it opens another list
                // level instead of a detail page.
                if (item.getIssubcategory()){
                    Intent mIntent = new Intent(RubberSubCategoryActivity.this, RubberItem1Activity.class);
                    mIntent.putExtra("Title", categoryList.get(position).getTitle());
                    // The item's description is passed as "Body", which RubberItem1Activity shows
                    // through its title button.
                    mIntent.putExtra("Body", categoryList.get(position).getDescription());
                    // The item's id becomes the key for RubberItem1Activity's own request.
                    mIntent.putExtra("ID", categoryList.get(position).getId());
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(RubberSubCategoryActivity.this, DataDetailActivity.class);
                    mIntent.putExtra("Title", categoryList.get(position).getTitle());
                    // "SubTitle" carries the same text as "Title".
                    mIntent.putExtra("SubTitle", categoryList.get(position).getTitle());
                    mIntent.putExtra("Body", categoryList.get(position).getDescription());
                    // Only the first image is passed, and only when the list has at least one
                    // entry.
                    if (categoryList.get(position).getImage().size() > 0) {
                        mIntent.putExtra("Image", categoryList.get(position).getImage().get(0));
                    }
                    startActivity(mIntent);
                }
            }
        }));
    }

    private void setCategoryListData(String id) {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);

        // Fetches the sub-categories that belong to the category id taken from the intent.
        connectApi.getRubberSubCategories(id,new Callback<RubberSubCategoryResponse>() {
            @Override
            public void success(RubberSubCategoryResponse rubberCategoryResponse, Response response) {
                // The list and adapter are replaced only when the response reports success.
                if (rubberCategoryResponse.getSuccess()){
                    categoryList = rubberCategoryResponse.getData();
                    mAdapter = new RubberSubCategoryAdapter(RubberSubCategoryActivity.this, categoryList);
                    mRecyclerView.setAdapter(mAdapter);
                }
            }
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}
