/*
 * Holds one album's bucket id and name, a cover photo URI and whether it is selected.
 */
package app.gallery;

import android.net.Uri;

public final class AlbumItem {
    public String bucketId;
    public String bucketName;
    public Uri uri;
    public boolean selected;
}
