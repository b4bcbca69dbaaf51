/*
 * Tracks a horizontal drag on the row under the finger and scrolls that row's content to reveal
 * its last child. onInterceptTouchEvent records the down point and the row's menu width. It claims
 * the gesture once a move passes the touch slop and is more horizontal than vertical. onTouchEvent
 * then scrolls the row and on release snaps it open or shut. openRow carries the open row across
 * gestures, so a touch elsewhere closes it.
 */
package com.zenreren.znbkxx.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose rows slide left to show a menu: a row is a horizontal layout whose last child
 * (the menu) sits beyond the right edge. One row is open at a time.
 */
public class SlideRecyclerView extends RecyclerView {
    private final int touchSlop;
    private float downX;
    private float downY;
    private int startScroll;
    private boolean sliding;
    private View touchedRow;
    private View openRow;
    private int menuWidth;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                sliding = false;
                touchedRow = findChildViewUnder(downX, downY);
                // A touch on another row, or on empty space, snaps the open row shut first.
                if (openRow != null && openRow != touchedRow) {
                    openRow.scrollTo(0, 0);
                    openRow = null;
                }
                menuWidth = 0;
                // Rows with fewer than two children have no menu; menuWidth stays 0, so no slide
                // can start.
                if (touchedRow instanceof ViewGroup && ((ViewGroup) touchedRow).getChildCount() > 1) {
                    ViewGroup row = (ViewGroup) touchedRow;
                    menuWidth = row.getChildAt(row.getChildCount() - 1).getWidth();
                    startScroll = row.getScrollX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                // e.g. with a touch slop of 16, a move of 20 right and 5 down slides. A move of 20
                // right and 30 down is left to the list's vertical scrolling.
                if (menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    sliding = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding) {
            return super.onTouchEvent(e);
        }
        // The start offset plus the leftward drag, clamped to 0..menuWidth; e.g. menu 200, start
        // 0: a drag 150 left gives 150, and any rightward drag gives 0.
        int scroll = (int) Math.max(0, Math.min(menuWidth, startScroll + downX - e.getX()));
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchedRow.scrollTo(scroll, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half the menu width the row snaps fully open, otherwise shut; e.g. with a
                // 200 menu, 150 opens and 100 closes.
                boolean open = scroll > menuWidth / 2;
                touchedRow.scrollTo(open ? menuWidth : 0, 0);
                openRow = open ? touchedRow : null;
                sliding = false;
                break;
        }
        // While sliding, every event is consumed so the list neither scrolls nor clicks.
        return true;
    }
}
