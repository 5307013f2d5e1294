/*
 * Fills a RecyclerView from a list of plain strings, one technicalitem1_item tile per string. Each
 * bind sets the string in the tile's textView. The tile's ImageView is set to GONE on every bind,
 * so only the text shows. The list is the caller's own object, held without copying.
 */
package com.dranolin.perennialcropsdivision.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranolin.perennialcropsdivision.R;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.util.ArrayList;

/**
 * Home labels as technicalitem1_item tiles for MainActivity's two-column grid: the label only,
 * the tile's image is hidden.
 */
public class HomeCategoryAdapter extends RecyclerView.Adapter<HomeCategoryAdapter.ViewHolder> {

    Context mContext;
    /**
     * Shared with the caller: entries added or removed there appear once the adapter is notified.
     */
    private ArrayList<String> itemlist;
    public HomeCategoryAdapter(Context context, ArrayList<String> dataSet) {
        mContext = context;
        itemlist = dataSet;
    }

    @Override
    public HomeCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.technicalitem1_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        TextView txtName =(TextView) holder.mView
                .findViewById(R.id.textView);
        ImageView imgIcon =(ImageView) holder.mView
                .findViewById(R.id.imageView);
        // The label is taken as stored at that index, so the order of the list is the order of the
        // tiles.
        String showText = Utility.replaceLabel(itemlist.get(position));
        txtName.setText(showText);
        MMTextUtils mmTextUtils = new MMTextUtils(mContext);
        mmTextUtils.prepareSingleView(showText, txtName);
        // Set to GONE on every bind, whatever the layout's default, so no tile ever shows an
        // image.
        imgIcon.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }

    /**
     * Keeps only the root; the children are found again on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder  {
        public View mView;
        public ViewHolder(View v) {
            super(v);
            mView = v;
        }
    }
}
