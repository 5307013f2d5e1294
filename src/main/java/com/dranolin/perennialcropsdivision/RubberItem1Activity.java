/*
 * Lists the items under one rubber sub-category and sends each tap one level deeper or to a detail
 * screen. The parent screen passes the "Title", "ID" and "Body" extras. ID selects which items are
 * fetched, while Title and Body describe the parent itself. A successful response replaces
 * categoryList and is shown through a new RubberItem1Adapter. Rows whose issubcategory flag is set
 * open RubberItem2Activity; all other rows open DataDetailActivity. The title button opens
 * DataDetailActivity with the parent's own title and body.
 */
package com.dranolin.perennialcropsdivision;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranolin.perennialcropsdivision.API.ApiConfig;
import com.dranolin.perennialcropsdivision.API.ConnectApi;
import com.dranolin.perennialcropsdivision.adapter.RubberItem1Adapter;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.model.rubber.RubberItem1;
import com.dranolin.perennialcropsdivision.model.rubber.RubberItem1Response;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RubberItem1Activity extends AppCompatActivity {

    /**
     * Replaced as a whole by each successful response; the click handler indexes into it by
     * adapter position.
     */
    List<RubberItem1> categoryList = new ArrayList<>();
    RubberItem1Adapter mAdapter;
    TextView txtTitle;
    /**
     * A button showing the parent title, which opens the parent's own description.
     */
    Button btnTitle;
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App mApp = (App) getApplication();
        Utility.setFontTheme(this, mApp.getFontStatus());
        setContentView(R.layout.title_subcategory);

        txtTitle = (TextView)findViewById(R.id.title);
        btnTitle = (Button)findViewById(R.id.titleButton);
        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        String titleName = getIntent().getStringExtra("Title");
        // Read as a string and passed unchanged to getRubberItem1s.
        String ID = getIntent().getStringExtra("ID");
        // This text is not shown in the list; it is passed on only when the title button is
        // tapped.
        String body = getIntent().getStringExtra("Body");

        // The request starts before the views are filled; the list appears only once the callback
        // succeeds.
        setCategoryListData(ID);

        MMTextUtils mmTextUtils = new MMTextUtils(this);
        txtTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName, txtTitle);
        // The button text is the parent title followed by a fixed suffix, and it goes through the
        // same MMTextUtils step as txtTitle.
        btnTitle.setText(titleName +" အကြောင်း");
        mmTextUtils.prepareSingleView(titleName, btnTitle);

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
                // The row's issubcategory flag decides the next screen: true leads to another list
                // level, false leads to the detail page.
                if (categoryList.get(position).getIssubcategory()){
                    Intent mIntent = new Intent(RubberItem1Activity.this, RubberItem2Activity.class);
                    mIntent.putExtra("Title", categoryList.get(position).getTitle());
                    mIntent.putExtra("Body", categoryList.get(position).getDescription());
                    // The item's id becomes the "ID" that RubberItem2Activity uses for its own
                    // request.
                    mIntent.putExtra("ID", categoryList.get(position).getId());
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(RubberItem1Activity.this, DataDetailActivity.class);
                    mIntent.putExtra("Title", categoryList.get(position).getTitle());
                    // The detail screen gets the item title as both "Title" and "SubTitle".
                    mIntent.putExtra("SubTitle", categoryList.get(position).getTitle());
                    mIntent.putExtra("Body", categoryList.get(position).getDescription());
                    // Only the first image is passed. An item with an empty image list sends no
                    // "Image" extra at all.
                    if (categoryList.get(position).getImage().size() > 0) {
                        mIntent.putExtra("Image", categoryList.get(position).getImage().get(0));
                    }
                    startActivity(mIntent);
                }
            }
        }));

        // titleName and body are captured from onCreate's locals, so every tap sends the values
        // this screen was started with.
        btnTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(RubberItem1Activity.this, DataDetailActivity.class);
                mIntent.putExtra("Title", titleName);
                mIntent.putExtra("SubTitle", titleName);
                mIntent.putExtra("Body", body);
                startActivity(mIntent);
            }
        });
    }

    private void setCategoryListData(String id) {

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.URL).build();
        ConnectApi connectApi = restAdapter.create(ConnectApi.class);
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);

        // Fetches the items belonging to the id received from the parent screen.
        connectApi.getRubberItem1s(id, new Callback<RubberItem1Response>() {
            @Override
            public void success(RubberItem1Response rubberItemResponse, Response response) {
                // The visible list changes only when the response's success flag is true.
                if (rubberItemResponse.getSuccess()){
                    categoryList = rubberItemResponse.getData();
                    mAdapter = new RubberItem1Adapter(RubberItem1Activity.this, categoryList);
                    mRecyclerView.setAdapter(mAdapter);
                }
            }
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }


}
