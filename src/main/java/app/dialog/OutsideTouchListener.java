package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Forwards touches that land outside a dialog's content view to the dialog as outside touches.
 */
public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        ViewConfiguration configuration = ViewConfiguration.get(dialog.getContext());
        this.touchSlop = configuration.getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View dialogContent = v.findViewById(android.R.id.content);
        float width = dialogContent.getWidth();
        float height = dialogContent.getHeight();
        // The rect's left and top offset the content view's position, so the bounds test the event
        // in the listener view's coordinates.
        float leftBound = this.left + (float) dialogContent.getLeft();
        float rightBound = leftBound + width;
        float topBound = this.top + (float) dialogContent.getTop();
        RectF bounds = new RectF(leftBound, topBound, rightBound, topBound + height);
        RectF contentRect = bounds;

        if (contentRect.contains(event.getX(), event.getY())) { // touches inside the content are not handled here
            return false;
        }
        // forward touches outside the content to the dialog as an outside event.
        MotionEvent outsideEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // On API 28 and later only the lifting event becomes ACTION_OUTSIDE; the others keep their action.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Before API 28 send a down event placed outside the touch slop instead
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            // With a slop of 16 the down event lands at (-17, -17), past the slop on both axes.
            outsideEvent.setLocation(-this.touchSlop - 1, -this.touchSlop - 1); // out of the touch slop
        }
        v.performClick();
        // The dialog's own handling of the forwarded event decides whether this touch counts as
        // consumed.
        return this.dialog.onTouchEvent(outsideEvent);
    }
}
