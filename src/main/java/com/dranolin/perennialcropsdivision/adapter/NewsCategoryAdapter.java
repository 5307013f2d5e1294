/*
 * Binds a list of NewsCategorys to RecyclerView rows built from title_listitem. The row text is
 * the item's name, and the image view is set to GONE on every bind, so rows show text only. The
 * adapter uses the caller's list object directly for both the count and the binds.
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
import com.dranolin.perennialcropsdivision.dbmodule.NewsCategorys;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.util.List;

/**
 * Lists the news categories in title_listitem rows, name only (NewsCategorys has no image getter).
 */
public class NewsCategoryAdapter extends RecyclerView.Adapter<NewsCategoryAdapter.ViewHolder> {

    Context mContext;
    /**
     * This is the caller's list itself, not a copy; additions or removals appear after the caller
     * notifies the adapter.
     */
    private List<NewsCategorys> itemlist;
    public NewsCategoryAdapter(Context context, List<NewsCategorys> dataSet) {
        mContext = context;
        itemlist = dataSet;
    }

    @Override
    public NewsCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.title_listitem, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ImageView mImageView =(ImageView) holder.mView
                .findViewById(R.id.imageView);
        TextView txtItem = (TextView) holder.mView
                .findViewById(R.id.txtTitle);
        // The item's name fills the row, and the position maps one-to-one onto the list's index.
        String showText = Utility.replaceLabel(itemlist.get(position).getName());
        txtItem.setText(showText);
        MMTextUtils mmTextUtils = new MMTextUtils(mContext);
        mmTextUtils.prepareSingleView(showText, txtItem);
        // Hidden each time, so no row shows an image, whatever the layout's default.
        mImageView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }

    /**
     * Only the root view is stored, so the binds call findViewById again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder  {
        public View mView;
        public ViewHolder(View v) {
            super(v);
            mView = v;
        }
    }
}
