/*
 * Exposes a Chip to accessibility services as up to two virtual views: id 0 for the chip body and
 * id 1 for its close icon. getVisibleVirtualViews decides which ids exist. getVirtualViewAt maps a
 * touch point to an id using the close icon's touch bounds. onPopulateNodeForVirtualView fills the
 * close-icon node, and onPerformActionForVirtualView sends clicks to the chip's own click methods.
 * The helper is attached to the second constructor argument, while every lookup uses the first.
 */
package app.chip;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.chip.ChipInternals;
import com.velradex.newyear2022.R;

import java.util.List;

public final class ChipAccessibilityHelper extends ExploreByTouchHelper {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    // Virtual view 0 is the chip itself, 1 its close icon when visible.
    @Override
    public final void getVisibleVirtualViews(List<Integer> arrayList) {
        int i;
        arrayList.add(Integer.valueOf(0));
        Chip chip = this.chip;
        if (chip.getCloseIcon() != null) {
            ChipDrawable chipDrawable = (ChipDrawable) chip.getChipDrawable();
            // The close icon is listed only when the chip has one and its drawable shows it.
            // A null drawable means no close-icon entry.
            if (chipDrawable == null || !chipDrawable.isCloseIconVisible()) {
                i = 0;
            } else {
                i = 1;
            }
            // The int works as a boolean: only the value 1, set when a drawable exists and shows
            // the icon, adds id 1.
            if (i != 0) {
                arrayList.add(Integer.valueOf(1));
            }
        }
    }

    @Override
    public final void onPopulateNodeForVirtualView(int i, AccessibilityNodeInfoCompat node) {
        // The platform node takes the description, bounds and enabled state directly; the click
        // action is added through the compat wrapper.
        AccessibilityNodeInfo info = node.unwrap();
        // Any id other than 1 gets an empty description and the empty bounds.
        if (i != 1) {
            info.setContentDescription("");
            info.setBoundsInParent(new Rect());
            return;
        }
        Chip chip = this.chip;
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            info.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            Context context = chip.getContext();
            int i2 = R.string.mtrl_chip_close_icon_content_description;
            boolean isEmpty = TextUtils.isEmpty(text);
            CharSequence str = "";
            if (!isEmpty) {
                str = text;
            }
            info.setContentDescription(context.getString(i2, str).trim());
        }
        info.setBoundsInParent(ChipInternals.closeIconTouchBounds(chip));
        // Only the close-icon node advertises a click, which onPerformActionForVirtualView turns
        // into performCloseIconClick.
        node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        info.setEnabled(chip.isEnabled());
    }

    // The close icon answers touches inside its touch area; everywhere else is the chip.
    @Override
    protected final int getVirtualViewAt(float x, float y) {
        // The touch point is truncated to int before the test, so (10.9, 5.2) is checked as (10,
        // 5); without a close icon every point maps to 0.
        return this.chip.getCloseIcon() != null && ChipInternals.closeIconTouchBounds(this.chip).contains((int) x, (int) y) ? 1 : 0;
    }

    @Override
    protected final boolean onPerformActionForVirtualView(int i, int action, Bundle bundle) {
        if (action != AccessibilityNodeInfoCompat.ACTION_CLICK) {
            return false;
        }
        // Only clicks are handled: id 0 clicks the chip, id 1 clicks the close icon, and any other
        // id or action returns false.
        return i == 0 ? this.chip.performClick() : i == 1 && this.chip.performCloseIconClick();
    }
}
