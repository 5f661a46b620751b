/*
 * Lists the questions in a NeedAskedModel as cards in a RecyclerView and opens
 * SuggestMeNeedActivity for a question when its text is tapped. Each ViewHolder binds its views
 * with ButterKnife in its constructor and registers itself as the click listener for the question
 * text. onBindViewHolder only sets the text. The holder's onClick reads the question id by adapter
 * position from the same model data.
 */
package com.tortarix.suggestme.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.activity.SuggestMeNeedActivity;
import com.tortarix.suggestme.helper.HomeCustomTextView;
import com.tortarix.suggestme.model.historymodel.NeedAskedModel;
import com.tortarix.suggestme.utils.DateUtilsFormat;

public class NeedAskedAdapter extends RecyclerView.Adapter<NeedAskedAdapter.ViewHolder>   {

    private Context mContext;
    private NeedAskedModel needAsKedModel;

    public NeedAskedAdapter(Context context, NeedAskedModel needAsKedModel) {
        mContext = context;
        this.needAsKedModel = needAsKedModel;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.suggestme_adapter_need_asked, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Same header format as the interest list: "Posted at <location> on <formatted time>".
        holder.mTimeDetail.setText("Posted at "+needAsKedModel.data.get(position).location + " on "+DateUtilsFormat.postedDate(needAsKedModel.data.get(position).question_time));
        holder.mTimeDetail.userTextView();
        holder.mQuestion.setText(needAsKedModel.data.get(position).short_desc);


    }

    @Override
    public int getItemCount() {
        // A null model gives zero rows, so onBindViewHolder is never asked for a row that would
        // read its data.
        return needAsKedModel != null ? needAsKedModel.data.size() : 0;
    }

    /**
     * Inner class so it can use mContext for the colour lookup and for starting the activity.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.home_layout)
        CardView homeLayout;
        @Bind(R.id.llvw)
        LinearLayout mParentLayout;
        @Bind(R.id.txtTIMEvw)
        HomeCustomTextView mTimeDetail;
        @Bind(R.id.txtQUESTIONvw)
        HomeCustomTextView mQuestion;

        public ViewHolder(View itemView) {
            super(itemView);
            // Has to run before mQuestion is used on the next line, because the @Bind fields stay
            // null until it does.
            ButterKnife.bind(this, itemView);
            mQuestion.setOnClickListener(this);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                homeLayout.getBackground().setAlpha(0);
            } else {
                homeLayout.setBackgroundColor(ContextCompat.getColor(mContext,android.R.color.transparent));
            }
        }

        @Override
        public void onClick(View v) {
            if (v == mQuestion) {
                Intent intent = new Intent(mContext, SuggestMeNeedActivity.class);
                // getAdapterPosition is read at click time rather than captured while binding, so
                // the id belongs to the row the card shows at that moment; it is passed under the
                // extra key "mQuestionId".
                intent.putExtra("mQuestionId",needAsKedModel.data.get(getAdapterPosition()).id);
                mContext.startActivity(intent);
            }

        }
    }




}
