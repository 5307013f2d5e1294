/*
 * Shows crop price records in a RecyclerView, one market_item row per record. Rows are inflated in
 * onCreateViewHolder and filled from the constructor's list in onBindViewHolder, using the view
 * holder type from LocalMarketAdapter.
 */
package com.dranolin.perennialcropsdivision.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranolin.perennialcropsdivision.R;
import com.dranolin.perennialcropsdivision.model.rubber.cropprice.CropPriceApi;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;

import java.util.List;

/**
 * Typed on LocalMarketAdapter.ViewHolder, so both overrides below create and accept that type, not
 * the nested ViewHolder declared further down.
 */
public class CropPriceApiAdapter extends RecyclerView.Adapter<LocalMarketAdapter.ViewHolder>{
    /**
     * Holds the caller's list itself, not a copy, so the caller's changes show once the adapter is
     * notified.
     */
    private List<CropPriceApi> itemlist;
    Context mContext;
    public CropPriceApiAdapter(Context context, List<CropPriceApi> dataSet) {
        mContext=context;
        itemlist=dataSet;
    }
    public CropPriceApi getItem(int position) {
        return itemlist.get(position);
    }

    @Override
    public LocalMarketAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.market_item, parent, false);
        LocalMarketAdapter.ViewHolder vh = new LocalMarketAdapter.ViewHolder(v);
        return vh;
    }
    @Override
    public void onBindViewHolder(LocalMarketAdapter.ViewHolder holder, int position) {
        // Views are looked up on every bind rather than cached in the holder.
        TextView textName = (TextView) holder.mView.findViewById(R.id.txtName);
        TextView textCity = (TextView) holder.mView.findViewById(R.id.txtCity);
        TextView textUnit = (TextView) holder.mView.findViewById(R.id.txtUnit);
        TextView textPrice = (TextView) holder.mView.findViewById(R.id.txtPrice);

            textName.setText(itemlist.get(position).getCroptype());
            textCity.setText(itemlist.get(position).getCity());
            textUnit.setText(itemlist.get(position).getUnit());
            textPrice.setText(itemlist.get(position).getPrice());

            // A new MMTextUtils is made on each bind. Crop type, city and unit go through
            // prepareUnicodeView after setText, while price keeps only its plain setText.
            MMTextUtils mmTextUtils = new MMTextUtils(mContext);
            mmTextUtils.prepareUnicodeView(itemlist.get(position).getCroptype(), textName);
            mmTextUtils.prepareUnicodeView(itemlist.get(position).getCity(), textCity);
            mmTextUtils.prepareUnicodeView(itemlist.get(position).getUnit(), textUnit);

    }
    @Override
    public int getItemCount() {
        return itemlist.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public ViewHolder(View v) {
            super(v);
            mView = v;
        }
    }
    private boolean isPositionHeader(int position) {
        return position == 0;
    }
}
