package com.velradex.newyear2022;

/**
 * Listener of SimpleRatingBar (SimpleRatingBar.marker): told when the user sets a rating.
 */
public interface Marker {
    void onRatingUpdated(float rating);
}
