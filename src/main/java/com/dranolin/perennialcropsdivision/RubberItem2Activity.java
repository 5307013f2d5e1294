/*
 * Shows the deepest level of rubber items for one parent id and opens a detail page for whichever
 * row is tapped. The "Title", "ID" and "Body" extras come from RubberItem1Activity. ID selects the
 * items fetched through getRubberItem2s, while Title and Body fill the header and the title
 * button. A successful response replaces categoryList and is bound to a new RubberItem2Adapter.
 * Unlike the levels above, every row goes straight to DataDetailActivity.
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
import com.dranolin.perennialcropsdivision.adapter.RubberItem2Adapter;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.model.rubber.RubberItem2;
import com.dranolin.perennialcropsdivision.model.rubber.RubberItem2Response;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RubberItem2Activity extends AppCompatActivity {

    /**
     * Replaced on each successful response; its positions match the adapter's rows, which the
     * click handler relies on.
     */
    List<RubberItem2> categoryList = new ArrayList<>();
    RubberItem2Adapter mAdapter;
    TextView txtTitle;
    RecyclerView mRecyclerView;
    /**
     * Opens the parent item's own title and body, not those of any listed row.
     */
    Button btnTitle;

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
        // The parent item's id, read as a string; it decides which items the request returns.
        String ID = getIntent().getStringExtra("ID");
        String body = getIntent().getStringExtra("Body");

        // Asynchronous; until success runs, the RecyclerView has no adapter and shows nothing.
        setCategoryListData(ID);

        MMTextUtils mmTextUtils = new MMTextUtils(this);
        txtTitle.setText(titleName);
        mmTextUtils.prepareSingleView(titleName, txtTitle);
        // The parent title plus a fixed suffix, passed through MMTextUtils in the same way as the
        // header.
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

        // There is no issubcategory check at this level, so each row leads to the detail page.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent = new Intent(RubberItem2Activity.this, DataDetailActivity.class);
                mIntent.putExtra("Title", categoryList.get(position).getTitle());
                // The title is sent as both "Title" and "SubTitle".
                mIntent.putExtra("SubTitle", categoryList.get(position).getTitle());
                mIntent.putExtra("Body", categoryList.get(position).getDescription());
                // Only the first image goes along, and only when the list has at least one entry;
                // otherwise DataDetailActivity receives no "Image" extra.
                if (categoryList.get(position).getImage().size() > 0) {
                    mIntent.putExtra("Image", categoryList.get(position).getImage().get(0));
                }
                startActivity(mIntent);
            }
        }));

        // Uses the Title and Body this screen was started with, captured from onCreate's locals.
        btnTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(RubberItem2Activity.this, DataDetailActivity.class);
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

        // Requests the items for the parent id received in the intent.
        connectApi.getRubberItem2s(id, new Callback<RubberItem2Response>() {
            @Override
            public void success(RubberItem2Response rubberItemResponse, Response response) {
                // Only a response whose success flag is true replaces the list and the adapter.
                if (rubberItemResponse.getSuccess()){
                    categoryList = rubberItemResponse.getData();
                    mAdapter = new RubberItem2Adapter(RubberItem2Activity.this, categoryList);
                    mRecyclerView.setAdapter(mAdapter);
                }
            }
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }


}
