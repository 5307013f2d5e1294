/*
 * Lists contact records in a RecyclerView with a name search, and lets the user call or open a
 * contact. Each row shows a 1-based number, the name, the job position and one phone number.
 * Tapping the phone area opens a dialog of the record's numbers when CALL_PHONE is held, and
 * otherwise calls the PermissionListener's checkPermission. Tapping the row opens
 * ContactDetailActivity with the record's fields. Rows are bound from itemlist, which NameFilter
 * swaps between a filtered list and originalList, the full list given at construction.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dranolin.perennialcropsdivision.ContactDetailActivity;
import com.dranolin.perennialcropsdivision.R;
import com.dranolin.perennialcropsdivision.dbmodule.Contacts;
import com.dranolin.perennialcropsdivision.listener.PermissionListener;
import com.dranolin.perennialcropsdivision.util.MMTextUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class DataItemAdapter extends RecyclerView.Adapter<DataItemAdapter.ViewHolder> implements Filterable {

    private NameFilter filter;
    public static final int REQUEST_CODE_CAMERA=100;
    public static int position = 0;
    Context mContext;
    MMTextUtils mmTextUtils;
    PermissionListener listener;

    /**
     * Both fields start as the same list object. A search points itemlist at a new list and leaves
     * originalList as it is, so searching never changes the caller's list.
     */
    private List<Contacts> itemlist;
    private List<Contacts> originalList;

    public DataItemAdapter(Context context, List<Contacts> dataSet, PermissionListener perListener) {
        mContext=context;
        itemlist=dataSet;
        originalList=dataSet;
        listener = perListener;
        mmTextUtils = new MMTextUtils(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adress_itemview, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView txtIcon = (TextView) holder.mView.findViewById(R.id.txt_icon);
        // Numbering follows the list now shown: after a search, the first match is labeled 1
        // whatever its place in the full list.
        txtIcon.setText((position+1)+"");

        TextView txtName = (TextView) holder.mView.findViewById(R.id.name);
        TextView txtPhone = (TextView) holder.mView.findViewById(R.id.txtPhoneNo);
        TextView txtPosition = (TextView) holder.mView.findViewById(R.id.txtJob);
        LinearLayout phoneLayout = (LinearLayout) holder.mView.findViewById(R.id.phoneLayout);

        txtName.setText(" " + itemlist.get(position).getName());
        txtPosition.setText(" " + itemlist.get(position).getPosition());
        mmTextUtils.prepareUnicodeView(itemlist.get(position).getName(), txtName);
        mmTextUtils.prepareUnicodeView(itemlist.get(position).getPosition(), txtPosition);
        // getPhone must not return null, since it is trimmed here. A blank or whitespace-only
        // number hides the phone area.
        if(itemlist.get(position).getPhone().trim().length()>0) {
            phoneLayout.setVisibility(View.VISIBLE);
            // "office,mobile": the list shows the mobile number, or the office one when "office,"
            // has no mobile
            if(itemlist.get(position).getPhone().contains(",")) {
                String[] phoneArr = itemlist.get(position).getPhone().split(",");
                // For example, "0123,0456" shows 0456, while "0123," splits to just ["0123"], so
                // Math.min(1, 0) picks index 0 and shows 0123.
                txtPhone.setText(" " + phoneArr[Math.min(1, phoneArr.length - 1)]);
            } else {
                // Numbers starting with 0 get the same leading space as the name and position;
                // other numbers are shown without it.
                if(itemlist.get(position).getPhone().trim().startsWith("0") || itemlist.get(position).getPhone().length()==0)
                    txtPhone.setText(" " + itemlist.get(position).getPhone().trim());
                else
                    txtPhone.setText(itemlist.get(position).getPhone().trim());
            }
        } else {
            txtPhone.setText("");
            // INVISIBLE rather than GONE keeps the phone area's space, so rows without a number
            // keep the same layout.
            phoneLayout.setVisibility(View.INVISIBLE);
        }

        // The listener is set again on every bind and captures this bind's position, which indexes
        // itemlist as it stands now.
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CALL_PHONE)) {
                    showMobileAlertDialog(position);
                } else {
                    // Only the permission check runs here; the dialog does not open for this tap,
                    // so the user taps again once permission is held.
                    listener.checkPermission();
                }
            }
        });

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Office takes the part before the first comma, or the whole value when there is
                // none. Mobile stays empty in that case, and when nothing follows the comma.
                String officePhone = "";
                String mobilePhone = "";

                // For example, "0123,0456" gives Office 0123 and Mobile 0456, and "0123" gives
                // Office 0123 and an empty Mobile.
                if (getItem(position).getPhone().contains(",")) {
                    String[] phoneArr = getItem(position).getPhone().split(",");
                    officePhone = phoneArr[0];
                    mobilePhone = phoneArr.length > 1 ? phoneArr[1] : "";
                } else {
                    officePhone = getItem(position).getPhone();
                }

                // Title goes out empty; Location carries the record's division.
                Intent mIntent = new Intent(mContext, ContactDetailActivity.class);

                mIntent.putExtra("Title", "");
                mIntent.putExtra("Name", getItem(position).getName());
                mIntent.putExtra("Position", getItem(position).getPosition());

                mIntent.putExtra("Location", getItem(position).getDivision());
                mIntent.putExtra("Office", officePhone);
                mIntent.putExtra("Mobile", mobilePhone);
                mIntent.putExtra("Email", getItem(position).getEmail());

                mContext.startActivity(mIntent);
            }
        });
    }

    private void showMobileAlertDialog(final int position) {
        // The number is trimmed, then split on commas, giving one dialog choice per number. For
        // example, "0123,0456" lists 0123 and 0456 with the first preselected.
        String phone = getItem(position).getPhone().trim();
        String[] phoneArr;
        if(phone.contains(","))
            phoneArr = phone.split(",");
        else {
            phoneArr =  new String[]{phone};
        }

        new MaterialDialog.Builder(mContext)
                .theme(Theme.LIGHT)
                .title(R.string.choosenumber)
                .items(phoneArr)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        // Hyphens are dropped before dialing, so "012-345" dials 012345.
                        callPhone(charSequence.toString().replace("-",""));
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

    private void callPhone(String phoneno) {
        // ACTION_CALL places the call directly and needs CALL_PHONE, so the permission is checked
        // again here. When it is missing, nothing happens and no message is shown.
        Intent phoneIntent = new Intent(Intent.ACTION_CALL);
        phoneIntent.setData(Uri.parse("tel:" + phoneno));
        try {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                mContext.startActivity(phoneIntent);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "Call faild, please try again later.",
                    Toast.LENGTH_SHORT).show();
        }
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public ViewHolder(View v) {
            super(v);
            mView = v;
        }
    }
    public Contacts getItem(int position) {
        return itemlist.get(position);
    }

    /**
     * Points itemlist back at the full list but does not notify RecyclerView, so the caller must
     * call notifyDataSetChanged for the rows to change.
     */
    public void resetData() {
        itemlist = originalList;
    }

    /**
     * As with any Filter, performFiltering runs on a worker thread and publishResults runs on the
     * UI thread.
     */
    private class NameFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            Log.e("Search Result ", String.valueOf(constraint));

            // We implement here the filter logic
            if (constraint == null || constraint.length() == 0) {
                // No filter implemented we return all the list
                results.values = originalList;
                // originalList itself is handed back, not a copy, so clearing the search shows
                // every contact again.
                results.count = originalList.size();
            }
            else {
                // We perform filtering operation
                List<Contacts> filteredList = new ArrayList<>();

                // Keeps each record whose name starts with the typed text, ignoring case. The
                // branches by constraint length all repeat that same test, so "ab" keeps "Abc" and
                // "ABD" but not "Cab", whatever the length.
                for (Contacts p : originalList) {

                    if (p.getName().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                        if (constraint.toString().length() == 1){
                            filteredList.add(p);
                        } else {
                            if (constraint.toString().length() == 2){
                                if (p.getName().toUpperCase().startsWith(constraint.toString().toUpperCase()))
                                    filteredList.add(p);
                            } else {
                                if (constraint.toString().length() >= 3){
                                    if (p.getName().toUpperCase().startsWith(constraint.toString().toUpperCase()))
                                        filteredList.add(p);
                                }
                            }
                        }

                    }
                }

                results.values = filteredList;
                results.count = filteredList.size();

            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // An empty result clears the list now shown. This runs on the UI thread.
            if (results.count == 0) {
                itemlist = (List<Contacts>) results.values;
                notifyDataSetChanged();
            } else {
                // itemlist now refers to the filtered list. originalList stays untouched until a
                // later empty search or resetData brings it back.
                itemlist = (List<Contacts>) results.values;
                notifyDataSetChanged();
            }

        }

    }

    @Override
    public Filter getFilter() {
        // Built on the first request and reused after that, so every search runs through the same
        // NameFilter.
        if (filter == null) {
            filter = new NameFilter();
        }
        return filter;
    }
}
