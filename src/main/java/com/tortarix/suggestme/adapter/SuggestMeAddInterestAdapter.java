/*
 * Lists interests as tappable cards whose colours show whether each one is selected, and reports
 * taps to a listener. Binding reads isSelected from each InterestModel and paints a blue card with
 * white text or a white card with dark text. A tap does not change the model here. It passes the
 * position, the model and "1" to select or "0" to deselect to the listener, then recolours the
 * card directly so the screen changes before any rebind.
 */
package com.tortarix.suggestme.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;
import com.tortarix.suggestme.suggestme_interface.AppUserListDataListener;

import java.util.List;

public class SuggestMeAddInterestAdapter extends RecyclerView.Adapter<SuggestMeAddInterestAdapter.MyViewHolder>{


    private Context mContext;
    private List<InterestModel> interestModelList;
    /**
     * Receives each tap as position, model and a "1" or "0" flag; the adapter uses it for nothing
     * else.
     */
    private AppUserListDataListener dataListener;

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView interest_name;
        private CardView mCardView;


        public MyViewHolder(View itemView) {
            super(itemView);
            interest_name = (TextView) itemView.findViewById(R.id.add_interest_item);
            mCardView = (CardView) itemView.findViewById(R.id.card_view);


        }
    }

    public SuggestMeAddInterestAdapter(Context mContext, List<InterestModel> interestModelList, AppUserListDataListener dataListener) {
        this.mContext = mContext;
        this.interestModelList = interestModelList;
        this.dataListener =dataListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.suggestme_add_interest_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final InterestModel interestModel = interestModelList.get(position);
        holder.interest_name.setText(interestModel.getName());

        // Both branches set both colours because recycled holders would otherwise keep the colours
        // of the row they last showed.
        if(interestModel.isSelected()){

            holder.mCardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.blue));
            holder.interest_name.setTextColor(mContext.getResources().getColor(R.color.white));

        }else {

            holder.mCardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.interest_name.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        }


        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The choice follows the model's flag at tap time, not the card's colour. This
                // adapter never sets that flag, so what a second tap on the same card sends
                // depends on code outside it updating the model.
                if(interestModel.isSelected()){

                    dataListener.setAppUserDataPostion(position,interestModel,"0");

                    holder.mCardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
                    holder.interest_name.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));

                }else{

                    dataListener.setAppUserDataPostion(position,interestModel,"1");

                    holder.mCardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.blue));
                    holder.interest_name.setTextColor(mContext.getResources().getColor(R.color.white));
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return interestModelList.size();
    }


}
