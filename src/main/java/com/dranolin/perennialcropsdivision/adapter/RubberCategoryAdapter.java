/*
 * Binds a list of RubberCategory to RecyclerView rows from title_listitem. Each bind puts the
 * item's category name in the text view. If the item's image list has entries, Picasso loads the
 * first one after its "localhost" text is replaced with Utility.IPAddress; an empty list sets the
 * image view to GONE. The adapter reads the caller's list directly, with no copy.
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
import com.dranolin.perennialcropsdivision.model.rubber.RubberCategory;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists the rubber categories in title_listitem rows: the name and the first image, or no image.
 * TraderCityAdapter reuses this ViewHolder.
 */
public class RubberCategoryAdapter extends RecyclerView.Adapter<RubberCategoryAdapter.ViewHolder> {

    Context mContext;
    /**
     * Shared with the caller; its current size is the row count, and changes to it show after a
     * notify call.
     */
    private List<RubberCategory> itemlist;
    public RubberCategoryAdapter(Context context, List<RubberCategory> dataSet) {
        mContext = context;
        itemlist = dataSet;
    }

    @Override
    public RubberCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
        String showText = Utility.replaceLabel(itemlist.get(position).getCategoryname());
        txtItem.setText(showText);
        MMTextUtils mmTextUtils = new MMTextUtils(mContext);
        mmTextUtils.prepareSingleView(showText, txtItem);
        // Here getImage() is the URL list itself, with no wrapper object. Every literal
        // "localhost" in the first URL is replaced, not just a host part, so text elsewhere in the
        // path changes too.
        if (itemlist.get(position).getImage().size() > 0) {
            mImageView.setVisibility(View.VISIBLE);
            // The stored URLs name the host "localhost"; on the device that is the device itself.
            Picasso.with(mContext)
                    .load(itemlist.get(position).getImage().get(0).replace("localhost", Utility.IPAddress))
                    .into(mImageView);
        } else {
            // Set on this branch too because a recycled holder that last showed an image would
            // otherwise keep it for an item without one.
            mImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }

    /**
     * Keeps only the row's root view; the binds look up its children each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder  {
        public View mView;
        public ViewHolder(View v) {
            super(v);
            mView = v;
        }
    }
}
