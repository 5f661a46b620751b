/*
 * Shows a list of QuestionModel entries as cards in a RecyclerView and sends every tap on a card
 * back to the hosting screen through the AppUserListDataListener. onCreateViewHolder inflates one
 * card layout, and MyViewHolder looks up its views once. onBindViewHolder then fills those views
 * from the model at that position and attaches the click listeners. Each listener calls
 * setAppUserDataPostion with the position, the model and an action string, so the listener tells
 * actions apart only by that string. The flag given at construction decides which optional parts
 * of the card are shown.
 */
package com.tortarix.suggestme.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.helper.HomeCustomTextView;
import com.tortarix.suggestme.model.profilemodel.comon.QuestionModel;
import com.tortarix.suggestme.suggestme_interface.AppUserListDataListener;
import com.tortarix.suggestme.utils.DateUtilsFormat;

import java.util.List;

public class InterestBasedSuggestAdapter extends RecyclerView.Adapter<InterestBasedSuggestAdapter.MyViewHolder> {


    /**
     * Kept as passed in rather than copied, so getItemCount and onBindViewHolder read whatever the
     * caller puts in this list.
     */
    private List<QuestionModel>modelList;
    private LayoutInflater inflater;
    private Context mContext;
    private AppUserListDataListener dataListener;
    /**
     * Name of the hosting screen, compared in onBindViewHolder against two fixed strings to pick
     * the card variant.
     */
    private String flag;


    public InterestBasedSuggestAdapter(Context context, List<QuestionModel>modelList,
                                                  AppUserListDataListener dataListener, String flag) {

        this.modelList = modelList;
        this.mContext = context;
        this.dataListener = dataListener;
        this.inflater = LayoutInflater.from(context);
        this.flag = flag;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.interest_based_suggest_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final QuestionModel askedModel = modelList.get(position);
        // Builds the header from the location and the formatted question time, e.g. location
        // "Delhi" gives "Posted at Delhi on " followed by whatever DateUtilsFormat.postedDate
        // returns.
        holder.need_post_time.setText("Posted at " + askedModel.getLocation() + " on " + DateUtilsFormat.postedDate(askedModel.getQuestion_time()));
        holder.need_post_time.userTextView();
        holder.need_suggested.setText(askedModel.getShort_desc());

        // Tapping the short description sends the fixed action "question" instead of a view's
        // text.
        holder.need_suggested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataListener.setAppUserDataPostion(position, askedModel, "question");
            }
        });


        // The requests screen shows who asked, and the passed screen hides the whole action row;
        // any other flag leaves both as the layout declares them.
        if (flag.equals("SuggestMeRequestFragment")) {
            holder.asked_by.setVisibility(View.VISIBLE);
            holder.asked_by.setText("Asked by -" + askedModel.getAsked_by());
            holder.asked_by.userTextView();
        } else if (flag.equals("SuggestMePassedFragment")) {
            holder.suggest_action.setVisibility(View.GONE);

        }


        // The action sent is the button's current label, so changing the label in the layout
        // changes what the listener receives.
        holder.pass_need.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataListener.setAppUserDataPostion(position, askedModel, holder.pass_need.getText().toString());
            }
        });
        // The follow button's label doubles as its action: a followed question shows "Unfollow" in
        // the accent colour and sends "Unfollow" on click, and any other question shows and sends
        // "Follow" in the primary text colour.
        if (askedModel.isFollowing()) {
            holder.follow_need.setText("Unfollow");
            holder.follow_need.setTextColor(ContextCompat.getColor(mContext,R.color.accent));
        } else {
            holder.follow_need.setText("Follow");
            holder.follow_need.setTextColor(ContextCompat.getColor(mContext,R.color.primary_text));
        }

        holder.suggest_need.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataListener.setAppUserDataPostion(position, askedModel, holder.suggest_need.getText().toString());
            }
        });
        holder.follow_need.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataListener.setAppUserDataPostion(position, askedModel, holder.follow_need.getText().toString());
            }
        });
        // The overflow icon has no text, so the fixed string "More" is sent instead.
        holder.more_need.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataListener.setAppUserDataPostion(position, askedModel, "More");
            }
        });


    }

    @Override
    public int getItemCount() {

        return modelList.size();
    }



    /**
     * Looked up once per inflated card so that binding never searches the view tree again; it is
     * an inner class so it can use the adapter's mContext.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private HomeCustomTextView need_post_time;
        private HomeCustomTextView need_suggested;
        private HomeCustomTextView pass_need;
        private CardView homeLayout;
        private HomeCustomTextView suggest_need;
        private HomeCustomTextView follow_need;
        private ImageView more_need;
        private HomeCustomTextView asked_by;
        private LinearLayout suggest_action ;

        public MyViewHolder(View itemView) {
            super(itemView);
            need_post_time = (HomeCustomTextView) itemView.findViewById(R.id.need_time_info);
            need_suggested = (HomeCustomTextView) itemView.findViewById(R.id.need_suggested);
            pass_need = (HomeCustomTextView) itemView.findViewById(R.id.pass_need);
            homeLayout = (CardView) itemView.findViewById(R.id.card_view);
            suggest_need = (HomeCustomTextView) itemView.findViewById(R.id.suggest_need);
            follow_need = (HomeCustomTextView) itemView.findViewById(R.id.follow_need);
            more_need = (ImageView) itemView.findViewById(R.id.more_need);
            asked_by = (HomeCustomTextView) itemView.findViewById(R.id.asked_by);
            suggest_action = (LinearLayout) itemView.findViewById (R.id.suggest_action);
            // Makes the card background see-through: below Lollipop by setting the alpha of the
            // existing background drawable to zero, and from Lollipop on by replacing the
            // background with the transparent colour.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                homeLayout.getBackground().setAlpha(0);
            } else {
               homeLayout.setBackgroundColor(ContextCompat.getColor(mContext,android.R.color.transparent));
            }
        }
    }
}
