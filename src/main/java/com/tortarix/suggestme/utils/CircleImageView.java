package com.tortarix.suggestme.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that shows its picture cut to a circle (profile photos). The circle is the largest one
 * that fits inside the padding, centred.
 */
public class CircleImageView extends ImageView {

    private final Mask mMask = new Mask();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mMask.resize(this, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = mMask.begin(this, canvas);
        super.onDraw(canvas);
        mMask.end(canvas, layer);
    }

    /**
     * The circle cut shared by the round image views: the picture is drawn into a layer, then
     * everything outside the largest centred circle inside the padding is cleared.
     */
    public static final class Mask {
        private final Path mMaskPath = new Path();
        private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public Mask() {
            mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        public void resize(View view, int w, int h) {
            float width = w - view.getPaddingLeft() - view.getPaddingRight();
            float height = h - view.getPaddingTop() - view.getPaddingBottom();
            mMaskPath.reset();
            mMaskPath.addCircle(view.getPaddingLeft() + width / 2f, view.getPaddingTop() + height / 2f,
                    Math.min(width, height) / 2f, Path.Direction.CW);
            mMaskPath.setFillType(Path.FillType.INVERSE_WINDING);
        }

        public int begin(View view, Canvas canvas) {
            return canvas.saveLayer(0, 0, view.getWidth(), view.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        }

        public void end(Canvas canvas, int layer) {
            canvas.drawPath(mMaskPath, mMaskPaint);
            canvas.restoreToCount(layer);
        }
    }
}
