/*
 * Shows the interests being edited, one row per InterestModel, with its name and a clear icon. A
 * tap on the clear icon reports the row's position and InterestModel to the
 * AppUserListDataListener with an empty action string. The adapter itself does not remove the item
 * or notify any change.
 */
package com.tortarix.suggestme.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;
import com.tortarix.suggestme.suggestme_interface.AppUserListDataListener;

import java.util.List;

public class EditInterestAdapter extends RecyclerView.Adapter<EditInterestAdapter.MyViewHolder> {
    private Context mContext;
    private List<InterestModel> interestModelList;
    private LayoutInflater mInflater;
    private AppUserListDataListener dataListener;

    public EditInterestAdapter(Context mContext,List<InterestModel> interestModelList,AppUserListDataListener dataListener) {
        this.mContext = mContext;
        this.interestModelList = interestModelList;
        this.dataListener=dataListener;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.suggestme_edit_interest_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // onBindViewHolder is called only when getItemCount is above zero, so the list is non-null
        // here.
        final InterestModel interestModel = interestModelList.get(position);
        holder.interestItem.setText(interestModel.getName());
        // The listener keeps the position from this bind. After an item is removed, the rows below
        // must be rebound for their positions to match the list again.
        holder.clearInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataListener.setAppUserDataPostion(position,interestModel,"");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows.
        return interestModelList != null ? interestModelList.size() : 0;
    }

    /**
     * Finds the name text and the clear icon once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView interestItem;
        private ImageView clearInterest;

        public MyViewHolder(View itemView) {
            super(itemView);
            interestItem = (TextView) itemView.findViewById(R.id.edit_interest_item);
            clearInterest = (ImageView) itemView.findViewById(R.id.clear_interest);

        }
    }
}
