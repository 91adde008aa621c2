package androidx.lifecycle;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

/**
 * API 29 colour filter calls, kept apart so older versions never load them.
 */
public final class a0_2 {

    private a0_2() {
    }

    public static BlendMode k() {
        return BlendMode.SRC_ATOP;
    }

    public static BlendModeColorFilter e(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }
}
