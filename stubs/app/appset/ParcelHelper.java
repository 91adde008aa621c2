/** Stands in for play-services-appset's parcel helper, which the callback stub loads before unparcelling. */
package app.appset;

public final class ParcelHelper {
    public static int marker;
}
