package app.chip;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;
import com.velradex.newyear2022.R;

import java.util.ArrayList;

import app.accessibility.NodeAction;
import app.accessibility.NodeInfoWrapper;
import app.widget.VirtualViewAccessibilityHelper;

public final class ChipAccessibilityHelper extends VirtualViewAccessibilityHelper {
    public final Chip chip;

    /**
     * chip is the one queried for state; chip2 is the host view handed to the base helper.
     */
    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    // Virtual view 0 is the chip itself, 1 its close icon when visible.
    @Override
    public final void getVisibleVirtualViews(ArrayList arrayList) {
        int i;
        arrayList.add(Integer.valueOf(0));
        Chip chip = this.chip;
        if (chip.d()) {
            ChipDrawable chipDrawable = chip.q;
            // The close icon is listed only when chip.d() holds and a drawable exists with V set.
            // A null drawable means no close-icon entry.
            if (chipDrawable == null || !chipDrawable.V) {
                i = 0;
            } else {
                i = 1;
            }
            if (i != 0) {
                arrayList.add(Integer.valueOf(1));
            }
        }
    }

    @Override
    public final void onPopulateNodeForVirtualView(int i, NodeInfoWrapper node) {
        AccessibilityNodeInfo info = node.info;
        // Any id other than 1 gets an empty description and the fixed Chip.G bounds.
        if (i != 1) {
            info.setContentDescription("");
            info.setBoundsInParent(Chip.G);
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
            // Null or empty text is formatted as an empty string, and trim removes the whitespace
            // left around it.
            CharSequence str = "";
            if (!isEmpty) {
                str = text;
            }
            info.setContentDescription(context.getString(i2, str).trim());
        }
        // The close icon exposes a primary action and mirrors the chip's enabled state.
        info.setBoundsInParent(Chip.b(chip));
        node.addAction(NodeAction.PRIMARY);
        info.setEnabled(chip.isEnabled());
    }
}
