/*
 * Shows every launchable app on the device, except this package, as a grid that can be filtered by
 * name. A tap launches the app and a long press opens its system settings. onResume rebuilds the
 * full list from the package manager, then either reapplies the current search text or shows
 * everything. searchApps narrows apps into showApps, which the adapter displays, and setVisibility
 * swaps the grid for an empty view when nothing matches. The adapter and views wired in
 * onViewCreated must exist before onResume or any search runs.
 */
package sylelio.taufiq.verticher.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import sylelio.taufiq.verticher.R;
import sylelio.taufiq.verticher.component.AutofitGridLayoutManager;
import sylelio.taufiq.verticher.databinding.FragmentAppBinding;
import sylelio.taufiq.verticher.model.AppModel;

public class AppFragment extends Fragment {
    private FragmentAppBinding binding;
    /**
     * Full sorted list from the last onResume; it is null until then, and searchApps checks for
     * that.
     */
    private ArrayList<AppModel> apps;
    /**
     * The subset the adapter currently shows; it is the same list object as apps when the search
     * box is empty.
     */
    private ArrayList<AppModel> showApps;
    private AppAdapter appAdapter;

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_app, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView.LayoutManager appLayoutManager = new AutofitGridLayoutManager(getContext(), 64);
        binding.recyclerViewApp.setLayoutManager(appLayoutManager);
        appAdapter = new AppAdapter();
        binding.recyclerViewApp.setAdapter(appAdapter);
        appAdapter.setOnItemClickListener(new AppAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AppModel app) {
                try {
                    hideKeyboard();
                    Intent intent = new Intent();
                    intent.setClassName(app.getAppPackage(), app.getAppActivity());
                    // Starts the app in its own task, as a home screen does, letting the system
                    // reset an existing task for it when needed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getContext(), R.string.app_not_found, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongItemClick(AppModel app) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds a URI such as "package:com.example.notes" so the settings screen opens on
                // that one app.
                Uri packageUri = Uri.parse("package:" + app.getAppPackage());
                intent.setData(packageUri);
                startActivity(intent);
            }
        });
        binding.editTextSearchApps.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters on every keystroke, so the grid follows the text as it is typed.
                searchApps(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.editTextSearchApps.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The search key only closes the keyboard, because filtering has already happened
                // while typing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume so that apps installed or removed in the meantime appear or
        // disappear.
        apps = getApps();
        String keyword = binding.editTextSearchApps.getText().toString();
        // A non-empty search is reapplied to the fresh list so the visible grid keeps matching the
        // box.
        if (!TextUtils.isEmpty(keyword)) {
            searchApps(keyword);
        } else {
            showApps = apps;
            appAdapter.setItems(showApps);
            appAdapter.notifyDataSetChanged();
            setVisibility(showApps.size());
        }
    }

    public void hideKeyboard() {
        // Needs the fragment to be attached, since getActivity supplies the system service.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.editTextSearchApps.getWindowToken(), 0);
        binding.editTextSearchApps.clearFocus();
    }

    private ArrayList<AppModel> getApps() {
        ArrayList<AppModel> apps = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = getContext().getPackageManager();
        // Returns each activity that handles MAIN with LAUNCHER; a package with several such
        // activities yields several rows.
        List<ResolveInfo> appActivities = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : appActivities) {
            // Leaves out this launcher's own entry by comparing package names.
            if (!resolveInfo.activityInfo.packageName.equals("sylelio.taufiq.verticher")) {
                AppModel app = new AppModel();
                app.setAppPackage(resolveInfo.activityInfo.packageName);
                app.setAppActivity(resolveInfo.activityInfo.name);
                app.setAppName(resolveInfo.loadLabel(packageManager));
                app.setAppIcon(resolveInfo.loadIcon(packageManager));
                apps.add(app);
            }
        }
        Collections.sort(apps, new Comparator<AppModel>() {
            @Override
            public int compare(AppModel app1, AppModel app2) {
                // Plain String.compareTo is case-sensitive, so "Zebra" sorts before "alarm"
                // because uppercase letters come first.
                return app1.getAppName().toString().compareTo(app2.getAppName().toString());
            }
        });
        return apps;
    }

    private void searchApps(String keyword) {
        // Typing before the first onResume finds apps null and does nothing.
        if (apps != null) {
            ArrayList<AppModel> searchApps = new ArrayList<>();
            for (AppModel app : apps) {
                // Case-insensitive substring match: "cal" matches both "Calendar" and "Local
                // Radio".
                if (app.getAppName().toString().toLowerCase().contains(keyword.toLowerCase())) {
                    searchApps.add(app);
                }
            }
            showApps = searchApps;
            appAdapter.setItems(showApps);
            appAdapter.notifyDataSetChanged();
            setVisibility(showApps.size());
        }
    }

    private void setVisibility(int size) {
        // Any non-zero count shows the grid; zero shows the empty view instead.
        if (size != 0) {
            binding.recyclerViewApp.setVisibility(View.VISIBLE);
            binding.frameLayoutEmpty.setVisibility(View.GONE);
        } else {
            binding.recyclerViewApp.setVisibility(View.GONE);
            binding.frameLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }
}
