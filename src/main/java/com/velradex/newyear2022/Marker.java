package com.velradex.newyear2022;

/**
 * Declares no methods; it is the type VisibilityAnimatorListener reads from
 * SimpleRatingBar.marker.
 */
public interface Marker {
}
