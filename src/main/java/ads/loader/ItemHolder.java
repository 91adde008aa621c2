/*
 * Plain holder pairing a title TextView with an icon ImageView.
 */
package ads.loader;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemHolder {
    public TextView title;
    public ImageView icon;
}
