/*
 * Data binding for the item_app layout that shows an AppModel's name and routes clicks on the
 * container to an ExecutableCommand. Setters and model change events set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under the lock, then updates only
 * the views whose bits are set. The model is observed through binding slot 0, so a later appName
 * change refreshes the text without setApp being called again.
 */
package sylelio.taufiq.verticher.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sylelio.taufiq.verticher.BR;
import sylelio.taufiq.verticher.R;
import sylelio.taufiq.verticher.component.ExecutableCommand;
import sylelio.taufiq.verticher.model.AppModel;

public class ItemAppBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The icon view is found by its id at index 2; executeBindings sets only the container's click
     * listener and the name text.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created once and reused, so rebinding swaps the command inside it instead of making a new
     * listener.
     */
    private OnClickListenerImpl mCommandOnCommandExecutedAndroidViewViewOnClickListener;
    /**
     * Bits: 1 app replaced, 2 command replaced, 4 app name changed, 8 full rebind.
     */
    private long mDirtyFlags;
    @Nullable
    private ExecutableCommand mCommand;
    @Nullable
    private AppModel mApp;
    @NonNull
    public final ImageView imageViewAppIcon;
    @NonNull
    public final LinearLayout linearLayoutContainer;
    @NonNull
    public final TextView textViewAppName;

    @NonNull
    public static ItemAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemAppBinding>inflate(inflater, R.layout.item_app, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_app, null, false), bindingComponent);
    }

    @NonNull
    public static ItemAppBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAppBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout root carries this tag; any other view throws.
        if(!"layout/item_app_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemAppBinding(bindingComponent, view);
        }
    }

    public ItemAppBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; slot 0 holds the AppModel.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Three views are mapped; the two tagged ones have their tags cleared once found.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageViewAppIcon = (ImageView)bindings[2];
        this.linearLayoutContainer = (LinearLayout)bindings[0];
        this.linearLayoutContainer.setTag(null);
        this.textViewAppName = (TextView)bindings[1];
        this.textViewAppName.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns 8 rather than ORing it, since bit 8 falls in both masks checked in
            // executeBindings.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Returns false for ids this layout does not declare, so the caller knows the variable was not
     * used.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // setCommand and setApp notify the same binding ids.
        if(BR.command == variableId) {
            this.setCommand((ExecutableCommand)variable);
        } else if(BR.app == variableId) {
            this.setApp((AppModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * The command is only stored, not observed; replacing it sets bit 2.
     */
    public void setCommand(@Nullable ExecutableCommand command) {
        this.mCommand = command;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.command);
        super.requestRebind();
    }

    @Nullable
    public ExecutableCommand getCommand() {
        return this.mCommand;
    }

    public void setApp(@Nullable AppModel app) {
        // Registering in slot 0 moves observation from any previous model to this one, so its
        // change events arrive through onFieldChange.
        this.updateRegistration(0, app);
        this.mApp = app;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.app);
        super.requestRebind();
    }

    @Nullable
    public AppModel getApp() {
        return this.mApp;
    }

    /**
     * Returning true reports that a dirty bit was set, which lets the base class schedule a
     * rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeApp((AppModel)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeApp(AppModel app, int fieldId) {
        // BR._all means the whole model changed; BR.appName marks only the name, and other fields
        // are ignored.
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else if(fieldId == BR.appName) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Clearing inside the lock means changes arriving during this pass set fresh bits for
            // the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        View.OnClickListener commandOnCommandExecutedAndroidViewViewOnClickListener = null;
        CharSequence appAppName = null;
        ExecutableCommand command = this.mCommand;
        AppModel app = this.mApp;
        // Mask 10 is bits 2 and 8. With a null command the listener stays null and the container's
        // click listener is cleared.
        if((dirtyFlags & 10L) != 0L && command != null) {
            OnClickListenerImpl impl;
            if(this.mCommandOnCommandExecutedAndroidViewViewOnClickListener == null) {
                impl = new OnClickListenerImpl();
                this.mCommandOnCommandExecutedAndroidViewViewOnClickListener = impl;
            } else {
                impl = this.mCommandOnCommandExecutedAndroidViewViewOnClickListener;
            }

            // setValue returns null for a null command, so no listener holding nothing gets
            // attached.
            commandOnCommandExecutedAndroidViewViewOnClickListener = impl.setValue(command);
        }

        // Mask 13 is bits 1, 4 and 8. Example: only the name changed, so flags are 4; 4 & 13 is
        // nonzero but 4 & 10 is zero, so only the text is rewritten.
        if((dirtyFlags & 13L) != 0L && app != null) {
            appAppName = app.getAppName();
        }

        if((dirtyFlags & 10L) != 0L) {
            this.linearLayoutContainer.setOnClickListener(commandOnCommandExecutedAndroidViewViewOnClickListener);
        }

        if((dirtyFlags & 13L) != 0L) {
            // A null app leaves appAppName null, which clears the text.
            TextViewBindingAdapter.setText(this.textViewAppName, appAppName);
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewAppIcon, 2);
    }

    /**
     * Forwards each click on the container to the command last passed to setValue.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private ExecutableCommand value;

        public OnClickListenerImpl() {
        }

        public ItemAppBinding.OnClickListenerImpl setValue(ExecutableCommand value) {
            this.value = value;
            return value == null?null:this;
        }

        public void onClick(View arg0) {
            // Only attached after setValue returned this, which happens only for a non-null
            // command.
            this.value.onCommandExecuted(arg0);
        }
    }
}
