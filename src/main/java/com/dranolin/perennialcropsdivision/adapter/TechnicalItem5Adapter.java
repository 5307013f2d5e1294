/*
 * Lists technical items by title alone, using the shared title_listitem layout with its icon
 * hidden. Rows are held in TechnicalItem4Adapter's holder type, so creation, binding and the view
 * lookups all go through that class's mView field. The title is run through Utility.replaceLabel
 * and MMTextUtils as in the other title lists.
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
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalItem5s;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.util.List;

/**
 * The generic parameter fixes the holder type for onCreateViewHolder and onBindViewHolder, so both
 * must keep using TechnicalItem4Adapter.ViewHolder.
 */
public class TechnicalItem5Adapter  extends RecyclerView.Adapter<TechnicalItem4Adapter.ViewHolder> {

    Context mContext;
    private List<TechnicalItem5s> itemlist;
    public TechnicalItem5Adapter(Context context, List<TechnicalItem5s> dataSet) {
        mContext = context;
        itemlist = dataSet;
    }

    public TechnicalItem5s getItem(int position) {
        return itemlist.get(position);
    }
    @Override
    public TechnicalItem4Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.title_listitem, parent, false);
        TechnicalItem4Adapter.ViewHolder vh = new TechnicalItem4Adapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(TechnicalItem4Adapter.ViewHolder holder, int position) {

        ImageView mImageView =(ImageView) holder.mView
                .findViewById(R.id.imageView);
        TextView txtItem = (TextView) holder.mView
                .findViewById(R.id.txtTitle);
        String showText = Utility.replaceLabel(itemlist.get(position).getTitle());
        txtItem.setText(showText);
        MMTextUtils mmTextUtils = new MMTextUtils(mContext);
        mmTextUtils.prepareSingleView(showText, txtItem);
        // Hidden on every bind, since these rows never show a picture.
        mImageView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list given at construction, so changes to that list
        // appear only after the owner calls a notify method.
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
