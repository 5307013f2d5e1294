package com.dranolin.perennialcropsdivision.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranolin.perennialcropsdivision.R;
import com.dranolin.perennialcropsdivision.dbmodule.QandAs;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the questions in title_listitem rows, with the first stored image or none, and narrows
 * them through getFilter(). The filter works on the list given to the constructor itself, so the
 * caller's list always holds the rows on screen and a tapped position indexes the row shown.
 */
public class QandAsAdapter extends RecyclerView.Adapter<QandAsAdapter.ViewHolder> implements Filterable {

    Context mContext;
    private List<QandAs> itemlist;
    private ArrayFilter filter;
    /** The full set, copied at construction; the filter matches against it. */
    private final List<QandAs> originalList;

    public QandAsAdapter(Context context, List<QandAs> dataSet) {
        mContext = context;
        itemlist = dataSet;
        originalList = new ArrayList<>(dataSet);
    }

    @Override
    public QandAsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
        String showText = Utility.replaceLabel(itemlist.get(position).getQuestion());
        txtItem.setText(showText);
        MMTextUtils mmTextUtils = new MMTextUtils(mContext);
        mmTextUtils.prepareSingleView(showText, txtItem);
        if (itemlist.get(position).getImage().getImage().size() > 0) {
            mImageView.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(itemlist.get(position).getImage().getImage().get(0))
                    .into(mImageView);
        } else {
            mImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ArrayFilter();
        }
        return filter;
    }

    /**
     * Keeps the questions that contain the query; an empty query keeps them all. The matches are
     * found off the main thread from the full copy, and the shown list is refilled in
     * publishResults, on the main thread.
     */
    private class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            List<QandAs> newValues;
            if (prefix == null || prefix.length() == 0) {
                newValues = new ArrayList<>(originalList);
            } else {
                String prefixString = prefix.toString();
                newValues = new ArrayList<>();
                for (QandAs item : originalList) {
                    if (item.getQuestion().contains(prefixString)) {
                        newValues.add(item);
                    }
                }
            }
            results.values = newValues;
            results.count = newValues.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            itemlist.clear();
            if (results.values != null) {
                itemlist.addAll((List<QandAs>) results.values);
            }
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder  {
        public View mView;
        public ViewHolder(View v) {
            super(v);
            mView = v;
        }
    }
}
