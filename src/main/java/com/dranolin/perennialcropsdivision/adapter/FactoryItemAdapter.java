/*
 * Shows a searchable list of Factorys records in a RecyclerView, one row per record with its name,
 * address and phone. Two list references are kept: originalList, the full data given to the
 * constructor, and itemlist, the rows now on screen; both start as the same list. NameFilter
 * builds a prefix-matched list from originalList, and publishResults points itemlist at it, while
 * resetData points itemlist back at originalList. getItem, getItemCount and onBindViewHolder all
 * read itemlist, so a position always refers to the current filtered view. A chosen phone number
 * is dialled with ACTION_CALL, but only while CALL_PHONE is granted.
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
import com.dranolin.perennialcropsdivision.dbmodule.Factorys;
import com.dranolin.perennialcropsdivision.listener.PermissionListener;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;

import java.util.ArrayList;
import java.util.List;

public class FactoryItemAdapter extends RecyclerView.Adapter<DataItemAdapter.ViewHolder> implements Filterable {

    Context mContext;
    public static final int REQUEST_CODE_CAMERA = 100;
    private List<Factorys> itemlist;
    PermissionListener listener;
/**
 * Static, so one value is shared by every instance of this adapter; the parameters named position
 * in the methods below shadow it.
 */
public static int position=0;
    private List<Factorys> originalList;
    private NameFilter filter;
    MMTextUtils mmTextUtils;
    /**
     * Provide a suitable constructor (depends on the kind of dataSet)
     */
    public FactoryItemAdapter(Context context, List<Factorys> myDataset,PermissionListener perListener) {

        mContext = context;
        itemlist = myDataset;
        // The same reference as itemlist, not a copy, so both fields see the caller's list until a
        // filter result replaces itemlist.
        originalList = myDataset;
        listener = perListener;
        // One MMTextUtils is built per adapter and reused for every row bind.
        mmTextUtils = new MMTextUtils(mContext);

    }


    @Override
    public DataItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.factory_item, parent, false);
        // Rows are held in DataItemAdapter.ViewHolder, and only its mView field is read when
        // binding.
        DataItemAdapter.ViewHolder vh = new DataItemAdapter.ViewHolder(v);


        return vh;
    }

    @Override
    public void onBindViewHolder(
            DataItemAdapter.ViewHolder holder,
            final int position) {

        TextView txtName = (TextView) holder.mView.findViewById(R.id.name);
        TextView txtPhone = (TextView) holder.mView.findViewById(R.id.txtPhoneNo);
        TextView txtAddress = (TextView) holder.mView.findViewById(R.id.txtJob);
        // setText writes the space-padded value first; prepareUnicodeView then gets the unpadded
        // name or address together with the same TextView.
        txtName.setText(" "+itemlist.get(position).getName());
        txtAddress.setText(" "+itemlist.get(position).getAddress());
        mmTextUtils.prepareUnicodeView(itemlist.get(position).getName(),txtName);
        mmTextUtils.prepareUnicodeView(itemlist.get(position).getAddress(),txtAddress);
        // A phone made only of spaces leaves the field empty. Without a comma, a number not
        // starting with 0 is shown trimmed with no leading space, while one starting with 0, such
        // as "0912", is shown as " 0912".
        if (itemlist.get(position).getPhone().trim().length() > 0) {
            if (itemlist.get(position).getPhone().contains(",")) {
                // With a comma-separated value only the second entry is shown, e.g. "011,022"
                // shows " 022"; a value with one entry, such as "011,", shows that one.
                String[] phoneArr = itemlist.get(position).getPhone().split(",");
                txtPhone.setText(" "+phoneArr[Math.min(1, phoneArr.length - 1)]);
            } else if (!itemlist.get(position).getPhone().trim().startsWith("0") && itemlist.get(position).getPhone().length()>0)
                txtPhone.setText(itemlist.get(position).getPhone().trim());
            else txtPhone.setText(" "+itemlist.get(position).getPhone().trim());
        }else{txtPhone.setText("");}
        holder.mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });


    }


    /**
     * Offers every comma-separated number of the item as a single choice, with the first
     * preselected. For "011-222,033" the items are "011-222" and "033", and picking the first
     * dials "011222". A value with no comma gives a one-item list.
     */
    private void showMobileAlertDialog(int position) {

        String phone = getItem(position).getPhone().trim();
        String[] phoneArr;

        if (phone.contains(",")) {
            phoneArr = phone.split(",");
        } else {
            phoneArr = new String[]{phone};
        }

        new MaterialDialog
                .Builder(mContext)
                .theme(Theme.LIGHT)
                .title(R.string.choosenumber)
                .items(phoneArr)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {

                        // Dashes are removed before dialling so the tel URI carries only the
                        // digits as entered.
                        String mobileNo = charSequence.toString().replace("-", "");

                        callPhone(mobileNo);

                        return false;
                    }
                })
                .positiveText(R.string.call)
                .show().setCancelable(true);

    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }


    private void callPhone(String phoneno)
    {   Intent phoneIntent = new Intent(Intent.ACTION_CALL);
        // The number goes into a tel: URI, which ACTION_CALL dials directly rather than opening
        // the dialer.
        phoneIntent.setData(Uri.parse("tel:" + phoneno));
        try {
            // When CALL_PHONE is not granted the method returns without starting anything or
            // showing a message.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                mContext.startActivity(phoneIntent);
            }
        } catch (ActivityNotFoundException ex) {
            // The toast is shown only when no activity can handle the call intent.
            Toast.makeText(mContext,
                    "Call faild, please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Indexes itemlist, so while a filter is active the position is within the filtered rows, not
     * originalList.
     */
    public Factorys getItem(int position) {
        return itemlist.get(position);
    }

    /**
     * Only swaps the reference back; no change notification is sent from here.
     */
    public void resetData() {
        itemlist = originalList;
    }

    /*
* Filter
* */
    @Override
    public Filter getFilter() {
        // Created on first use and reused, so every search goes through the same NameFilter.
        if (filter == null) {
            filter = new NameFilter();
        }
        return filter;
    }

    /**
     * Keeps the inflated row view in mView for lookups during binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;

        public ViewHolder(View v) {
            super(v);
            mView = v;
        }
    }

    private class NameFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // Writes each query to the error log on every filter pass.
            Log.e("Search Result ",String.valueOf(constraint));

            // A null or empty query returns originalList itself, which restores the full list.
            if (constraint != null && constraint.length() != 0) {

                List<Factorys> filteredList = new ArrayList<Factorys>();

                for (Factorys p : originalList) {
                    // Case-insensitive prefix match on the name, for constraints of any length.
                    if (p.getName().toUpperCase().startsWith(constraint.toString().toUpperCase())) {

                        // Exactly one of the length branches below adds each matching item, so
                        // every match appears once and in originalList order; "ab" matches "Abc
                        // Mill" but not "Cab Mill".
                        if (constraint.toString().length()==1){
                            filteredList.add(p);
                            continue;
                        }

                        if (constraint.toString().length()==2){

                            if(p.getName().toUpperCase().startsWith(constraint.toString().toUpperCase())){
                                filteredList.add(p);
                            }


                        }

                        if(constraint.toString().length()>=3){
                            if(p.getName().toUpperCase().startsWith(constraint.toString().toUpperCase())){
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

            // With no matches the list on screen is emptied.
            if (results.count == 0) {
                itemlist = (List<Factorys>) results.values;
                notifyDataSetChanged();
            } else {
                // itemlist now points at either the new filtered list or originalList itself, and
                // the whole list is rebound.
                itemlist = (List<Factorys>) results.values;
                notifyDataSetChanged();
            }

        }

    }

}
