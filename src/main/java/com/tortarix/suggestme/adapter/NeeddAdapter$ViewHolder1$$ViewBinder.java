/*
 * Binds the question-header row of NeeddAdapter to its views: bind finds each required view by
 * resource id in the source and casts it into the matching field of a ViewHolder1, and unbind sets
 * those same thirteen fields back to null. ButterKnife.bind, called from the ViewHolder1
 * constructor, runs bind once per holder, so every field is set before onBindViewHolder reads it.
 */
package com.tortarix.suggestme.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

public class NeeddAdapter$ViewHolder1$$ViewBinder<T extends NeeddAdapter.ViewHolder1> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if its id is absent from the row, and the quoted field name
   * is the label used in that error; castView then converts the found View to the field's declared
   * type, so a view of the wrong class also fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llQueIIMvw, "field 'QuestionImageLayout'");
    target.QuestionImageLayout = finder.castView(view, R.id.llQueIIMvw, "field 'QuestionImageLayout'");
    view = finder.findRequiredView(source, R.id.txtTIMEvw, "field 'mTimeDetail'");
    target.mTimeDetail = finder.castView(view, R.id.txtTIMEvw, "field 'mTimeDetail'");
    view = finder.findRequiredView(source, R.id.txtBUTTONvw, "field 'mFoodButton'");
    target.mFoodButton = finder.castView(view, R.id.txtBUTTONvw, "field 'mFoodButton'");
    view = finder.findRequiredView(source, R.id.txtQUESTIONvw, "field 'mQuestion'");
    target.mQuestion = finder.castView(view, R.id.txtQUESTIONvw, "field 'mQuestion'");
    view = finder.findRequiredView(source, R.id.txtQUESTIONDetailvw, "field 'mQuestionDetail'");
    target.mQuestionDetail = finder.castView(view, R.id.txtQUESTIONDetailvw, "field 'mQuestionDetail'");
    view = finder.findRequiredView(source, R.id.imgIMAGEvw, "field 'mImageQuestin'");
    target.mImageQuestin = finder.castView(view, R.id.imgIMAGEvw, "field 'mImageQuestin'");
    view = finder.findRequiredView(source, R.id.txtAnswerCountvw, "field 'mAnswerCount'");
    target.mAnswerCount = finder.castView(view, R.id.txtAnswerCountvw, "field 'mAnswerCount'");
    // The id txtNOTHEALPFULvw is also bound by the ViewHolder2 binder, but each binder searches
    // only its own row's view tree, so the two never clash.
    view = finder.findRequiredView(source, R.id.txtNOTHEALPFULvw, "field 'mNotHelpful'");
    target.mNotHelpful = finder.castView(view, R.id.txtNOTHEALPFULvw, "field 'mNotHelpful'");
    view = finder.findRequiredView(source, R.id.txtFollowvw, "field 'mFollow'");
    target.mFollow = finder.castView(view, R.id.txtFollowvw, "field 'mFollow'");
    view = finder.findRequiredView(source, R.id.txtSharevw, "field 'mShare'");
    target.mShare = finder.castView(view, R.id.txtSharevw, "field 'mShare'");
    view = finder.findRequiredView(source, R.id.txtSuggestvw, "field 'mSuggest'");
    target.mSuggest = finder.castView(view, R.id.txtSuggestvw, "field 'mSuggest'");
    view = finder.findRequiredView(source, R.id.imgMOREvw, "field 'mMore'");
    target.mMore = finder.castView(view, R.id.imgMOREvw, "field 'mMore'");
    // This is the nested horizontal topics list that NeeddAdapter hides or fills depending on how
    // many interests there are.
    view = finder.findRequiredView(source, R.id.recvw, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recvw, "field 'mRecyclerView'");
  }

  /**
   * Clearing every field drops the holder's references to the row views; any use of a field after
   * this would hit a null.
   */
  @Override public void unbind(T target) {
    target.QuestionImageLayout = null;
    target.mTimeDetail = null;
    target.mFoodButton = null;
    target.mQuestion = null;
    target.mQuestionDetail = null;
    target.mImageQuestin = null;
    target.mAnswerCount = null;
    target.mNotHelpful = null;
    target.mFollow = null;
    target.mShare = null;
    target.mSuggest = null;
    target.mMore = null;
    target.mRecyclerView = null;
  }
}
