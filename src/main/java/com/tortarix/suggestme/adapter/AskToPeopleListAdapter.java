/*
 * Lists candidate users to ask. Each row shows a name, a formatted response time, a round badge
 * with the suggestion count, interests, a photo or letter avatar, and an Ask/Asked label taken
 * from isAsked. All actions go to the AppUserListDataListener with the bound position and
 * UserModel: the ask button sends its current label, and a tap on the row layout sends
 * "view_profile". The list is read in place, so the caller changes it and then notifies the
 * adapter.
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
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.helper.CustomCircleImageView;
import com.tortarix.suggestme.helper.VolleyImageLoader;
import com.tortarix.suggestme.model.profilemodel.comon.UserModel;
import com.tortarix.suggestme.suggestme_interface.AppUserListDataListener;
import com.tortarix.suggestme.utils.DateUtilsFormat;

import java.util.List;

public class AskToPeopleListAdapter extends RecyclerView.Adapter<AskToPeopleListAdapter.MyViewHolder> {

    private final LayoutInflater inflater;
    private Context mContext;
    private List<UserModel> userModelList;
    private AppUserListDataListener dataListener;
    private ImageLoader mImageLoader;

    public AskToPeopleListAdapter(Context mContext,List<UserModel> userModelList,AppUserListDataListener dataListener) {
        this.mContext = mContext;
        this.dataListener=dataListener;
        this.userModelList = userModelList;
        this.inflater = LayoutInflater.from(mContext);
        // The shared Volley loader is fetched with the application context rather than the Context
        // passed in.
        mImageLoader = VolleyImageLoader.getInstance(mContext.getApplicationContext()).getImageLoader();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View view = inflater.inflate(R.layout.suggestme_ask_people_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final UserModel userModel = userModelList.get(position);
        holder.userName.setText(userModel.getFullname());
        // The raw response time is passed through DateUtilsFormat.convertTime before display.
        holder.response_time.setText(DateUtilsFormat.convertTime(userModel.getResponseTime()));

        ColorGenerator colorGenerator=ColorGenerator.MATERIAL;
        // One random colour per bind is shared by the count badge and the letter avatar, so a
        // row's two circles match. The colour can still change each time the row is rebound.
        int color1= colorGenerator.getRandomColor();
        // getSuggested is drawn as text inside a coloured round drawable; for example, "7" becomes
        // a circle reading 7.
        TextDrawable textDrawableSuggest= TextDrawable.builder().buildRound(userModel.getSuggested(),color1);
        holder.suggest_count.setImageDrawable(textDrawableSuggest);

        // Only an exact empty string selects the letter avatar; any other value is used as the
        // image URL. getUserimage must not be null.
        if (userModel.getUserimage().equals("")){
            // Requires a non-empty full name; for example, "ben" gives "B".
            String letter=userModel.getFullname().substring(0,1).toUpperCase();
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(letter, color1);
            holder.userNameImg.setImageDrawable(drawable);
            holder.userNameImg.setVisibility(View.VISIBLE);
            holder.userImage.setVisibility(View.GONE);
        }else{
            holder.userNameImg.setVisibility(View.GONE);
            holder.userImage.setVisibility(View.VISIBLE);
            // The placeholder and error images are set before the URL, so a slow or failed load
            // shows usericon and not a recycled row's old photo.
            holder.userImage.setDefaultImageResId(R.mipmap.usericon);
            holder.userImage.setErrorImageResId(R.mipmap.usericon);
            holder.userImage.setImageUrl(userModel.getUserimage(), mImageLoader);
        }


        // Both branches reset the text and the colour, so a recycled row never shows the previous
        // user's ask state.
        if (userModel.isAsked()){
            holder.ask_people.setText("Asked");
            holder.ask_people.setTextColor(ContextCompat.getColor(mContext,R.color.accent));
        }else{
            holder.ask_people.setText("Ask");
            holder.ask_people.setTextColor(ContextCompat.getColor(mContext,R.color.secondary_text));
        }
        holder.ask_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is read at click time, so the listener receives "Ask" or "Asked"
                // exactly as the bind last set it.
                dataListener.setAppUserDataPostion(position,userModel,holder.ask_people.getText().toString());
            }
        });
        holder.ask_people_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row outside the button sends "view_profile" instead of the button
                // label.
                dataListener.setAppUserDataPostion(position,userModel,"view_profile");

            }
        });

        // Each name gets a trailing ", ", so Travel and Food give "Travel, Food, ". An empty
        // interest list yields an empty string, which clears a recycled row.
        StringBuilder stringBuilder=new StringBuilder();
        for (int i=0;i<userModel.getUserInterest().size();i++){
            stringBuilder.append(userModel.getUserInterest().get(i).getName()+", ");
        }
        holder.user_interest.setText(stringBuilder.toString());
    }

    @Override
    public int getItemCount() {
        return userModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView userName,user_interest, ask_people,response_time,suggested;
        private CustomCircleImageView userImage;
        private ImageView suggest_count,userNameImg;
        private LinearLayout ask_people_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            suggest_count= (ImageView) itemView.findViewById(R.id.suggest_count);
            userName = (TextView) itemView.findViewById(R.id.ask_people_user);
            user_interest = (TextView) itemView.findViewById(R.id.ask_people_user_interest);
            userNameImg= (ImageView) itemView.findViewById(R.id.ask_people_user_image);
            ask_people= (TextView) itemView.findViewById(R.id.ask_people_button);
            response_time= (TextView) itemView.findViewById(R.id.ask_people_user_response_time);
            userImage= (CustomCircleImageView) itemView.findViewById(R.id.ask_people_image);
            ask_people_layout= (LinearLayout) itemView.findViewById(R.id.ask_people_layout);
        }
    }
}
