package com.dranolin.perennialcropsdivision.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dranolin.perennialcropsdivision.util.MMTextUtils;

import java.util.List;

/**
 * The survey's option lists. Each item is the option's text itself, so
 * Spinner.getSelectedItem().toString() gives that text; rows are the platform's spinner rows, with
 * the text prepared by MMTextUtils.
 */
public class SpinnerNormalAdapter extends ArrayAdapter<String> {

    Context mContext;

    public SpinnerNormalAdapter(Context context, List<String> dataSet) {
        super(context, android.R.layout.simple_spinner_item, dataSet);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return prepare(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return prepare(position, super.getDropDownView(position, convertView, parent));
    }

    /** Both platform rows are a single TextView (android.R.id.text1). */
    private View prepare(int position, View row) {
        new MMTextUtils(mContext).prepareSingleView(getItem(position), (TextView) row);
        return row;
    }
}
