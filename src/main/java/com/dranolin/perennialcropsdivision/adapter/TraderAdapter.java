/*
 * Lists traders with name, phone and address, and filters them by the start of the name. itemlist
 * feeds the rows and originalList keeps the data set given at construction. NameFilter matches
 * against originalList, and publishResults replaces itemlist before redrawing.
 * showMobileAlertDialog and callPhone form a dial path: the dialog offers each comma-separated
 * number, and the chosen one is called if the CALL_PHONE permission is already held. resetData
 * restores the full list without redrawing.
 */
package com.dranolin.perennialcropsdivision.adapter;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dranolin.perennialcropsdivision.R;
import com.dranolin.perennialcropsdivision.dbmodule.Traders;
import com.dranolin.perennialcropsdivision.listener.PermissionListener;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;

import java.util.ArrayList;
import java.util.List;

public class TraderAdapter extends RecyclerView.Adapter<TraderAdapter.ViewHolder> implements Filterable {

    Context mContext;
    private List<Traders> itemlist;
    PermissionListener listener;
    MMTextUtils mmTextUtils;
    /**
     * Kept apart from itemlist so that a filter always searches the full data set, not the result
     * of the previous query.
     */
    private List<Traders> originalList;

    public static final int REQUEST_CODE_CAMERA = 100;
    private NameFilter filter;
    public static int position = 0;


    public TraderAdapter(Context context, List<Traders> dataSet, PermissionListener perListener) {
        mContext = context;
        itemlist = dataSet;
        this.originalList = dataSet;
        listener = perListener;
        // One MMTextUtils is built here and reused by every bind, instead of one per row.
        mmTextUtils = new MMTextUtils(mContext);
    }

    @Override
    public TraderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.factory_item, parent, false);
        TraderAdapter.ViewHolder vh = new TraderAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(TraderAdapter.ViewHolder holder, int position) {

        TextView txtName =(TextView) holder.mView
                .findViewById(R.id.name);
        TextView txtPhone =(TextView) holder.mView
                .findViewById(R.id.txtPhoneNo);
        TextView txtAddress =(TextView) holder.mView
                .findViewById(R.id.txtJob);
        // The name and address are shown with a leading space, while MMTextUtils receives the raw
        // values without it.
        txtName.setText(" "+itemlist.get(position).getName());
        txtAddress.setText(" "+itemlist.get(position).getAddress());
        mmTextUtils.prepareUnicodeView(itemlist.get(position).getName(), txtName);
        mmTextUtils.prepareUnicodeView(itemlist.get(position).getAddress(), txtAddress);

        // Phone display rules: a blank value shows nothing. A comma-separated value shows its
        // second number, e.g. "111,222" shows " 222", or its only one, e.g. "111," shows " 111". A
        // single number starting with "0" keeps a leading space, and any other is shown trimmed
        // without one.
        if(itemlist.get(position).getPhone().trim().length() > 0) {
            if (itemlist.get(position).getPhone().contains(",")) {
                String phoneArr[] = itemlist.get(position).getPhone().split(",");
                // String.split drops trailing empty strings, so "111," becomes a one-element array
                // and Math.min picks index 0; with two or more parts it picks index 1.
                txtPhone.setText(" "+phoneArr[Math.min(1, phoneArr.length - 1)]);
            } else if (!itemlist.get(position).getPhone().trim().startsWith("0")
                    && itemlist.get(position).getPhone().length() > 0) {
                txtPhone.setText(itemlist.get(position).getPhone().trim());
            } else {
                txtPhone.setText(" "+itemlist.get(position).getPhone().trim());
            }
        } else {
            txtPhone.setText("");
        }
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Builds the dialog's choices from the trimmed phone field. A comma-separated value gives one
     * entry per part, e.g. "111,222" gives two, and anything else gives one; the first entry
     * starts selected.
     */
    private void showMobileAlertDialog(final int position) {
        String phone = getItem(position).getPhone().trim();
        String phoneArr[];
        if (phone.contains(",")) {
            phoneArr = phone.split(",");
        } else {
            phoneArr = new String[]{phone};
        }

        new MaterialDialog.Builder(mContext)
                .theme(Theme.LIGHT)
                .title(R.string.choosenumber)
                .items(phoneArr)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Hyphens are removed before dialling, so "09-111" is called as "09111".
                        callPhone(text.toString().replace("-", ""));
                        return false;
                    }
                })
                .positiveText(R.string.call)
                .show()
                .setCancelable(true);
    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }


    /**
     * Places the call directly through ACTION_CALL with a tel: URI. If CALL_PHONE has not been
     * granted, nothing happens and no permission is requested here. If no activity handles the
     * intent, a short toast is shown instead.
     */
    private void callPhone(String phoneno){
        Intent phoneIntent = new Intent(Intent.ACTION_CALL);
        phoneIntent.setData(Uri.parse("tel:"+phoneno));
        try {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) ==
                    PackageManager.PERMISSION_GRANTED) {
                mContext.startActivity(phoneIntent);
            }
        } catch (ActivityNotFoundException activityException) {
            Toast.makeText(mContext,"Call faild, please try again later.",Toast.LENGTH_SHORT).show();
        }
    }

    public Traders getItem(int position){
        return itemlist.get(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder  {
        public View mView;
        public ViewHolder(View v) {
            super(v);
            mView = v;
        }
    }

    public void resetData() {
        // Only the reference changes; notifyDataSetChanged has to follow for the rows on screen to
        // show the full list again.
        itemlist = originalList;
    }

    @Override
    public Filter getFilter() {
        if(filter == null) {
            filter = new TraderAdapter.NameFilter();
        }
        return filter;
    }

    /**
     * Matches on the upper-cased name prefix, so "ab" finds "ABC Trading" and "Abc Farm" but not
     * "Trading ABC". The outer startsWith decides each match, and the branches by length repeat
     * that same test, so any non-empty query that passes it adds the trader once.
     */
    private class NameFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
                Log.e("Search Result ", String.valueOf(constraint));
                // A null or empty query returns originalList itself, so the screen goes back to
                // the full, unfiltered list.
                if ((constraint != null) && (constraint.length() != 0)) {
                    List<Traders> filteredList = new ArrayList();

                    // p.getName() is read for every trader, so each one needs a non-null name.
                    for (Traders p : originalList) {

                        if (p.getName().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                            if (constraint.toString().length() == 1) {
                                filteredList.add(p);
                            } else if (constraint.toString().length() == 2) {

                                if (p.getName().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                                    filteredList.add(p);
                                }
                            } else if (constraint.toString().length() >= 3) {
                                if (p.getName().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                                    filteredList.add(p);
                                }
                            }
                        }
                    }
                    results.values = filteredList;
                    results.count = filteredList.size();
                } else {
                    results.values = originalList;
                    results.count = originalList.size();
                }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // An empty result empties the list on screen.
            if(results.count == 0){
                itemlist = (List<Traders>) results.values;
                notifyDataSetChanged();
            } else {
                itemlist = (List<Traders>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
