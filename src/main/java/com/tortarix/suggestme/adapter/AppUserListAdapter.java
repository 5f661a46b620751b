/*
 * Binds UserModel entries to rows that show a name, a suggestion count, interests, a photo or a
 * letter avatar, and a follow label. Each bind chooses one of two image views and hides the other:
 * a NetworkImageView when the user has a picture, or a plain ImageView holding a round letter
 * drawable when not. Follow state comes from isFollowing and is shown as the button label. A tap
 * on the button sends that label to the shared AppUserListDataListener, and a tap on the whole row
 * sends "view_profile".
 */
package com.tortarix.suggestme.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.helper.CustomCircleImageView;
import com.tortarix.suggestme.helper.VolleyImageLoader;
import com.tortarix.suggestme.model.profilemodel.comon.UserModel;
import com.tortarix.suggestme.suggestme_interface.AppUserListDataListener;

import java.util.List;

public class AppUserListAdapter extends RecyclerView.Adapter<AppUserListAdapter.MyViewHolder> {
    private Context context;
    private List<UserModel> userModelList;
    private LayoutInflater inflater;
    private ImageLoader mImageLoader;
    private RecyclerView recyclerView;

    private AppUserListDataListener listDataListener;

    public AppUserListAdapter(Context mContext, List<UserModel> userModelList, AppUserListDataListener dataListener) {
        this.userModelList = userModelList;
        this.context = mContext;
        this.listDataListener = dataListener;
        inflater = LayoutInflater.from(this.context);
        mImageLoader = VolleyImageLoader.getInstance(mContext.getApplicationContext()).getImageLoader();
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.suggestme_follow_people_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final UserModel userModel = userModelList.get(position);
        // A new builder is created on each bind, so interest names from a previously bound item
        // never carry over.
        StringBuilder stringBuilder=new StringBuilder();
        holder.userName.setText(userModel.getFullname());
        // For example, a suggested value of "4" is shown as "4 Suggested".
        holder.suggested.setText(userModel.getSuggested()+" Suggested");


        // An empty string and the literal text "null" both mean no picture. getUserimage must not
        // return null, because isEmpty is called on it first.
        if (!userModel.getUserimage().isEmpty()&&!userModel.getUserimage().equals("null")){

            holder.userImg.setVisibility(View.VISIBLE);
            holder.user_image.setVisibility(View.GONE);

            holder.userImg.setDefaultImageResId(R.mipmap.usericon);
            holder.userImg.setErrorImageResId(R.mipmap.usericon);
            // Here the stored value is used as the full URL, with no path prefix added.
            holder.userImg.setImageUrl(userModel.getUserimage(), mImageLoader);
        }else{
            // no picture: show the first letter of the name in a coloured circle
            ColorGenerator colorGenerator=ColorGenerator.MATERIAL;
            // A random Material colour is picked on every bind, so the same user's circle can
            // change colour when the row is rebound.
            int color1= colorGenerator.getRandomColor();

            // Requires a non-empty full name; for example, "anna" gives the letter "A".
            String letter=userModel.getFullname().substring(0,1).toUpperCase();
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(letter, color1);

            holder.userImg.setVisibility(View.GONE);
            holder.user_image.setVisibility(View.VISIBLE);
            holder.user_image.setImageDrawable(drawable);
        }


        // Both branches set the text and the colour, so a recycled row never keeps the previous
        // user's follow state.
        if (userModel.isFollowing()){
            holder.user_follow.setText("Followed");
            holder.user_follow.setTextColor(ContextCompat.getColor(context,R.color.accent));
        }else{
            holder.user_follow.setText("Follow");
            holder.user_follow.setTextColor(ContextCompat.getColor(context,R.color.secondary_text));
        }
        // Sends the label read at click time, which is "Follow" or "Followed" as set above, so the
        // listener can tell which action the tap means.
        holder.user_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  follow user
                listDataListener.setAppUserDataPostion(position, userModel, holder.user_follow.getText().toString());

            }
        });

        // A tap elsewhere on the row sends the fixed action "view_profile" instead of a button
        // label.
        holder.follow_user_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listDataListener.setAppUserDataPostion(position, userModel, "view_profile");
            }
        });
        // Each name is followed by ", ", so interests Music and Art give "Music, Art, ". With no
        // interests the text is set to an empty string, which clears a recycled row.
        if (userModel.getUserInterest().size()>0){
            for (int i=0;i<userModel.getUserInterest().size();i++){
                stringBuilder.append(userModel.getUserInterest().get(i).getName()+", ");
            }
        }
        holder.user_interest.setText(stringBuilder.toString());
    }

    @Override
    public int getItemCount() {
        return userModelList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView userName,suggested,user_interest, user_follow;
        private NetworkImageView userImg;
        private ImageView user_image;
        private LinearLayout follow_user_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            suggested = (TextView) itemView.findViewById(R.id.suggested);
            user_interest = (TextView) itemView.findViewById(R.id.user_interest);
            // The result is cast to CustomCircleImageView but stored as a NetworkImageView, so
            // that class must be a NetworkImageView subtype for setImageUrl to work.
            userImg = (CustomCircleImageView) itemView.findViewById(R.id.userImg);
            user_follow = (TextView) itemView.findViewById(R.id.user_follow);
            follow_user_layout = (LinearLayout) itemView.findViewById(R.id.follow_user_layout);
            // user_image is the letter-avatar view, which is the alternative to userImg, the
            // network photo.
            user_image= (ImageView) itemView.findViewById(R.id.user_image);
        }
    }
}
