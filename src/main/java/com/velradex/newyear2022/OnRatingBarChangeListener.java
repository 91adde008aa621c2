/*
 * Receives the rating, between 0 and the star count, once the finger lifts.
 */
package com.velradex.newyear2022;

/**
 * Listener of SimpleRatingBar (SimpleRatingBar.listener): told when the user sets a rating.
 */
public interface OnRatingBarChangeListener {
    void onRatingUpdated(float rating);
}
