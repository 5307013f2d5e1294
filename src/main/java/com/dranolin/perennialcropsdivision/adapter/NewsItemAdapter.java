/*
 * Shows news entries in a RecyclerView, each row with a title, a description, a formatted update
 * time and its first image, and lets the list be narrowed by a text search. mDataset holds the
 * rows on screen and originalList the full list from the constructor; both start as the same
 * reference. ArrayFilter matches the lowercased query anywhere in each title of originalList, and
 * publishResults replaces mDataset and rebinds the whole list. resetData points mDataset back at
 * originalList.
 */
package com.dranolin.perennialcropsdivision.adapter;

import android.app.ProgressDialog;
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

import com.bumptech.glide.Glide;
import com.dranolin.perennialcropsdivision.R;
import com.dranolin.perennialcropsdivision.dbmodule.NewsItems;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class NewsItemAdapter extends RecyclerView.Adapter<NewsItemAdapter.ViewHolder> implements Filterable {
    Context mContext;
    private List<NewsItems> mDataset;
    ProgressDialog dialog;
    private NewsItemAdapter.ArrayFilter filter;
    List<NewsItems> originalList;

    /**
     * Provide a suitable constructor (depends on the kind of dataset)
     */
    public NewsItemAdapter(Context context, List<NewsItems> myDataset) {

        mContext = context;
        mDataset = myDataset;
        // Not a copy, so filtering always works from the list the caller passed in.
        originalList=myDataset;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.news_item, parent, false);
        ViewHolder vh = new ViewHolder(v);


        return vh;
    }

    @Override
    public void onBindViewHolder(
            ViewHolder holder,
            int position) {

        TextView txtTitle = (TextView) holder.mView.findViewById(R.id.txtTitle);
        TextView txtBody = (TextView) holder.mView.findViewById(R.id.txtBody);
        TextView txtTime = (TextView) holder.mView.findViewById(R.id.tvTime);
        ImageView imgView = (ImageView) holder.mView.findViewById(R.id.ivFeed);

        // The update time is reformatted by Utility.getShowDateFormatDetail before display, and
        // that same string is later passed to MMTextUtils.
        String dateString = Utility.getShowDateFormatDetail(mDataset.get(position).getUpdatedAt());

        // The raw title and description are set first; the versions passed through
        // Utility.replaceLabel go only to prepareSingleView with the same views.
        txtTitle.setText(mDataset.get(position).getTitle());
        txtBody.setText(mDataset.get(position).getDescription());
        txtTime.setText(dateString);

        MMTextUtils mmTextUtils = new MMTextUtils(mContext);
        String showTitle = Utility.replaceLabel(mDataset.get(position).getTitle());
        String descriptionText=Utility.replaceLabel(mDataset.get(position).getDescription());

        mmTextUtils.prepareSingleView(showTitle,txtTitle);
        mmTextUtils.prepareSingleView(descriptionText,txtBody);
        mmTextUtils.prepareSingleView(dateString,txtTime);

        // Only the first image URL is loaded. With no image, the row's pending load is cancelled
        // and resource 0 clears the ImageView, so a recycled row does not get the previous picture.
        if(mDataset.get(position).getImage().getImage().size()>0){
            Glide.with(mContext)
                   .load(mDataset.get(position).getImage().getImage().get(0))
                    .into(imgView);
        }
        else {
            Glide.clear(imgView);
            imgView.setImageResource(0);
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /*
* Filter
* */
    @Override
    public Filter getFilter() {
        // Created once and reused for every search.
        if (filter == null) {
            filter = new NewsItemAdapter.ArrayFilter();
        }
        return filter;
    }

    /**
     * Only swaps the reference back; no change notification is sent from here.
     */
    public void resetData() {
        mDataset = originalList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;

        public ViewHolder(View v) {
            super(v);
            mView = v;
        }
    }

    private class ArrayFilter extends Filter {
        private Object lock;

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // A null originalList is replaced by an empty list, so the matching below always has a
            // list to walk.
            if (originalList == null) {
                originalList = new ArrayList<NewsItems>();
            }

            // A null or empty query gives back originalList itself, restoring every entry.
            if (prefix == null || prefix.length() == 0) {

                results.values = originalList;
                results.count = originalList.size();

            } else {

                // The query and each title are lowercased, so the match ignores case.
                String prefixString = prefix.toString().toLowerCase();
                Log.e("Prefer String",prefixString);

                List<NewsItems> values = originalList;
                int count = values.size();

                // Sized to the full list, the most entries a match can return.
                ArrayList<NewsItems> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {

                    NewsItems item = values.get(i);

                    // A substring test, not a prefix test: "rain" matches the title "Heavy
                    // Rainfall".
                    if(item.getTitle().toLowerCase().contains(prefixString)){

                        newValues.add(values.get(i));

                    }
                }

                results.values = newValues;
                results.count = newValues.size();

            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {


            // An empty result replaces the list, so no matches shows an empty list. Null values also
            // yield an empty list.
            if(results.values!=null){

                // mDataset takes the result list directly, so after an empty query it is
                // originalList again.
                mDataset = (ArrayList<NewsItems>)results.values;

            } else{

                mDataset = new ArrayList<NewsItems>();

            }

            // The whole list is rebound whatever the count, since any row may have been removed or
            // restored.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }


        }

    }
}
