/*
 * Feeds a list of AppModel entries into a RecyclerView, inflating one data-bound item_app row per
 * entry. Each view holder registers itself as the binding's command handler and puts a long-click
 * listener on its container. It then forwards taps and long presses, with the row's current
 * AppModel, to the single OnItemClickListener. Call setOnItemClickListener before any rows are
 * created, because each holder copies the listener when it is built.
 */
package sylelio.taufiq.verticher.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sylelio.taufiq.verticher.R;
import sylelio.taufiq.verticher.component.ExecutableCommand;
import sylelio.taufiq.verticher.databinding.ItemAppBinding;
import sylelio.taufiq.verticher.model.AppModel;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
    private ArrayList<AppModel> items;
    private OnItemClickListener onItemClickListener;

    public void setItems(ArrayList<AppModel> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_app, parent, false);
        return new AppViewHolder(viewDataBinding, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        AppModel app = items.get(position);
        holder.bind(app);
        // Holders are reused across positions, so the app is replaced on every bind; later clicks
        // then report the app this row now shows.
        holder.app = app;
        holder.binding.imageViewAppIcon.setImageDrawable(app.getAppIcon());
    }

    @Override
    public int getItemCount() {
        // Before setItems is called the list is null, which yields zero rows.
        return items == null ? 0 : items.size();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder implements ExecutableCommand {
        private ItemAppBinding binding;
        private OnItemClickListener listener;
        private AppModel app;

        public AppViewHolder(ViewDataBinding viewDataBinding, OnItemClickListener onItemClickListener) {
            super(viewDataBinding.getRoot());
            binding = (ItemAppBinding) viewDataBinding;
            // The holder itself receives onCommandExecuted calls for views the layout wires to its
            // command variable.
            binding.setCommand(this);
            listener = onItemClickListener;
            binding.linearLayoutContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onLongItemClick(app);
                    // Returning true marks the long press as handled.
                    return true;
                }
            });
        }

        public void bind(AppModel app) {
            binding.setApp(app);
            // Applies the new values immediately instead of on the next frame, so a recycled row
            // does not briefly show the previous app.
            binding.executePendingBindings();
        }

        @Override
        public void onCommandExecuted(View view) {
            // Only the container id is acted on; any other view routed here is ignored.
            switch (view.getId()) {
                case R.id.linearLayoutContainer: {
                    listener.onItemClick(app);
                    break;
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AppModel app);
        void onLongItemClick(AppModel app);
    }
}
