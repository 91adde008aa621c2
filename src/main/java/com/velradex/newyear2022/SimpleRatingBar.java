/*
 * Draws numberOfStars stars in one row, 40 dp stars with 6 dp gaps. Each star path is drawn in
 * gray, then again in amber, clipped to the rating's share of that star. Touches map x to a
 * stepped rating through ratingAt and redraw on every move, but call the listener only on lift,
 * and they are ignored while ratingAnimator runs. The rating survives recreation through
 * SavedState.
 */
package com.velradex.newyear2022;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of stars filled up to the rating. A touch rates in whole stars and tells the listener when
 * the finger lifts; ratings set in code (the hint animation) tell nobody.
 */
public class SimpleRatingBar extends View {

    // listener told about the user's rating
    public OnRatingBarChangeListener listener;
    // set by RatingAnimator while the stars fill on their own; touches wait until it ends
    public ValueAnimator ratingAnimator;

    /**
     * onMeasure, onDraw, ratingAt and normalizeRating all read these, so the star count also caps
     * the rating.
     */
    public int numberOfStars = 5;
    public float stepSize = 1f;
    /**
     * Kept within 0 and numberOfStars whenever it is set through setRating.
     */
    public float rating;

    public float starSize;
    public float starsSeparation;

    public final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path starPath = new Path();

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // In pixels: on a density-2 screen the stars are 80 px with 12 px gaps.
        starSize = 40 * density;
        starsSeparation = 6 * density;
        emptyPaint.setColor(Color.parseColor("#BDBDBD"));
        fillPaint.setColor(Color.parseColor("#FFB300"));
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    public RatingAnimator getAnimationBuilder() {
        return new RatingAnimator(this);
    }

    public int getNumberOfStars() {
        return numberOfStars;
    }

    // Keeps a rating between 0 and the number of stars.
    public float normalizeRating(float value) {
        if (value < 0) {
            return 0;
        }
        // Example with 5 stars: -1 gives 0, 3.5 stays 3.5, 7 gives 5.
        return Math.min(value, numberOfStars);
    }

    public void setRating(float value) {
        rating = normalizeRating(value);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 5 stars of 80 px with 12 px gaps and no padding give 5 * 80 + 4 * 12 = 448 px
        // wide and 80 px high.
        int width = (int) (getPaddingLeft() + getPaddingRight() + numberOfStars * starSize + (numberOfStars - 1) * starsSeparation);
        int height = (int) (getPaddingTop() + getPaddingBottom() + starSize);
        // resolveSize lets an exact or smaller parent size override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < numberOfStars; i++) {
            float left = getPaddingLeft() + i * (starSize + starsSeparation);
            float top = getPaddingTop();
            buildStar(left, top);
            canvas.drawPath(starPath, emptyPaint);
            // Fill of star i: a rating of 3.5 gives 1 for stars 0 to 2, 0.5 for star 3 and 0 for
            // star 4.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                // Clipping from the left edge fills a partial star left to right; save and restore
                // drop the clip before the next star.
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    // Five-pointed star in the square at (left, top).
    public void buildStar(float left, float top) {
        starPath.reset();
        float cx = left + starSize / 2, cy = top + starSize / 2;
        // Notches at 40% of the outer radius set how deep the star is cut.
        float outer = starSize / 2, inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            // Ten points 36 degrees apart, starting straight up at -90 degrees; even points are
            // tips and odd points are notches.
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = (p % 2 == 0) ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    // Rating under x, rounded up to the step, at least one step.
    public float ratingAt(float x) {
        // Star slots including their gap: with 80 px stars and 12 px gaps, x = 200 gives 200 / 92,
        // about 2.17.
        float stars = (x - getPaddingLeft()) / (starSize + starsSeparation);
        // With step 1, 2.17 rounds up to 3, so a touch anywhere on the third star rates 3.
        float stepped = (float) Math.ceil(stars / stepSize) * stepSize;
        // A touch left of the first star still rates one step, and one past the last star is
        // capped at numberOfStars.
        return normalizeRating(Math.max(stepSize, stepped));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ratingAnimator != null && ratingAnimator.isRunning()) {
            // Returning false for the down event also drops the rest of that gesture, so a touch
            // begun during the animation gets no later events.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setRating(ratingAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
                setRating(ratingAt(event.getX()));
                if (listener != null) {
                    listener.onRatingUpdated(rating);
                }
                return true;
            default:
                // ACTION_CANCEL and other actions keep the rating from the last move but never
                // tell the listener.
                return true;
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // Only the rating is saved; the star count and sizes come back from construction.
        state.rating = rating;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state this class didn't create goes to View unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        // Goes through setRating, so the restored value is normalized and redrawn without telling
        // the listener.
        setRating(((SavedState) state).rating);
    }

    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        public float rating;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel source) {
            super(source);
            // Read in the order writeToParcel wrote it: the super state first, then the rating
            // float.
            rating = source.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(rating);
        }
    }
}
