/*
 * Wraps an inflated fragment_app view and exposes its search field, app grid and empty
 * placeholder. The static id table gives each view a slot, and the constructor walks the tree
 * through mapBindings to fill the slots. It then tags the root with the binding and posts one
 * rebind, which only clears the dirty flag because the layout binds nothing.
 */
package sylelio.taufiq.verticher.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import sylelio.taufiq.verticher.R;

/**
 * Maps the fragment_app layout, which has no variables: the search field, the grid and the empty
 * placeholder.
 */
public class FragmentAppBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    public final EditText editTextSearchApps;
    @NonNull
    public final FrameLayout frameLayoutEmpty;
    @NonNull
    public final RecyclerView recyclerViewApp;

    @NonNull
    public static FragmentAppBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root that carries the fragment_app layout tag is accepted; anything else throws
        // before any view is cast.
        if(!"layout/fragment_app_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentAppBinding(bindingComponent, view);
        }
    }

    public FragmentAppBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Four slots: slot 0 takes the root through its layout tag and is never read, and slots 1
        // to 3 take the views found by id in depth-first order, keeping the first view if an id
        // repeats.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.editTextSearchApps = (EditText)bindings[1];
        this.frameLayoutEmpty = (FrameLayout)bindings[3];
        this.recyclerViewApp = (RecyclerView)bindings[2];
        // Overwrites the layout tag with the binding, so calling bind on the same root again fails
        // the tag check.
        this.setRootTag(root);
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
        // Filled at class load, before any constructor reads it; the numbers are the slot indices
        // cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editTextSearchApps, 1);
        sViewsWithIds.put(R.id.recyclerViewApp, 2);
        sViewsWithIds.put(R.id.frameLayoutEmpty, 3);
    }
}
