/*
 * Fades RecyclerView items in and out. A removal animates alpha to zero, and an addition starts at
 * zero alpha and animates to one. Each animation uses the animator's configured duration and
 * records the holder in the matching tracking list.
 */
package com.dordenor.lib.animation;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

public class FadeInAnimator extends BaseItemAnimator {

  @Override protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
    ViewCompat.animate(holder.itemView)
        .alpha(0)
        .setDuration(getRemoveDuration())
        .setListener(new DefaultRemoveVpaListener(holder))
        .start();
    mRemoveAnimations.add(holder);
  }

  @Override protected void preAnimateAdd(RecyclerView.ViewHolder holder) {
    // Must run before animateAddImpl so the view starts invisible; otherwise the fade-in would
    // start from whatever alpha the view already has.
    ViewCompat.setAlpha(holder.itemView, 0);
  }

  @Override protected void animateAddImpl(RecyclerView.ViewHolder holder) {
    ViewCompat.animate(holder.itemView)
        .alpha(1)
        .setDuration(getAddDuration())
        .setListener(new DefaultAddVpaListener(holder))
        .start();
    mAddAnimations.add(holder);
  }
}
