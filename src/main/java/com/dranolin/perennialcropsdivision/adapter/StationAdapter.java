/*
 * Shows station titles in a RecyclerView and narrows them with a substring filter. itemlist is the
 * list the rows are drawn from, while originalList keeps the data set passed in, and both start as
 * the same object. ArrayFilter builds a new list of matches from originalList in performFiltering,
 * which Android's Filter runs off the main thread. publishResults then swaps that list into
 * itemlist and redraws. resetData points itemlist back at originalList without redrawing.
 */
package com.dranolin.perennialcropsdivision.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranolin.perennialcropsdivision.R;
import com.dranolin.perennialcropsdivision.dbmodule.Stations;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class StationAdapter extends RecyclerView.Adapter<StationAdapter.ViewHolder> implements Filterable {

    Context mContext;
    private List<Stations> itemlist;
    private ArrayFilter filter;
    /**
     * Source for every filter pass. Filtering only reads this list, or hands it back unchanged for
     * an empty query, and never alters it.
     */
    List<Stations> originalList;

    public StationAdapter(Context context, List<Stations> dataSet) {
        mContext = context;
        itemlist = dataSet;
        originalList = dataSet;
    }

    public Stations getItem(int position) {
        return itemlist.get(position);
    }
    @Override
    public StationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
        // The label is passed through Utility.replaceLabel first, and that same replaced string is
        // both set on the view and given to MMTextUtils.
        String showText = Utility.replaceLabel(itemlist.get(position).getTitle());
        txtItem.setText(showText);
        MMTextUtils mmTextUtils = new MMTextUtils(mContext);
        mmTextUtils.prepareSingleView(showText, txtItem);
        // Station rows are text only, so the icon slot in the shared title_listitem layout is
        // hidden on every bind.
        mImageView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public Filter getFilter() {
        if (filter == null){
            filter = new ArrayFilter();
        }
        return filter;
    }

    /**
     * Only the reference changes; call notifyDataSetChanged afterwards, or the rows on screen keep
     * showing the filtered set.
     */
    public void resetData() {
        itemlist = originalList;
    }

    private class ArrayFilter extends Filter {
        private Object lock;

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // A null source becomes an empty list, so the rest of the method yields a count of 0
            // instead of throwing.
            if (originalList == null) {
                originalList = new ArrayList<>();
            }

            if (prefix == null || prefix.length() == 0) {
                results.values = originalList;
                results.count = originalList.size();
            } else {
                String prefixString = prefix.toString();
                Log.e("Prefer String", prefixString);
                final List<Stations> values = originalList;
                final int count = values.size();
                // Capacity is the source size, which is the most matches possible.
                final ArrayList<Stations> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    final Stations item = values.get(i);
                    Log.e("Yayy", item.getTitle() + "Redeqyal"+ prefixString);
                    // Case-sensitive substring match anywhere in the title: for a title "North
                    // Hill", the query "Hill" matches but "hill" does not.
                    if (item.getTitle().contains(prefixString)) {
                        newValues.add(values.get(i));
                        Log.e("Yayy", item.getTitle() + "Red");
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }
            Log.e("Size", results.count + "Red");
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            if (results.values != null) {
                itemlist = (ArrayList<Stations>) results.values;
            } else {
                // A null result is turned into an empty list so that getItemCount and getItem
                // never see null.
                itemlist = new ArrayList<>();
            }

            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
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
