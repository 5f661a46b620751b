/*
 * Draws a Volley NetworkImageView through a shared circle mask. onSizeChanged keeps the mask
 * matched to the view's current size, and onDraw wraps the parent's drawing between mMask.begin
 * and mMask.end.
 */
package com.tortarix.suggestme.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.tortarix.suggestme.utils.CircleImageView;

/**
 * Volley NetworkImageView that shows the loaded picture cut to a circle (profile photos from the
 * server), with the same circle as utils.CircleImageView.
 */
public class CustomCircleImageView extends NetworkImageView {

    private final CircleImageView.Mask mMask = new CircleImageView.Mask();

    public CustomCircleImageView(Context context) {
        super(context);
    }

    public CustomCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mMask.resize(this, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // begin must run before super.onDraw and end after it, so the loaded picture is drawn
        // between them; end gets back the value begin returned.
        int layer = mMask.begin(this, canvas);
        super.onDraw(canvas);
        mMask.end(canvas, layer);
    }
}
