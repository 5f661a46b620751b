/*
 * Shows a follow model's following list in a RecyclerView and lets a matching user drop entries
 * from it. Rows are bound from mFollowModel.data.following with the same avatar, interest and
 * location rendering as the followers list. The row button calls removeFollower, which posts to
 * FollowApi and, on status "1", deletes the entry from the shared model and animates the row out.
 */
package com.tortarix.suggestme.adapter;

import android.content.Context;
import android.content.Intent;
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

public class FollowingAdapter extends RecyclerView.Adapter<FollowingAdapter.ViewHolder> {

    private Context mContext;
    private FollowModel mFollowModel;
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * Only when this equals the stored id are the unfollow button shown and profiles opened.
     */
    private String user_id;


    public FollowingAdapter(Context mContext, FollowModel followModel, String user_id) {
        this.mContext = mContext;
        this.mFollowModel= followModel;
        sharedPreferenceManager= new SharedPreferenceManager(mContext);
        this.user_id= user_id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false keeps the parent's layout params while RecyclerView does the
        // attaching.
        View view= LayoutInflater.from(mContext).inflate(R.layout.suggestme_adapter_following,parent,false);
        ViewHolder holder= new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.mName.setText(mFollowModel.data.following.get(position).name);

        // An empty userimage gives a letter avatar. Otherwise Picasso loads the path and shows
        // ic_loder until the image arrives. Both branches reset both image views' visibility for
        // reused holders.
        if(mFollowModel.data.following.get(position).userimage.equals("")){

            // No image: show a round avatar with the first letter of the name
            ColorGenerator generator = ColorGenerator.MATERIAL;

            // A new random colour is picked on every bind, so the avatar colour can differ between
            // rebinds.
            int color1 = generator.getRandomColor();
            String letter=mFollowModel.data.following.get(position).name.substring(0,1).toUpperCase();


            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(letter,color1);

            holder.mCircleImageView.setVisibility(View.GONE);
            holder.user_image.setVisibility(View.VISIBLE);

            holder.user_image.setImageDrawable(drawable);
        }
        else if(!mFollowModel.data.following.get(position).userimage.equals("")){
            holder.mCircleImageView.setVisibility(View.VISIBLE);
            holder.user_image.setVisibility(View.GONE);

            Picasso.with(mContext).
                    load(mFollowModel.data.following.get(position).userimage).
                    placeholder(R.drawable.ic_loder).
                    fit().
                    centerCrop().
                    into(holder.mCircleImageView);
        }


        // Interest names, then addresses, are joined with bare commas: Food and Travel give
        // "Food,Travel", and an empty list gives "".
        String IntrestValue="",LocationValue="";
        for(int i=0;i<mFollowModel.data.following.get(position).interest.size();i++){
            if(i==0){
                IntrestValue=IntrestValue+mFollowModel.data.following.get(position).interest.get(i).name;
            }else {
                IntrestValue=IntrestValue+","+mFollowModel.data.following.get(position).interest.get(i).name;
            }
        }


        holder.mInterest.setText(IntrestValue);

        for(int i=0;i<mFollowModel.data.following.get(position).location.size();i++){
            if(i==0){
                LocationValue=LocationValue+mFollowModel.data.following.get(position).location.get(i).address;
            }else {
                LocationValue=LocationValue+","+mFollowModel.data.following.get(position).location.get(i).address;
            }
        }

        holder.mLocation.setText(LocationValue);

        // Otherwise the button is hidden and this branch sets no listener.
        if(user_id.equals(sharedPreferenceManager.getUserId())){
            holder.mIsAdd.setVisibility(View.VISIBLE);
            holder.mIsAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows shift after a removal, so use the holder's current position
                    int currentPosition = holder.getAdapterPosition();
                    // NO_POSITION means the holder has no current adapter position, for example
                    // after its item was removed, so the click is ignored.
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        removeFollower(currentPosition);
                    }
                }
            });
        }else {
            holder.mIsAdd.setVisibility(View.GONE);
        }

        holder.view_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                // The profile opens only with a valid position and a matching user_id; the extra
                // carries that entry's id.
                if(currentPosition != RecyclerView.NO_POSITION && user_id.equals(sharedPreferenceManager.getUserId())){
                    Intent mIntent= new Intent(mContext,SuggestMeProfileActivity.class);
                    mIntent.putExtra("user_id",mFollowModel.data.following.get(currentPosition).id);
                    mContext.startActivity(mIntent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null model gives zero rows; a non-null one must have data and following set.
        return mFollowModel!=null?mFollowModel.data.following.size():0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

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

        @Bind(R.id.textView7)
        TextView textView;

        @Bind(R.id.view_profile)
        LinearLayout view_profile;

        @Bind(R.id.user_image)
        ImageView user_image;




        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    /**
     * Posts removeFollower for the entry at position, with a modal progress dialog that both
     * callbacks close.
     */
    public void removeFollower(final int position){
        Utility.showProgressDialog(mContext, "SuggestMe",
                "Processing....", false);
        FollowApi mFollowApi= UrlConstants.mRETROFIT.create(FollowApi.class);
        Map<String,String> data= new HashMap<String, String>();
        data.put("apikey","YOUR_API_KEY");
        data.put("user_id",new SharedPreferenceManager(mContext).getUserId());
        // following_id is the entry's id, and user_id is read fresh from preferences.
        data.put("following_id",mFollowModel.data.following.get(position).id);

        Call<EditResponseModel> call= mFollowApi.removeFollower(data);
        call.enqueue(new Callback<EditResponseModel>() {
            @Override
            public void onResponse(Call<EditResponseModel> call, final Response<EditResponseModel> response) {
                Utility.hideProgressDialog();
                if(response.isSuccess() && response.body().Status.equals("1")){
                    // The entry leaves the model before notifyItemRemoved, so the count already
                    // matches when RecyclerView animates. Removing index 2 of 5 leaves 4 items and
                    // moves old index 3 to index 2.
                    mFollowModel.data.following.remove(position);
                    notifyItemRemoved(position);
                }else {
                    // On any other status the list is left unchanged and the server Message is
                    // shown; an HTTP error reply, which has no body, shows the server error text.
                    Utility.showAlertDialog(mContext,"Fail",response.isSuccess()?response.body().Message:mContext.getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(Call<EditResponseModel> call, Throwable t) {
                Utility.hideProgressDialog();
                // A network or parsing failure leaves the list unchanged and shows the throwable's
                // toString text.
                Utility.showAlertDialog(mContext,"Fail",t.toString());
            }
        });
    }
}
