/*
 * Supplies a list of LocationModel entries to an AdapterView, showing each one as a row with the
 * location name, the locality and a fixed location icon. Taps on a row's clear icon are reported
 * to a ClearLocationInterface together with that row's position and model. getView reuses recycled
 * rows by keeping a MyViewHolder in each row's tag, so views are looked up by id only when a row
 * is first inflated.
 */
package com.tortarix.suggestme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.model.LocationModel;
import com.tortarix.suggestme.suggestMeInterface.ClearLocationInterface;

import java.util.List;

public class LocationListAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater mInflater;
    /**
     * Kept as passed in rather than copied; getCount and getItem read it directly, so an
     * out-of-range position fails at the list.
     */
    List<LocationModel> locationList;
    ClearLocationInterface clearLocationInterface;

    public LocationListAdapter(Context context, List<LocationModel> addLocationList,ClearLocationInterface clearLocationInterface) {

        this.mContext = context;
        this.locationList = addLocationList;
        this.mInflater = LayoutInflater.from(mContext);
        this.clearLocationInterface = clearLocationInterface;
    }

    @Override
    public int getCount() {
        return locationList.size();
    }

    @Override
    public LocationModel getItem(int position) {
        return locationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyViewHolder mViewHolder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // stored as the tag; otherwise the holder stored here earlier is read back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.suggestme_location_list_item, parent, false);

            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }
        final LocationModel currentListData = getItem(position);

        mViewHolder.tvDesc.setText(currentListData.getLocation_name());
        mViewHolder.ivIcon.setImageResource(R.mipmap.location);
        mViewHolder.locality.setText(currentListData.getLocality());

        // A new listener is attached on every call, so a recycled row reports its current position
        // and model rather than those of the row it showed before.
        mViewHolder.clear_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearLocationInterface.getPostion(position,currentListData);
            }
        });



        return convertView;
    }

    /**
     * Caches the four row views found by id in the item layout.
     */
    private class MyViewHolder {
        TextView tvDesc;
        ImageView ivIcon;
        ImageView clear_location;
        TextView locality;

        public MyViewHolder(View item) {
            tvDesc = (TextView) item.findViewById(R.id.textView1);
            ivIcon = (ImageView) item.findViewById(R.id.map_icon);
            clear_location = (ImageView) item.findViewById(R.id.clear_location);
            locality = (TextView) item.findViewById(R.id.locality);
        }
    }
}
