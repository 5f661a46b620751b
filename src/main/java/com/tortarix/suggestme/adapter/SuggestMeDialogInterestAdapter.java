/*
 * Shows interests as selectable cards and flips each model's selected flag when it is tapped,
 * reporting the change to a listener. addItem appends new interests at the end. On a tap the model
 * is updated first, and notifyItemChanged asks the list to rebind that row. The listener then gets
 * the position, the model and "1" or "0", and the card is recoloured directly.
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

public class SuggestMeDialogInterestAdapter extends RecyclerView.Adapter<SuggestMeDialogInterestAdapter.MyViewHolder>{


    private Context mContext;
    private List<InterestModel> interestModelList;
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


    public SuggestMeDialogInterestAdapter(Context mContext, List<InterestModel> interestModelList,AppUserListDataListener dataListener) {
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

        // Both branches set both colours because recycled holders keep whatever the last bound row
        // painted.
        if(interestModel.isSelected()){

            holder.mCardView.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
            holder.interest_name.setTextColor(mContext.getResources().getColor(R.color.white));

        }else {

            holder.mCardView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.interest_name.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        }

        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: tapping an unselected card at position 2 marks item 2 selected, queues
                // a rebind of row 2, sends position 2 with the model and "1", and paints the card
                // blue with white text.
                if(interestModel.isSelected()) {

                    // While the list is unchanged, get(position) returns the same object as
                    // interestModel, so the listener receives a model whose flag has already
                    // changed.
                    interestModelList.get(position).setSelected(false);
                    notifyItemChanged(position);

                    dataListener.setAppUserDataPostion(position,interestModel,"0");

                    // The direct recolour shows the new state at once; the rebind queued above
                    // paints the same colours again from the model.
                    holder.mCardView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    holder.interest_name.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));

                }else{

                    interestModelList.get(position).setSelected(true);
                    notifyItemChanged(position);

                    dataListener.setAppUserDataPostion(position,interestModel,"1");

                    holder.mCardView.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
                    holder.interest_name.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return interestModelList.size();
    }

    /**
     * Appends one model and announces only the new last index. For example, a list of 5 becomes 6
     * and only row 5 is inserted, so existing rows and their captured positions stay as they were.
     */
    public void addItem(InterestModel interestModels) {
        interestModelList.add(interestModels);
        notifyItemInserted(interestModelList.size() - 1);
    }

}
