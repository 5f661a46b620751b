/*
 * Renders a conversation in a RecyclerView. Every row inflates the same layout holding four bubble
 * variants, and getItemViewType decides which one is shown. A message whose sender phone equals
 * the stored user phone is "sent", otherwise "received". A message_type of "0" is text and any
 * other value is an image. onBindViewHolder makes only the matching container visible, fills in
 * the text or loads the message as an image URL through Picasso, and formats the time. Tapping
 * either image opens SuggestMeProfileImageView with that URL.
 */
package com.tortarix.suggestme.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.activity.SuggestMeProfileImageView;
import com.tortarix.suggestme.chat.chatmodel.Data;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.utils.DateUtilsFormat;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    Context mContext;
    List<Data> mDataList = new ArrayList<>();
    LinearLayoutManager mLayoutManager;

    public ChatAdapter(Context mContext, List<Data> mDataList, LinearLayoutManager mLayoutManager) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.mLayoutManager = mLayoutManager;
    }

    /**
     * View type codes returned by getItemViewType and compared in onBindViewHolder.
     */
    private final int mTextSendType = 0;
    private final int mTextRecType = 1;
    private final int mImageSendType = 2;
    private final int mImageRecType = 3;

    @Override
    public ChatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves all four types because it contains every variant, and binding chooses
        // which variant is visible.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_chatlist_item, parent, false);
        ChatAdapter.ViewHolder holder = new ChatAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChatAdapter.ViewHolder holder, int position) {
        Data mData = mDataList.get(position);
        // Each branch sets all four container visibilities, so exactly one bubble shows in the
        // row.
        if (holder.getItemViewType() == mTextSendType) {
            holder.mSendTextLayout.setVisibility(View.VISIBLE);
            holder.mRecTextLayout.setVisibility(View.GONE);
            holder.mSendImageLayout.setVisibility(View.GONE);
            holder.mRecImageLayout.setVisibility(View.GONE);
            holder.mSendText.setText(mData.getMessage());
            holder.send_time.setText(DateUtilsFormat.dateFormat(mData.getMessage_date_time()));
        } else if (holder.getItemViewType() == mImageSendType) {
            holder.mSendTextLayout.setVisibility(View.GONE);
            holder.mRecTextLayout.setVisibility(View.GONE);
            holder.mSendImageLayout.setVisibility(View.VISIBLE);
            holder.mRecImageLayout.setVisibility(View.GONE);
            holder.send_image_time.setText(DateUtilsFormat.dateFormat(mData.getMessage_date_time()));
            // For image messages the message text is the image URL. A loader drawable shows until
            // the image is fitted and center-cropped into the view.
            Picasso.with(mContext).load(mData.getMessage()).placeholder(R.drawable.ic_loder).fit().centerCrop().into(holder.mSendImage);
        } else if (holder.getItemViewType() == mTextRecType) {
            holder.mSendTextLayout.setVisibility(View.GONE);
            holder.mRecTextLayout.setVisibility(View.VISIBLE);
            holder.mSendImageLayout.setVisibility(View.GONE);
            holder.mRecImageLayout.setVisibility(View.GONE);
            holder.mRecText.setText(mData.getMessage());
            holder.rec_time.setText(DateUtilsFormat.dateFormat(mData.getMessage_date_time()));
        } else if (holder.getItemViewType() == mImageRecType) {
            holder.mSendTextLayout.setVisibility(View.GONE);
            holder.mRecTextLayout.setVisibility(View.GONE);
            holder.mSendImageLayout.setVisibility(View.GONE);
            holder.mRecImageLayout.setVisibility(View.VISIBLE);
            holder.rec_image_time.setText(DateUtilsFormat.dateFormat(mData.getMessage_date_time()));
            Picasso.with(mContext).load(mData.getMessage()).placeholder(R.drawable.ic_loder).fit().centerCrop().into(holder.mRecImage);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every path below overwrites this starting value.
        int temp = 0;
        // A new SharedPreferenceManager is created on each call to read the user's phone. For
        // example, a row sent from that phone with message_type "1" gets mImageSendType (2). The
        // same row from another sender gets mImageRecType (3).
        if (mDataList.get(position).getSender_mobile_no().equals(new SharedPreferenceManager(mContext).getUserPhone())) {
            if (mDataList.get(position).getMessage_type().equals("0")) {
                temp = mTextSendType;
            } else {
                temp = mImageSendType;
            }
        } else {
            if (mDataList.get(position).getMessage_type().equals("0")) {
                temp = mTextRecType;
            } else {
                temp = mImageRecType;
            }
        }

        return temp;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Holds one row's views; the layout's four containers all live in each holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mSendText, mRecText;
        ImageView mSendImage, mRecImage;
        @Bind(R.id.llSENDTEXTvw)
        LinearLayout mSendTextLayout;
        @Bind(R.id.llRECTEXTvw)
        LinearLayout mRecTextLayout;
        @Bind(R.id.llSENDIMAGEvw)
        LinearLayout mSendImageLayout;
        @Bind(R.id.llREC_IMAGEvw)
        LinearLayout mRecImageLayout;
        @Bind(R.id.send_time)
        TextView send_time;
        @Bind(R.id.rec_time)
        TextView rec_time;
        @Bind(R.id.rec_image_time)
        TextView rec_image_time;
        @Bind(R.id.send_image_time)
        TextView send_image_time;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The sent and received containers both hold a child with id txtvw, and both image
            // containers hold one with id imgvw. Each child is therefore looked up inside its own
            // container to get the right one.
            mSendText = (TextView) mSendTextLayout.findViewById(R.id.txtvw);
            mRecText = (TextView) mRecTextLayout.findViewById(R.id.txtvw);
            mSendImage = (ImageView) mSendImageLayout.findViewById(R.id.imgvw);
            mRecImage = (ImageView) mRecImageLayout.findViewById(R.id.imgvw);
            mSendImage.setOnClickListener(this);
            mRecImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the two image views register this listener.
            if (v == mSendImage || v == mRecImage) {
                Intent intent = new Intent(ChatAdapter.this.mContext, SuggestMeProfileImageView.class);
                // getAdapterPosition gives the row's current position. That row's message is
                // passed on as the image URL.
                intent.putExtra("url", mDataList.get(getAdapterPosition()).getMessage());
                mContext.startActivity(intent);
            }
        }
    }
}
