/*
 * Shows local market prices in a RecyclerView, one row per LocalMarketPrices record with crop
 * type, city, unit and price. The list given to the constructor is kept as is, without a copy or
 * filtering, and getItem and getItemCount read that same list.
 */
package com.dranolin.perennialcropsdivision.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranolin.perennialcropsdivision.R;
import com.dranolin.perennialcropsdivision.dbmodule.LocalMarketPrices;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;

import java.util.List;

public class LocalMarketAdapter extends RecyclerView.Adapter<LocalMarketAdapter.ViewHolder> {
    Context mContext;
    private List<LocalMarketPrices> itemlist;

    /**
     * Provide a suitable constructor (depends on the kind of dataset)
     */
    public LocalMarketAdapter(Context context, List<LocalMarketPrices> myDataset) {

        mContext = context;
        itemlist = myDataset;

    }

    public LocalMarketPrices getItem(int position) {
        return itemlist.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.market_item, parent, false);
        ViewHolder vh = new ViewHolder(v);


        return vh;
    }

    @Override
    public void onBindViewHolder(
            ViewHolder holder,
            int position) {

        // The four views are found again on every bind, since the holder stores only the root row
        // view.
        TextView textName = (TextView) holder.mView.findViewById(R.id.txtName);
        TextView textCity = (TextView) holder.mView.findViewById(R.id.txtCity);
        TextView textUnit = (TextView) holder.mView.findViewById(R.id.txtUnit);
        TextView textPrice = (TextView) holder.mView.findViewById(R.id.txtPrice);
        textName.setText(itemlist.get(position).getCroptype());
        textCity.setText(itemlist.get(position).getCity());
        textUnit.setText(itemlist.get(position).getUnit());
        // The price is set as plain text, while crop type, city and unit also pass through
        // MMTextUtils with the same view.
        textPrice.setText(itemlist.get(position).getPrice());
        // A new MMTextUtils is built on every bind rather than once per adapter.
        MMTextUtils mmTextUtils = new MMTextUtils(mContext);
        mmTextUtils.prepareSingleView(itemlist.get(position).getCroptype(),textName);
        mmTextUtils.prepareSingleView(itemlist.get(position).getCity(),textCity);
        mmTextUtils.prepareSingleView(itemlist.get(position).getUnit(),textUnit);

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
