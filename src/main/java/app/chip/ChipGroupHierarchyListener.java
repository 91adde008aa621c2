/*
 * Keeps a ChipGroup's Chip children wired to the group's checked-state tracker. When a Chip is
 * added directly to the group it gets an id if it lacks one and is hooked to the tracker; on
 * removal it is unhooked. Every event, including those from other parents or for non-Chip
 * children, is then passed to the optional delegate.
 */
package app.chip;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.chip.ChipInternals;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final ChipGroup group;
    /**
     * May be null; when set it receives each event after this listener's own handling.
     */
    public ViewGroup.OnHierarchyChangeListener delegate;

    public ChipGroupHierarchyListener(ChipGroup chipGroup) {
        this.group = chipGroup;
    }

    @Override
    public final void onChildViewAdded(View view, View view2) {
        if (view == this.group && (view2 instanceof Chip)) {
            // A chip without an id gets a generated unique one before it is wired in.
            if (view2.getId() == View.NO_ID) {
                view2.setId(View.generateViewId());
            }
            ChipInternals.setOnCheckedChangeListenerInternal((Chip) view2, ChipInternals.checkedStateTracker(this.group));
        }
        if (this.delegate != null) {
            this.delegate.onChildViewAdded(view, view2);
        }
    }

    @Override
    public final void onChildViewRemoved(View view, View view2) {
        if (view == this.group && (view2 instanceof Chip)) {
            // Passing null detaches the tracker, so a removed chip stops reporting check changes
            // to the group.
            ChipInternals.setOnCheckedChangeListenerInternal((Chip) view2, null);
        }
        if (this.delegate != null) {
            this.delegate.onChildViewRemoved(view, view2);
        }
    }
}
