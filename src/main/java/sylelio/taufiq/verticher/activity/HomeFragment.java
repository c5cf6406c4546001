/*
 * Home page that shows the clock, date and battery level. Two broadcast receivers are registered
 * in onCreate and removed in onDestroy. Battery changes update the percentage, and the per-minute
 * time tick refreshes the clock. onViewCreated draws the time once so the clock is not blank
 * before the first tick. A long press anywhere on the container opens the system wallpaper picker.
 */
package sylelio.taufiq.verticher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import sylelio.taufiq.verticher.R;
import sylelio.taufiq.verticher.databinding.FragmentHomeBinding;

public class HomeFragment extends Fragment {
    private FragmentHomeBinding binding;
    private BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the raw level extra as is, falling back to 0 when the extra is absent.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            updateBatteryInfo(level);
        }
    }, timeInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateTimeInfo();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContext() != null) {
            // Registered on the context rather than a view, so they stay active from onCreate
            // until onDestroy.
            getContext().registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // TIME_TICK is sent once a minute and is only delivered to receivers registered at
            // runtime like this one.
            getContext().registerReceiver(timeInfoReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.constraintLayoutContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
                startActivity(intent);
                return true;
            }
        });
        updateTimeInfo();
    }

    @Override
    public void onDestroy() {
        // Unregisters only while a context is still available, pairing with the registration in
        // onCreate.
        if (getContext() != null) {
            if (batteryInfoReceiver != null) {
                getContext().unregisterReceiver(batteryInfoReceiver);
            }
            if (timeInfoReceiver != null) {
                getContext().unregisterReceiver(timeInfoReceiver);
            }
        }
        super.onDestroy();
    }

    private void updateBatteryInfo(int level) {
        // The doubled percent sign yields a literal one: level 57 shows "57%".
        binding.textViewBattery.setText(String.format("%s%%", String.valueOf(level)));
    }

    private void updateTimeInfo() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // The formats use a fixed US locale; at 14:05 on Monday 3 March they give "2:05", "PM" and
        // "Monday, March 3".
        SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("h:mm", Locale.US);
        SimpleDateFormat simpleDateFormatAmpm = new SimpleDateFormat("a", Locale.US);
        SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("EEEE, MMMM d", Locale.US);
        String stringTime = simpleDateFormatTime.format(date);
        String stringAmpm = simpleDateFormatAmpm.format(date);
        String stringDate = simpleDateFormatDate.format(date);
        binding.textViewTime.setText(stringTime);
        binding.textViewAmpm.setText(stringAmpm);
        binding.textViewDate.setText(stringDate);
    }
}
