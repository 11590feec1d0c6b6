/*
 * A ListView for use inside a scrolling parent such as a bottom sheet. While the list can still
 * scroll, its touch handling asks the parent not to intercept the gesture. It also intercepts
 * every touch itself, so gestures reach this list rather than its item views.
 */
package com.solmerix.tabish.examquiz.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class BottomSheetListView extends ListView {
    public BottomSheetListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * An overload taking a list, not an override of View.canScrollVertically(int). Because
     * canScrollDown requires canScrollUp, the result equals canScrollUp. With the first item at
     * position 0 and top 0, or with no children, it returns false.
     */
    public boolean canScrollVertically(AbsListView listView) {
        boolean canScroll=false;
        if (listView != null && listView.getChildCount() > 0) {
            // the list can scroll unless its first item sits exactly at the top
            boolean canScrollUp = listView.getFirstVisiblePosition() != 0 || listView.getChildAt(0).getTop() != 0;
            boolean canScrollDown = canScrollUp && listView.getLastVisiblePosition() == listView.getChildCount();
            if (canScrollUp || canScrollDown) {
                canScroll=true;
            }
        }
        return canScroll;

    }
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (canScrollVertically(this)){
            // Keeps the parent from taking over the rest of this gesture, so a drag scrolls the
            // list instead of moving the container.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(motionEvent);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Returning true sends every touch to this list's own onTouchEvent before any child view
        // sees it.
        return true;
    }
}
