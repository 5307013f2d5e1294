/*
 * Lists technical items as rows with a title and an optional picture. Each bind reads the item at
 * its position and sets the processed title. When the item's image list has entries, it loads the
 * first one with Picasso. The adapter keeps no state beyond the context and the list it was given.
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
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalItem1s;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;
import com.dranolin.perennialcropsdivision.util.Utility;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TechnicalItem1Adapter extends RecyclerView.Adapter<TechnicalItem1Adapter.ViewHolder> {

    Context mContext;
    private List<TechnicalItem1s> itemlist;
    public TechnicalItem1Adapter(Context context, List<TechnicalItem1s> dataSet) {
        mContext = context;
        itemlist = dataSet;
    }

    public TechnicalItem1s getItem(int position) {
        return itemlist.get(position);
    }
    @Override
    public TechnicalItem1Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.technicalitem1_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        TextView txtName =(TextView) holder.mView
                .findViewById(R.id.textView);
        ImageView imgIcon =(ImageView) holder.mView
                .findViewById(R.id.imageView);
        String showText = Utility.replaceLabel(itemlist.get(position).getTitle());
        txtName.setText(showText);
        MMTextUtils mmTextUtils = new MMTextUtils(mContext);
        mmTextUtils.prepareSingleView(showText, txtName);
        // Visibility is set in both branches because holders are recycled. A row that showed a
        // picture can be rebound to an item with an empty image list, and it must then hide the
        // view rather than keep the old picture.
        if(itemlist.get(position).getImage().getImage().size()>0) {
            imgIcon.setVisibility(View.VISIBLE);
            // Only index 0 is used; any further images are not shown in the row.
            Picasso.with(mContext).load(itemlist.get(position).getImage().getImage().get(0)).into(imgIcon);
        } else {
            imgIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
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
