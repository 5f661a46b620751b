/*
 * Stores a bar tab's title, icon and color; each getter uses the resource ID when it is nonzero
 * and otherwise returns the value set directly, so a resource ID wins when both are set.
 */
package com.tortarix.suggestme.bottombar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

// Base class for Bar tabs. Holds title, icon and color.
public class BottomBarItemBase {
    protected Drawable icon;
    protected String title;
    protected int iconResource;
    protected int titleResource;
    protected int color;

    protected Drawable getIcon(Context context) {
        return iconResource != 0 ? ContextCompat.getDrawable(context, iconResource) : icon;
    }

    protected String getTitle(Context context) {
        return titleResource != 0 ? context.getString(titleResource) : title;
    }
}
