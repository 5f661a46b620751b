package com.tortarix.suggestme.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortarix.suggestme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar of tabs at the bottom of the screen. Each tab is built from a BottomBarItemBase (title, icon,
 * colour); the title of the selected tab is drawn in its item's colour and a tab can show a count
 * badge.
 */
public class BottomBar extends LinearLayout implements View.OnClickListener {
    private static final int UNSELECTED_COLOR = Color.parseColor("#757575");

    private final List<BottomBarItemBase> items = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private OnTabSelectedListener onTabSelectedListener;
    private int currentPosition = -1;

    public BottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Adds a tab. iconResource 0 gives a tab with its title only.
     */
    public void addItem(int iconResource, String title, int color) {
        BottomBarItemBase item = new BottomBarItemBase();
        item.iconResource = iconResource;
        item.title = title;
        item.color = color;
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.suggestme_bottom_bar_tab, this, false);
        ImageView icon = (ImageView) tabView.findViewById(R.id.bottom_bar_tab_icon);
        Drawable drawable = item.getIcon(getContext());
        if (drawable != null) {
            icon.setImageDrawable(drawable);
        } else {
            icon.setVisibility(View.GONE);
        }
        ((TextView) tabView.findViewById(R.id.bottom_bar_tab_title)).setText(item.getTitle(getContext()));
        tabView.setOnClickListener(this);
        items.add(item);
        tabViews.add(tabView);
        addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        colorTab(tabViews.size() - 1, false);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    /**
     * Selects the tab at position and reports it to the listener, unless it is already selected.
     */
    public void selectTabAtPosition(int position) {
        if (position == currentPosition) {
            return;
        }
        if (currentPosition >= 0) {
            colorTab(currentPosition, false);
        }
        currentPosition = position;
        colorTab(position, true);
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onItemSelected(position);
        }
    }

    /**
     * Shows count in the badge of the tab at position; the badge is hidden at 0.
     */
    public void setCount(int position, int count) {
        TextView badge = (TextView) tabViews.get(position).findViewById(R.id.bottom_bar_tab_badge);
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        selectTabAtPosition(tabViews.indexOf(v));
    }

    private void colorTab(int position, boolean selected) {
        int color = selected ? items.get(position).color : UNSELECTED_COLOR;
        ((TextView) tabViews.get(position).findViewById(R.id.bottom_bar_tab_title)).setTextColor(color);
    }
}
