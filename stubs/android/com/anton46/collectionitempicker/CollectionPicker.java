package com.anton46.collectionitempicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CollectionPicker of the CollectionPicker library (com.anton46:collectionitempicker),
 * which no registry here serves. A view (usable from XML) that shows a list of items as chips, left
 * to right in rows that wrap at its width. Clicking a chip toggles its item's isSelected, redraws the
 * chip in the selected or unselected colours and reports onClick(item, position).
 * setItems keeps the caller's list itself; drawItemView rebuilds the chips from it.
 */
public class CollectionPicker extends ViewGroup {

    private static final int SELECTED_COLOR = 0xff009688;
    private static final int UNSELECTED_COLOR = 0xffe0e0e0;
    private static final int SELECTED_TEXT_COLOR = Color.WHITE;
    private static final int UNSELECTED_TEXT_COLOR = 0xff212121;

    private List<Item> mItems = new ArrayList<>();
    private OnItemClickListener mListener;

    // Space between chips, horizontally and vertically, in pixels.
    private int mSpacing;

    public CollectionPicker(Context context) {
        super(context);
        init();
    }

    public CollectionPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CollectionPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSpacing = dp(8);
    }

    public void setItems(List<Item> items) {
        mItems = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the chips with one per item of the list, in list order.
     */
    public void drawItemView() {
        removeAllViews();
        for (int i = 0; i < mItems.size(); i++) {
            final Item item = mItems.get(i);
            final int position = i;
            final TextView chip = new TextView(getContext());
            chip.setText(item.text);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(dp(12), dp(6), dp(12), dp(6));
            paintChip(chip, item.isSelected);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.isSelected = !item.isSelected;
                    paintChip(chip, item.isSelected);
                    if (mListener != null) {
                        mListener.onClick(item, position);
                    }
                }
            });
            addView(chip);
        }
    }

    private void paintChip(TextView chip, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(16));
        background.setColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        chip.setBackgroundDrawable(background);
        chip.setTextColor(selected ? SELECTED_TEXT_COLOR : UNSELECTED_TEXT_COLOR);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            if (!unbounded && x > 0 && x + childWidth > available) {
                // next row
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            x += childWidth;
            widest = Math.max(widest, x);
            x += mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (x > 0 && x + childWidth > available) {
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + childWidth, top + childHeight);
            x += childWidth + mSpacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }
}
