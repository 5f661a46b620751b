/*
 * Shows search results as a list of question summaries and opens the need screen for the one
 * tapped. Rows are read straight from the model's data list. Each holder gets its views through
 * ButterKnife and listens for taps on its row layout. On a tap it looks the question up again by
 * adapter position and passes that question's id on. The hosting activity is finished before the
 * new screen starts, so going back does not return to the search list.
 */
package com.tortarix.suggestme.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.activity.SuggestMeNeedActivity;
import com.tortarix.suggestme.model.profilemodel.comon.QuestionSearchModel;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    private Activity mContext;
    private QuestionSearchModel mQuestionSearchModel;


    public SearchAdapter(Activity context, QuestionSearchModel mQuestionSearchModel) {
        this.mContext = context;
        this.mQuestionSearchModel = mQuestionSearchModel;

    }

    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.suggestme_adapter_search, parent, false);

        ViewHolder mViewHolder = new ViewHolder(view);

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.mQuestion.setText(mQuestionSearchModel.data.get(position).short_desc);
    }

    @Override
    public int getItemCount() {
        // A null model gives an empty list; otherwise the count is the size of its data list.
        return mQuestionSearchModel == null ? 0 : mQuestionSearchModel.data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.txtvw)
        TextView mQuestion;
        @Bind(R.id.llvw)
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The constructor attaches this listener only to the row layout, so this check matches
            // every tap routed here.
            if (v == linearLayout) {
                Intent intent = new Intent(mContext, SuggestMeNeedActivity.class);
                // getAdapterPosition is read at tap time rather than the position at bind, so the
                // id follows the row's current place in the list.
                intent.putExtra("mQuestionId", mQuestionSearchModel.data.get(getAdapterPosition()).id);
                mContext.finish();
                mContext.startActivity(intent);
            }
        }
    }
}
