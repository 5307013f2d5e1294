/*
 * Lists trader city names as plain text rows in the shared title_listitem layout. It reuses
 * RubberCategoryAdapter's holder type, so rows are created and bound through that class and
 * reached by its mView field. Each bind hides the icon and shows the name after
 * Utility.replaceLabel, handed to MMTextUtils.prepareUnicodeView.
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
import com.dranolin.perennialcropsdivision.dbmodule.TraderCitys;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.util.List;

/**
 * The generic parameter ties both view holder methods to RubberCategoryAdapter.ViewHolder, so
 * onCreateViewHolder and onBindViewHolder must keep using that type.
 */
public class TraderCityAdapter extends RecyclerView.Adapter<RubberCategoryAdapter.ViewHolder> {

    Context mContext;
    private List<TraderCitys> itemlist;
    public TraderCityAdapter(Context context, List<TraderCitys> dataSet) {
        mContext = context;
        itemlist = dataSet;
    }

    public TraderCitys getItem(int position) {
        return itemlist.get(position);
    }
    @Override
    public RubberCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.title_listitem, parent, false);
        RubberCategoryAdapter.ViewHolder vh = new RubberCategoryAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RubberCategoryAdapter.ViewHolder holder, int position) {
        ImageView mImageView =(ImageView) holder.mView
                .findViewById(R.id.imageView);
        TextView txtItem = (TextView) holder.mView
                .findViewById(R.id.txtTitle);
        mImageView.setVisibility(View.GONE);
        // Cities use getName rather than getTitle, and the text goes through prepareUnicodeView,
        // not the prepareSingleView call used for station titles.
        String showText = Utility.replaceLabel(itemlist.get(position).getName());
        txtItem.setText(showText);
        MMTextUtils mmTextUtils = new MMTextUtils(mContext);
        mmTextUtils.prepareUnicodeView(showText, txtItem);
    }

    @Override
    public int getItemCount() {
        // The count is the size of the list given at construction, which this adapter never
        // replaces.
        return itemlist.size();
    }
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder  {
        public View mView;
        public ViewHolder(View v) {
            super(v);
            mView = v;
        }
    }
}
