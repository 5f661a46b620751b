/*
 * Displays a read-only list of interest names with alternating row backgrounds. Each bind sets the
 * name, picks a background by whether the position is even or odd, then calls the view's
 * answerTextView; no click handling is attached.
 */
package com.tortarix.suggestme.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.helper.HomeCustomTextView;
import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;

import java.util.List;

public class SuggestMeInterestDetailAdapter extends RecyclerView.Adapter<SuggestMeInterestDetailAdapter.MyViewHolder>{


    private Context mContext;
    private List<InterestModel> interestModelList;
    private LayoutInflater inflater;


    public class MyViewHolder extends RecyclerView.ViewHolder{

        private HomeCustomTextView interest_item;


        public MyViewHolder(View itemView) {
            super(itemView);
            interest_item = (HomeCustomTextView) itemView.findViewById(R.id.interest_item);
        }
    }

    public SuggestMeInterestDetailAdapter(Context mContext, List<InterestModel> interestModelList) {
        this.mContext = mContext;
        this.interestModelList = interestModelList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // from is the static LayoutInflater.from reached through the field, so the inflater is
        // obtained from mContext again on each call.
        View view = inflater.from(mContext).inflate(R.layout.user_interest_item_layout, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final InterestModel interestModel = interestModelList.get(position);
        holder.interest_item.setText(interestModel.getName());

        // Stripes depend on position alone: rows 0 and 2 take divider_opacity, rows 1 and 3 take
        // white_opacity. Setting a colour in both branches keeps a recycled holder from carrying
        // its old stripe.
        if (position%2==0){
            holder.interest_item.setBackgroundColor(ContextCompat.getColor(mContext,R.color.divider_opacity));
        }else {
            holder.interest_item.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white_opacity));
        }

        holder.interest_item.answerTextView();

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return interestModelList != null ? interestModelList.size() : 0;
    }


}
