/*
 * Shows a follow model's followers in a RecyclerView, one row each with name, avatar, comma-joined
 * interests and locations, and a Follow/Followed toggle. onBindViewHolder reads every row straight
 * from mFollowModel.data.followers. The toggle calls addUser or removeFollower, which post to
 * FollowApi through Retrofit and, on status "1", rewrite that follower's is_following flag in the
 * same model object and rebind the row. The toggle and profile opening are active only when the
 * adapter's user_id equals the id stored by SharedPreferenceManager.
 */
package com.tortarix.suggestme.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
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
import com.tortarix.suggestme.activity.SuggestMeProfileActivity;
import com.tortarix.suggestme.apiinterface.FollowApi;
import com.tortarix.suggestme.model.profilemodel.EditResponseModel;
import com.tortarix.suggestme.model.profilemodel.FollowModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.utils.CircleImageView;
import com.tortarix.suggestme.utils.UrlConstants;
import com.tortarix.suggestme.utils.Utility;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowerAdapter extends RecyclerView.Adapter<FollowerAdapter.ViewHolder> {

    private Context mContext;
    private FollowModel mFollowModel;
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * Compared with SharedPreferenceManager.getUserId() on every bind and every profile click.
     */
    private String user_id;


    public FollowerAdapter(Context mContext, FollowModel followModel, String user_id) {
        this.mContext = mContext;
        this.mFollowModel= followModel;
        sharedPreferenceManager= new SharedPreferenceManager(mContext);
        this.user_id= user_id;
    }

    /**
     * Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
     * params and leaves the attaching to RecyclerView.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.suggestme_adapter_follower,parent,false);
        ViewHolder holder= new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mName.setText(mFollowModel.data.followers.get(position).name);

        // An empty userimage picks the letter avatar, and any other value is loaded by Picasso as
        // an image path. Both branches set both image views' visibility because holders are
        // reused, and a reused row would otherwise keep showing the other branch's view.
        if(mFollowModel.data.followers.get(position).userimage.equals("")){

            // No image: show a round avatar with the first letter of the name
            ColorGenerator generator = ColorGenerator.MATERIAL;

            // getRandomColor picks a new colour on each bind, so a follower's avatar colour can
            // change when the row is rebound, for example after notifyItemChanged.
            int color1 = generator.getRandomColor();
            // First character upper-cased: the name "echo" gives "E".
            String letter=mFollowModel.data.followers.get(position).name.substring(0,1).toUpperCase();


            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(letter,color1);

            holder.mCircleImageView.setVisibility(View.GONE);
            holder.user_image.setVisibility(View.VISIBLE);

            holder.user_image.setImageDrawable(drawable);
        }
        else {
            holder.mCircleImageView.setVisibility(View.VISIBLE);
            holder.user_image.setVisibility(View.GONE);
            // fit() sizes the image to mCircleImageView's measured size, and centerCrop() fills it
            // by trimming the longer side.
            Picasso.with(mContext).
                    load(mFollowModel.data.followers.get(position).userimage).
                    fit().
                    centerCrop().
                    into(holder.mCircleImageView);
        }

        // Names are joined with bare commas, so interests Music and Art give "Music,Art". An empty
        // list gives "", which also clears a reused row's old text.
        String IntrestValue="",LocationValue="";

        for(int i=0;i<mFollowModel.data.followers.get(position).interest.size();i++){
            if(i==0){
                IntrestValue=IntrestValue+mFollowModel.data.followers.get(position).interest.get(i).name;
            }else {
                IntrestValue=IntrestValue+","+mFollowModel.data.followers.get(position).interest.get(i).name;
            }
        }


        holder.mInterest.setText(IntrestValue);

        for(int i=0;i<mFollowModel.data.followers.get(position).location.size();i++){
            if(i==0){
                LocationValue=LocationValue+mFollowModel.data.followers.get(position).location.get(i).address;
            }else {
                LocationValue=LocationValue+","+mFollowModel.data.followers.get(position).location.get(i).address;
            }
        }

        holder.mLocation.setText(LocationValue);

        // The else branch hides the button again on reused holders.
        if(user_id.equals(sharedPreferenceManager.getUserId())){
            holder.mIsAdd.setVisibility(View.VISIBLE);
            // Only exactly "no" counts as not following; any other value shows Followed in the
            // accent colour.
            if(mFollowModel.data.followers.get(position).is_following.equals("no")){
                holder.mIsAdd.setText("Follow");
                holder.mIsAdd.setTextColor(ContextCompat.getColor(mContext,R.color.secondary_text));
            }else {
                holder.mIsAdd.setText("Followed");
                holder.mIsAdd.setTextColor(ContextCompat.getColor(mContext,R.color.accent));
            }
        }else {
            holder.mIsAdd.setVisibility(View.GONE);
        }


        // The flag is read at click time, so once a successful request flips it, the next click
        // sends the opposite request. position is the value captured when this row was bound.
        holder.mIsAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mFollowModel.data.followers.get(position).is_following.equals("no")){
                    addUser(position);
                }else {
                    removeFollower(position);
                }
            }
        });

        // Sends the follower's id as the user_id extra; when the ids differ, the click does
        // nothing.
        holder.profile_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user_id.equals(sharedPreferenceManager.getUserId())){
                    Intent mIntent= new Intent(mContext,SuggestMeProfileActivity.class);
                    mIntent.putExtra("user_id",mFollowModel.data.followers.get(position).id);
                    mContext.startActivity(mIntent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null model gives zero rows; a non-null one must have data and followers set.
        return mFollowModel!=null?mFollowModel.data.followers.size():0;
    }

    /**
     * The fields are package-private so the ViewBinder in this package can assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.user_image)
        ImageView user_image;

        @Bind(R.id.profile_view)
        LinearLayout profile_view;

        @Bind(R.id.txtnamevw)
        TextView mName;

        @Bind(R.id.txtinterestvw)
        TextView mInterest;

        @Bind(R.id.imgvw)
        TextView mIsAdd;

        @Bind(R.id.txtlocationvw)
        TextView mLocation;

        @Bind(R.id.imgIMAGEvw)
        CircleImageView mCircleImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    /**
     * Posts removeFollower with user_id set to the stored id and following_id set to the row's id.
     * A modal progress dialog stays up until either callback runs. On success the row is marked as
     * not followed and rebound.
     */
    public void removeFollower(final int position){
        Utility.showProgressDialog(mContext, "SuggestMe",
                "Processing....", false);
        // A FollowApi proxy is created from the shared Retrofit instance on each call.
        FollowApi mFollowApi= UrlConstants.mRETROFIT.create(FollowApi.class);
        Map<String,String> data= new HashMap<String, String>();
        data.put("apikey","YOUR_API_KEY");
        data.put("user_id",new SharedPreferenceManager(mContext).getUserId());
        data.put("following_id",mFollowModel.data.followers.get(position).id);

        Call<EditResponseModel> call= mFollowApi.removeFollower(data);
        call.enqueue(new Callback<EditResponseModel>() {
            @Override
            public void onResponse(Call<EditResponseModel> call, final Response<EditResponseModel> response) {
                Utility.hideProgressDialog();
                // Only a successful HTTP reply whose Status is exactly "1" changes the local flag;
                // otherwise the row keeps its label.
                if(response.isSuccess() && response.body().Status.equals("1")){
                    mFollowModel.data.followers.get(position).is_following="no";
                    notifyItemChanged(position);
                }else {
                    // Any status other than "1" shows the server's Message text, and an HTTP error
                    // reply, which has no body, the server error text.
                    Utility.showAlertDialog(mContext,"Fail",response.isSuccess()?response.body().Message:mContext.getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(Call<EditResponseModel> call, Throwable t) {
                Utility.hideProgressDialog();
                Utility.showAlertDialog(mContext,"Fail",t.toString());
            }
        });
    }

    /**
     * Same flow as removeFollower, but through sendFollowing; success sets is_following to "yes"
     * so the row rebinds as Followed.
     */
    public void addUser(final  int position) {
        Utility.showProgressDialog(mContext, "SuggestMe",
                "Processing....", false);
        FollowApi mFollowApi = UrlConstants.mRETROFIT.create(FollowApi.class);
        Map<String, String> data = new HashMap<String, String>();
        data.put("apikey", "YOUR_API_KEY");
        data.put("user_id", new SharedPreferenceManager(mContext).getUserId());
        data.put("following_id", mFollowModel.data.followers.get(position).id);

        Call<EditResponseModel> call = mFollowApi.sendFollowing(data);
        call.enqueue(new Callback<EditResponseModel>() {
            @Override
            public void onResponse(Call<EditResponseModel> call, final Response<EditResponseModel> response) {
                Utility.hideProgressDialog();
                if (response.isSuccess() && response.body().Status.equals("1")) {
                    mFollowModel.data.followers.get(position).is_following = "yes";
                    notifyItemChanged(position);
                } else {
                    // A non-"1" status shows the server Message, and an HTTP error shows the
                    // server error text.
                    Utility.showAlertDialog(mContext, "Fail", response.isSuccess() ? response.body().Message : mContext.getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(Call<EditResponseModel> call, Throwable t) {
                Utility.hideProgressDialog();
                // Network or parsing failures show the throwable's toString text.
                Utility.showAlertDialog(mContext, "Fail", t.toString());
            }
        });
    }



}
