/*
 * Lists chat users as cards showing the full name and bio. Each card shows either the profile
 * picture loaded by Picasso or, when there is no image URL, a round letter avatar in a second
 * image view. The two image views are toggled so only one is visible. Tapping a row's inner layout
 * opens ChatActivity with that user's mobile number, name and image URL, or "No_IMAGE" when there
 * is none.
 */
package com.tortarix.suggestme.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.squareup.picasso.Picasso;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.chat.activity.ChatActivity;
import com.tortarix.suggestme.model.profilemodel.comon.UserModel;
import com.tortarix.suggestme.utils.CircleImageView;

import java.util.List;

public class ChatUserAdapter extends RecyclerView.Adapter<ChatUserAdapter.ViewHolder> {
    List<UserModel> mUserModelList;
    Context mContext;

    public ChatUserAdapter(Context mContext, List<UserModel> mUserModelList) {
        this.mContext = mContext;
        this.mUserModelList = mUserModelList;
    }

    @Override
    public ChatUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_chat_userlist_item, parent, false);
        ChatUserAdapter.ViewHolder holder = new ChatUserAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChatUserAdapter.ViewHolder holder, int position) {
        UserModel mUserModel = mUserModelList.get(position);
        holder.mUserName.setText(mUserModel.fullname);
        // The bio, not the phone number, goes into the mUserMobile view.
        holder.mUserMobile.setText(mUserModel.bio);
        String mUserImage = mUserModel.userimage;
        // Prefixing "" turns a null reference into the text "null", so a null URL takes the avatar
        // branch without calling equals on null. The equals("") check runs only when the URL is
        // not null.
        if (("" + mUserImage).equals("null") || mUserImage.equals("")) {
            ColorGenerator generator = ColorGenerator.MATERIAL; // or use DEFAULT
            // A random color is drawn on every bind, so a row's avatar color can change when it is
            // bound again while scrolling.
            int color1 = generator.getRandomColor();
            // The avatar letter is the uppercased first character of fullname, so this step needs
            // a non-empty name.
            String letter = mUserModel.fullname.substring(0,1).toUpperCase();
            TextDrawable drawable = TextDrawable.builder().buildRound(letter, color1);
            holder.mProfileImage.setVisibility(View.GONE);
            holder.user_image.setVisibility(View.VISIBLE);
            holder.user_image.setImageDrawable(drawable);
        } else {
            holder.mProfileImage.setVisibility(View.VISIBLE);
            holder.user_image.setVisibility(View.GONE);
            // The profile mipmap is shown if the image fails to load.
            Picasso.with(mContext).load(mUserImage).error(R.mipmap.profile).fit().into(holder.mProfileImage);
        }

    }

    @Override
    public int getItemCount() {
        return mUserModelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.imgvw)
        CircleImageView mProfileImage;
        @Bind(R.id.txtvw)
        TextView mUserName;
        @Bind(R.id.txtmobilevw)
        TextView mUserMobile;
        @Bind(R.id.llvw)
        LinearLayout mLayoutUserLayout;
        @Bind(R.id.card_view)
        CardView homeLayout;
        @Bind(R.id.user_image)
        ImageView user_image;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the inner layout listens, so taps on the card's margin do nothing.
            mLayoutUserLayout.setOnClickListener(this);

            // Both branches make the card background see-through: below API 21 the background's
            // alpha is set to 0, and from API 21 it is set to the transparent color.
            if (Build.VERSION.SDK_INT < 21) {
                homeLayout.getBackground().setAlpha(0);
            } else {
                homeLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
            }
        }

        @Override
        public void onClick(View v) {
            if (v == mLayoutUserLayout) {
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("mobile_no", mUserModelList.get(getAdapterPosition()).mobile);
                intent.putExtra("user_name", mUserModelList.get(getAdapterPosition()).fullname);
                // Uses the same null-or-empty test as binding. Such users are passed to
                // ChatActivity as "No_IMAGE" instead of a URL.
                if (("" + mUserModelList.get(getAdapterPosition()).userimage).equals("null") || mUserModelList.get(getAdapterPosition()).userimage.equals(""))
                    intent.putExtra("user_image", "No_IMAGE");
                else
                    intent.putExtra("user_image", mUserModelList.get(getAdapterPosition()).userimage);
                mContext.startActivity(intent);
            }
        }
    }
}
