/*
 * Binds TechnicalItem4s entries to RecyclerView rows built from title_listitem. Each bind sets the
 * title and either loads the entry's first image URL with Picasso or hides the image view.
 * getItemCount reports the size of the list passed in.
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
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalItem4s;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists TechnicalItem4s in title_listitem rows: the title and the first stored image, or no image.
 * TechnicalItem5Adapter reuses this ViewHolder.
 */
public class TechnicalItem4Adapter extends RecyclerView.Adapter<TechnicalItem4Adapter.ViewHolder> {

    Context mContext;
    /**
     * Kept by reference, not copied; its owner must notify the adapter after changing it.
     */
    private List<TechnicalItem4s> itemlist;
    public TechnicalItem4Adapter(Context context, List<TechnicalItem4s> dataSet) {
        mContext = context;
        itemlist = dataSet;
    }

    @Override
    public TechnicalItem4Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout parameters.
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.title_listitem, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Rows are recycled, so both views are looked up on each bind and every property below is
        // set each time.
        ImageView mImageView =(ImageView) holder.mView
                .findViewById(R.id.imageView);
        TextView txtItem = (TextView) holder.mView
                .findViewById(R.id.txtTitle);
        // The title passes through Utility.replaceLabel, and MMTextUtils receives the same string
        // that was set.
        String showText = Utility.replaceLabel(itemlist.get(position).getTitle());
        txtItem.setText(showText);
        MMTextUtils mmTextUtils = new MMTextUtils(mContext);
        mmTextUtils.prepareSingleView(showText, txtItem);
        // Both getImage() calls must return non-null values; the inner list may be empty, which
        // hides the picture.
        if (itemlist.get(position).getImage().getImage().size() > 0) {
            // Made visible again because a recycled row may arrive with the image hidden by an
            // earlier entry.
            mImageView.setVisibility(View.VISIBLE);
            // Only the first URL is shown, and it is loaded as stored, with no host rewriting.
            Picasso.with(mContext).load(itemlist.get(position).getImage().getImage().get(0))
                    .into(mImageView);
        } else {
            // GONE, so the row keeps no space for the missing picture.
            mImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }

    /**
     * Public and static so another adapter can share it, which means a change here changes that
     * adapter too; it keeps only the root row view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder  {
        public View mView;
        public ViewHolder(View v) {
            super(v);
            mView = v;
        }
    }
}
