/*
 * Shows the home screen as a two-column grid of category labels taken from a fixed list, where
 * tapping the first two positions opens other screens. The font theme is applied before the layout
 * is inflated, and the title is set once the list is filled. The adapter is kept in a public
 * static field, so other classes can reach the one built by the latest onCreate.
 */
package com.dranolin.perennialcropsdivision;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.dranolin.perennialcropsdivision.adapter.HomeCategoryAdapter;
import com.dranolin.perennialcropsdivision.listener.RecyclerItemClickListener;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Labels in display order; the click handler uses the tapped position as an index into this
     * list, so reordering it changes which tile opens which screen.
     */
    ArrayList<String> categoryList = new ArrayList<>();
    RecyclerView mRecyclerView;
    /**
     * Static, so it outlives this instance and is replaced each time onCreate runs.
     */
    public static HomeCategoryAdapter mAdapter;
    TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App mApp = (App) getApplication();
        // Runs before setContentView, so whatever it changes is already in place when the layout
        // below is inflated.
        Utility.setFontTheme(this, mApp.getFontStatus());

        setContentView(R.layout.activity_main);

        txtTitle = (TextView) findViewById(R.id.title);


        // Recycler View
        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        // Two vertical spans, so items fill two columns and scroll downward.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        setCategoryListData();

        MMTextUtils mmTextUtils = new MMTextUtils(MainActivity.this);
        String workTitle = "\u1005\u102d\u102f\u1000\u103a\u1015\u103b\u102d\u102f\u1038\u101b\u1031\u1038 \u1026\u1038\u1005\u102e\u1038\u100c\u102c\u1014( \u1014\u103e\u1005\u103a\u101b\u103e\u100a\u103a\u101e\u102e\u1038\u1014\u103e\u1036\u100c\u102c\u1014\u1001\u103d\u1032 )";
        txtTitle.setText(workTitle);

        // Receives the same string and view that setText just used.
        mmTextUtils.prepareSingleView(workTitle, txtTitle);

        mAdapter = new HomeCategoryAdapter(MainActivity.this, categoryList);
        mRecyclerView.setAdapter(mAdapter);

        // On Item Click Listener.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    public void onItemClick(View view, int position) {

                        // Only positions 0 and 1 react; taps on positions 2 to 5 do nothing.
                        // Position 0 passes its label as the "Title" extra, while position 1
                        // starts its screen with no extras.
                        if (position == 0) {
                            Intent mIntent = new Intent(MainActivity.this, RubberCategoryActivity.class);
                            mIntent.putExtra("Title", categoryList.get(position));
                            startActivity(mIntent);
                        } else if (position == 1) {
                            Intent mIntent = new Intent(MainActivity.this, IndustryActivity.class);
                            startActivity(mIntent);
                        }
                    }
                }));
    }

    /**
     * Adds six labels, one per grid tile; calling it again would append duplicates, and it is only
     * called once from onCreate.
     */
    private void setCategoryListData() {
        categoryList.add("ရော်ဘာ");
        categoryList.add("2");
        categoryList.add("3");
        categoryList.add("4");
        categoryList.add("5");
        categoryList.add("6");
    }

}
