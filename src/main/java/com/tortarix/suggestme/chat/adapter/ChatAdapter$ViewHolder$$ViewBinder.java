/*
 * Fills a chat row holder with the four bubble containers (sent text, received text, sent image,
 * received image) and the four time labels, each found by resource id in the row view.
 * ChatAdapter.ViewHolder calls bind before it searches inside those containers, so they must be
 * set first. unbind nulls the same eight fields.
 */
package com.tortarix.suggestme.chat.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

public class ChatAdapter$ViewHolder$$ViewBinder<T extends ChatAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required and cast to its field's type, and a missing id fails with the quoted
   * field name. The inner text and image views are not set here, because the holder finds them
   * itself inside each container.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llSENDTEXTvw, "field 'mSendTextLayout'");
    target.mSendTextLayout = finder.castView(view, R.id.llSENDTEXTvw, "field 'mSendTextLayout'");
    view = finder.findRequiredView(source, R.id.llRECTEXTvw, "field 'mRecTextLayout'");
    target.mRecTextLayout = finder.castView(view, R.id.llRECTEXTvw, "field 'mRecTextLayout'");
    view = finder.findRequiredView(source, R.id.llSENDIMAGEvw, "field 'mSendImageLayout'");
    target.mSendImageLayout = finder.castView(view, R.id.llSENDIMAGEvw, "field 'mSendImageLayout'");
    view = finder.findRequiredView(source, R.id.llREC_IMAGEvw, "field 'mRecImageLayout'");
    target.mRecImageLayout = finder.castView(view, R.id.llREC_IMAGEvw, "field 'mRecImageLayout'");
    view = finder.findRequiredView(source, R.id.send_time, "field 'send_time'");
    target.send_time = finder.castView(view, R.id.send_time, "field 'send_time'");
    view = finder.findRequiredView(source, R.id.rec_time, "field 'rec_time'");
    target.rec_time = finder.castView(view, R.id.rec_time, "field 'rec_time'");
    view = finder.findRequiredView(source, R.id.rec_image_time, "field 'rec_image_time'");
    target.rec_image_time = finder.castView(view, R.id.rec_image_time, "field 'rec_image_time'");
    view = finder.findRequiredView(source, R.id.send_image_time, "field 'send_image_time'");
    target.send_image_time = finder.castView(view, R.id.send_image_time, "field 'send_image_time'");
  }

  /**
   * Only these eight fields are cleared; mSendText, mRecText, mSendImage and mRecImage keep their
   * references.
   */
  @Override public void unbind(T target) {
    target.mSendTextLayout = null;
    target.mRecTextLayout = null;
    target.mSendImageLayout = null;
    target.mRecImageLayout = null;
    target.send_time = null;
    target.rec_time = null;
    target.rec_image_time = null;
    target.send_image_time = null;
  }
}
