/*
 * Shows a list of States names in a RecyclerView, one text row each. Rows are inflated from
 * title_listitem and held in MarketInfoAdapter.ViewHolder, whose mView field is the only part
 * read. Each name goes through Utility.replaceLabel, and the row's image view is always hidden.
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
import com.dranolin.perennialcropsdivision.dbmodule.States;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;

import java.util.List;

public class StatesAdapter extends RecyclerView.Adapter<MarketInfoAdapter.ViewHolder> {
    Context mContext;
    private List<States> itemlist;

    /**
     * Provide a suitable constructor (depends on the kind of dataset)
     */
    public StatesAdapter(Context context, List<States> myDataset) {

        mContext = context;
        itemlist = myDataset;

    }

    public States getItem(int position) {
        return itemlist.get(position);
    }

    @Override
    public MarketInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.title_listitem, parent, false);
        // The holder type comes from MarketInfoAdapter, which is why this adapter's generic type
        // names that class.
        MarketInfoAdapter.ViewHolder vh = new MarketInfoAdapter.ViewHolder(v);


        return vh;
    }

    @Override
    public void onBindViewHolder(
            MarketInfoAdapter.ViewHolder holder,
            int position) {

        ImageView mImageView = (ImageView) holder.mView.findViewById(R.id.imageView);
        TextView txtItem = (TextView) holder.mView.findViewById(R.id.txtTitle);
        String showText = Utility.replaceLabel(itemlist.get(position).getName());
        // The TextView gets the label with a leading space, while prepareSingleView receives the
        // same label without the space.
        txtItem.setText(" "+showText);

        MMTextUtils mmTextUtils = new MMTextUtils(mContext);
        mmTextUtils.prepareSingleView(showText,txtItem);

            // Hidden on every bind, so no row of this list ever shows an image.
            mImageView.setVisibility(View.GONE);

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
