/*
 * Looks up the two CheckedTextView children once, when the holder is built, so that binding code
 * can reuse them without calling findViewById each time. A cast fails if the layout uses another
 * view type for either id.
 */
package com.solvaro.entity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import com.solvaro.R;

public class MyViewHolder extends RecyclerView.ViewHolder {

    public CheckedTextView mTV_YusTag;
    public CheckedTextView mTV_YusName;

    public MyViewHolder(View itemView)
    {
        super(itemView);
        mTV_YusTag  = (CheckedTextView) itemView.findViewById(R.id.mTV_YusTag);
        mTV_YusName = (CheckedTextView) itemView.findViewById(R.id.mTV_YusName);
    }
}
