/*
 * Shows a list of users as RecyclerView rows, each with a name, a location, a network-loaded photo
 * and a follow control. The adapter only reads the caller's list. A tap on the follow control
 * passes the row position, its UserModel and the control's current label to the
 * AppUserListDataListener, which decides what the tap means.
 */
package com.tortarix.suggestme.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.helper.VolleyImageLoader;
import com.tortarix.suggestme.model.profilemodel.comon.UserModel;
import com.tortarix.suggestme.suggestme_interface.AppUserListDataListener;
import com.tortarix.suggestme.utils.UrlConstants;

import java.util.List;

public class AppSocialUserList extends RecyclerView.Adapter<AppSocialUserList.MyViewHolder> {
    private Context context;
    private List<UserModel> userModelList;
    private LayoutInflater inflater;
    private ImageLoader mImageLoader;
    private AppUserListDataListener listDataListener;

    public AppSocialUserList(Context mContext, List<UserModel> userModelList, AppUserListDataListener dataListener) {
        this.userModelList = userModelList;
        this.context = mContext;
        this.listDataListener = dataListener;
        inflater = LayoutInflater.from(this.context);
        // The shared Volley loader is fetched with the application context, so it is not tied to
        // the Context passed in.
        mImageLoader = VolleyImageLoader.getInstance(mContext.getApplicationContext()).getImageLoader();
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View view = inflater.inflate(R.layout.suggestme_social_follow_people_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final UserModel userModel = userModelList.get(position);
        holder.userName.setText(userModel.getFullname());
        holder.user_location.setText(userModel.getLocation());
        // The default and error images are set before the URL, so a recycled row shows the
        // placeholder while loading or after a failed load instead of the previous user's photo.
        holder.userImg.setDefaultImageResId(R.mipmap.usericon);
        holder.userImg.setErrorImageResId(R.mipmap.usericon);
        // The stored image value is a path appended to the SUGGEST_ME_IMAGE_PATH prefix; for
        // example, "a.jpg" becomes that prefix followed by "a.jpg".
        holder.userImg.setImageUrl(UrlConstants.SUGGEST_ME_IMAGE_PATH + userModel.getUserimage(), mImageLoader);

        // Each bind replaces the listener from the row's previous item. Position and userModel
        // come from this bind, and the label is read at click time.
        holder.user_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  follow user
                listDataListener.setAppUserDataPostion(position, userModel, holder.user_follow.getText().toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The caller's list is read in place, so the caller must notify the adapter after changing
        // it.
        return userModelList.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not search the
     * view tree for every item.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private NetworkImageView userImg;
        private TextView userName, user_location, user_follow;

        public MyViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.social_user_name);
            user_location = (TextView) itemView.findViewById(R.id.social_location);
            userImg = (NetworkImageView) itemView.findViewById(R.id.social_userImg);
            user_follow = (TextView) itemView.findViewById(R.id.social_user_follow);
        }
    }
}
