/*
 * Backs a spinner with an array of language titles, one row per entry. Each getView call inflates
 * a fresh spinner_items1 row, ignoring the recycled view, and sets tv_lang to the title at that
 * index. Because getItem returns null and getItemId returns 0, callers must map a selection back
 * to a title through its index.
 */
package com.talverel.dev.telugu.speechtotext.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talverel.dev.telugu.speechtotext.R;

public class LanguageSpinnerAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    String spinner_titles[];


    public LanguageSpinnerAdapter(String[] spinner_titles,   Context mContext) {
        this.spinner_titles = spinner_titles;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Count equals the array length, so a null array throws here.
        return spinner_titles.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        View objView;
        // Inflating with a null parent skips the layout params declared on the row's root.
        objView = mLayoutInflater.inflate(R.layout.spinner_items1,null);
        TextView textView = objView.findViewById(R.id.tv_lang);
        textView.setText(spinner_titles[i]);

        return objView;
    }


}
