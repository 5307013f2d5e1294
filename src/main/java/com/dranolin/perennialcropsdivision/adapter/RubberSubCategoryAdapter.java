/*
 * Shows RubberSubCategory entries in a RecyclerView as rows with a title and an optional image,
 * using the same row layout as the rubber item list. The constructor's list is kept as is and read
 * by getItem, getItemCount and onBindViewHolder. Titles are first passed through
 * Utility.replaceLabel, and the first image URL is loaded with Picasso after "localhost" is
 * replaced by Utility.IPAddress.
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
import com.dranolin.perennialcropsdivision.model.rubber.RubberSubCategory;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RubberSubCategoryAdapter extends RecyclerView.Adapter<RubberSubCategoryAdapter.ViewHolder> {
    Context mContext;
    private List<RubberSubCategory> itemlist;

    /**
     * Provide a suitable constructor (depends on the kind of dataset)
     */
    public RubberSubCategoryAdapter(Context context, List<RubberSubCategory> myDataset) {

        mContext = context;
        itemlist = myDataset;

    }

    public RubberSubCategory getItem(int position) {
        return itemlist.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rubber_categoryitem, parent, false);
        ViewHolder vh = new ViewHolder(v);


        return vh;
    }

    @Override
    public void onBindViewHolder(
            ViewHolder holder,
            int position) {

        ImageView mImageView = (ImageView) holder.mView.findViewById(R.id.imageView);
        TextView txtItem = (TextView) holder.mView.findViewById(R.id.txtTitle);
        // The same replaced label is both set on the TextView and passed to MMTextUtils, so the
        // two agree.
        String showText = Utility.replaceLabel(itemlist.get(position).getTitle());
        txtItem.setText(showText);

        MMTextUtils mmTextUtils = new MMTextUtils(mContext);
        mmTextUtils.prepareSingleView(showText,txtItem);


        // Visibility is set in both branches because rows are recycled, so a row that showed an
        // image is hidden again when the new item has none.
        if(itemlist.get(position).getImage().size()>0) {
              mImageView.setVisibility(View.VISIBLE);

              // Only the first image is loaded; every "localhost" in its URL becomes
              // Utility.IPAddress before Picasso fetches it.
              Picasso.with(mContext).load(itemlist.get(position).getImage().get(0).replace("localhost",Utility.IPAddress)).into(mImageView);
        }else {
            mImageView.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return itemlist.size();
    }

    private boolean isPositionHeader(int position) {
        // Treats only index 0 as the header position.
        return position == 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;

        public ViewHolder(View v) {
            super(v);
            mView = v;
        }
    }

    }
