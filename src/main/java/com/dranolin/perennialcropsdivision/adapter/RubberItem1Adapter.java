/*
 * Binds a list of RubberItem1 entries to RecyclerView rows. onCreateViewHolder inflates an empty
 * row, onBindViewHolder fills it from the entry at a given position, and getItemCount tells the
 * RecyclerView how many positions exist. The list is only read, never changed, by this adapter.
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
import com.dranolin.perennialcropsdivision.model.rubber.RubberItem1;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows each RubberItem1 title with its first image, in the same rubber_categoryitem rows as
 * RubberItem2Adapter.
 */
public class RubberItem1Adapter extends RecyclerView.Adapter<RubberItem1Adapter.ViewHolder> {

    /**
     * Used both for MMTextUtils and for Picasso, for as long as the adapter lives.
     */
    Context mContext;
    private List<RubberItem1> itemlist;
    /**
     * The caller's list is kept by reference, not copied, so later changes to it reach the screen
     * only after its owner calls a notify method.
     */
    public RubberItem1Adapter(Context context, List<RubberItem1> dataSet) {
        mContext = context;
        itemlist = dataSet;
    }

    @Override
    public RubberItem1Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout parameters are resolved.
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.rubber_categoryitem, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Rows are recycled, so the views are looked up again and every property below must be set
        // on every bind.
        ImageView mImageView =(ImageView) holder.mView
                .findViewById(R.id.imageView);
        TextView txtItem = (TextView) holder.mView
                .findViewById(R.id.txtTitle);
        // The title passes through Utility.replaceLabel first, and MMTextUtils then gets the same
        // string that was set.
        String showText = Utility.replaceLabel(itemlist.get(position).getTitle());
        txtItem.setText(showText);
        MMTextUtils mmTextUtils = new MMTextUtils(mContext);
        mmTextUtils.prepareSingleView(showText, txtItem);
        // getImage() must return a list, which may be empty. Only its first URL is shown.
        if (itemlist.get(position).getImage().size() > 0) {
            // Set in both branches because a recycled row may arrive with the image hidden by an
            // earlier entry that had none.
            mImageView.setVisibility(View.VISIBLE);
            // The stored URLs name the host "localhost"; on the device that is the device itself.
            Picasso.with(mContext)
                    .load(itemlist.get(position).getImage().get(0).replace("localhost", Utility.IPAddress))
                    .into(mImageView);
        } else {
            // GONE rather than INVISIBLE, so the row keeps no empty space for the picture.
            mImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }

    /**
     * Keeps only the root row view; the child views are found in each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder  {
        public View mView;
        public ViewHolder(View v) {
            super(v);
            mView = v;
        }
    }
}
