/*
 * Wraps an inflated fragment_home view: the root container and the time, AM/PM, date and battery
 * texts. The static id table assigns slots 1 to 4, the root's layout tag claims slot 0, and the
 * constructor casts each slot to its field. Construction ends by tagging the root with the binding
 * and posting a rebind to the main thread. Since the layout binds nothing, executeBindings just
 * clears the dirty flag that hasPendingBindings reads.
 */
package sylelio.taufiq.verticher.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import sylelio.taufiq.verticher.R;

/**
 * Maps the fragment_home layout, which has no variables: the clock, date and battery texts.
 */
public class FragmentHomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    public final ConstraintLayout constraintLayoutContainer;
    @NonNull
    public final TextView textViewAmpm;
    @NonNull
    public final TextView textViewBattery;
    @NonNull
    public final TextView textViewDate;
    @NonNull
    public final TextView textViewTime;

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if(!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentHomeBinding(bindingComponent, view);
        }
    }

    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Five slots, one for the root and four for the ids; the casts below follow the table, so
        // textViewTime is slot 1 and textViewBattery is slot 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.constraintLayoutContainer = (ConstraintLayout)bindings[0];
        // The root's layout tag is cleared here and then replaced by the binding in setRootTag.
        this.constraintLayoutContainer.setTag(null);
        this.textViewAmpm = (TextView)bindings[2];
        this.textViewBattery = (TextView)bindings[4];
        this.textViewDate = (TextView)bindings[3];
        this.textViewTime = (TextView)bindings[1];
        this.setRootTag(root);
        // Sets the dirty flag and posts the rebind; until the main looper runs it,
        // hasPendingBindings returns true.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewTime, 1);
        sViewsWithIds.put(R.id.textViewAmpm, 2);
        sViewsWithIds.put(R.id.textViewDate, 3);
        sViewsWithIds.put(R.id.textViewBattery, 4);
    }
}
