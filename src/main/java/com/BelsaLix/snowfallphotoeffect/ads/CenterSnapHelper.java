package com.BelsaLix.snowfallphotoeffect.ads;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.i;

public class CenterSnapHelper extends i {

    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    /**
     * Created once and cached, so they stay bound to the first layout manager passed in.
     */
    private OrientationHelper getHorizontalHelper(
            RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.a(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper getVerticalHelper(
            RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.b(layoutManager);
        }
        return verticalHelper;
    }

    @Override
    public void a(RecyclerView recyclerView) throws IllegalStateException {
        super.a(recyclerView);
    }

    // Finds the view to snap to for a LinearLayoutManager.
    @Override
    public View c(RecyclerView.LayoutManager layoutManager) {
        // Only LinearLayoutManager gets the custom choice; any other manager falls back to the
        // superclass.
        if (layoutManager instanceof LinearLayoutManager) {
            if (layoutManager.a()) {
                return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
            } else {
                return findCenterView(layoutManager, getVerticalHelper(layoutManager));
            }
        }

        return super.c(layoutManager);
    }

    // Returns the distance to scroll on each axis to snap the target view.
    @Override
    public int[] a(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Index 0 holds the horizontal distance and index 1 the vertical; an axis whose check
        // returns false gets 0.
        int[] out = new int[2];
        if (layoutManager.a()) {
            out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.b()) {
            out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    private int distanceToCenter(View targetView, OrientationHelper helper) {
        final int childCenter = helper.d(targetView);
        final int containerCenter = helper.f();
        // Example: 300 from d and 540 from f give -240.
        return childCenter - containerCenter;
    }

    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

            int position = linearLayoutManager.G();
            boolean isLastItem = linearLayoutManager.H() == layoutManager.j() - 1;
            // No snap target when G() gives NO_POSITION, or when H() equals j() minus 1, e.g. H()
            // of 9 with j() of 10.
            if (position == RecyclerView.NO_POSITION || isLastItem) {
                return null;
            }

            View child = layoutManager.c(position);
            // Accepts the child when a(child) is positive and at least half of b(child); 60
            // against 100 passes, 40 does not, and then the child at position + 1 is returned.
            if (helper.a(child) >= helper.b(child) / 2 && helper.a(child) > 0) {
                // This view is mostly visible, so return it
                return child;
            } else if (linearLayoutManager.H() == layoutManager.j() - 1) {
                // The last item is completely visible, so don't snap
                return null;
            } else {
                // Get the next child
                return layoutManager.c(position + 1);
            }
        }
        return super.c(layoutManager);
    }
}
