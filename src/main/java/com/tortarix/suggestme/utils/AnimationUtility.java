/*
 * Starts one-off property animations on views: a vertical slide for RecyclerView rows and a full
 * spin for an image. Each call creates and starts a new ObjectAnimator and keeps no reference to
 * it, so an earlier animation on the same view is never cancelled here.
 */
package com.tortarix.suggestme.utils;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class AnimationUtility {

    /**
     * Animate given holder on provided direction
     *
     * @param holder
     * @method
     */
    public static void animateHolder(RecyclerView.ViewHolder holder,
                                     boolean goesDown) {

        // Y property animation

        ObjectAnimator animatorValue = ObjectAnimator.ofFloat(holder.itemView,
                "translationY", goesDown == true ? 200 : -200,
                0);
        // The row starts 200 px below its place when goesDown is true, or 200 px above it
        // otherwise, and slides back to a translation of 0 over this time.
        final long duration = 600L;
        animatorValue.setDuration(duration);

        animatorValue.start();

    }

    public static void animateImage(View img){

        // One full turn about the vertical axis, eased in and out over 3.6 seconds; it ends at
        // 360, which looks the same as 0.
        ObjectAnimator animation = ObjectAnimator.ofFloat(img, "rotationY", 0.0f, 360f);
        animation.setDuration(3600);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.start();

    }


}
