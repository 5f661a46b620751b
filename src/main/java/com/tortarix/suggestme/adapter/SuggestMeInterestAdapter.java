/*
 * Shows a question's interests as styled text items, and only the last item opens the
 * interest-editing screen for that question. Each bind sets the name and calls the view's
 * userTextView. The final row then gets a click listener that starts the edit activity with the
 * question id.
 */
package com.tortarix.suggestme.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.activity.SuggestEditInterestActivity;
import com.tortarix.suggestme.helper.HomeCustomTextView;
import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;

import java.util.List;

public class SuggestMeInterestAdapter extends RecyclerView.Adapter<SuggestMeInterestAdapter.MyViewHolder>{


    private Context mContext;
    private List<InterestModel> interestModelList;
    /**
     * Put on the edit intent as given, under the "Question_id" extra.
     */
    private String question_id;
    /**
     * Created once in the constructor from the same context that the adapter inflates with.
     */
    private LayoutInflater mInflater;

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private HomeCustomTextView interest_item;


        public MyViewHolder(View itemView) {
            super(itemView);
            interest_item = (HomeCustomTextView) itemView.findViewById(R.id.interest_need_item);


        }
    }

    public SuggestMeInterestAdapter(Context mContext, List<InterestModel> interestModelList,String question_id) {
        this.mContext = mContext;
        this.interestModelList = interestModelList;
        this.question_id = question_id;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // from is the static LayoutInflater.from called through the field, so the inflater used is
        // obtained from mContext again rather than being the stored instance.
        View view = mInflater.from(mContext).inflate(R.layout.suggestme_interest_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final InterestModel interestModel = interestModelList.get(position);
        holder.interest_item.setText(interestModel.getName());
        // userTextView runs after setText on every bind, so recycled holders get it reapplied
        // along with their new name.
        holder.interest_item.userTextView();


        // Only the final row gets a click listener, and other rows drop one a recycled holder
        // carries. With 4 interests, only position 3 reacts to taps.
        if (position == interestModelList.size() - 1) {
            holder.interest_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent editInterestIntent = new Intent(mContext, SuggestEditInterestActivity.class);
                    editInterestIntent.putExtra("Question_id", question_id);
                    mContext.startActivity(editInterestIntent);
                }
            });
        } else {
            holder.interest_item.setOnClickListener(null);
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return interestModelList != null ? interestModelList.size() : 0;

    }

}
