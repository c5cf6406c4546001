/*
 * Hosts a ViewPager filled by MainPagerAdapter, whose page 1 is cast to AppFragment, and keeps the
 * wallpaper scrolling with the pages. A back press and a new MAIN intent, such as pressing Home
 * while already in front, both return the pager to page 0 instead of leaving the activity.
 * Switching to page 0 also hides the keyboard on page 1.
 */
package sylelio.taufiq.verticher.activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import sylelio.taufiq.verticher.R;
import sylelio.taufiq.verticher.databinding.ActivityMainBinding;

public class MainActivity extends AppCompatActivity {
    private ActivityMainBinding binding;
    private MainPagerAdapter mainPagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(mainPagerAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The x offset is the page position plus its fraction, so halfway between page 0
                // and page 1 gives 0.5; the y offset stays 0.
                WallpaperManager.getInstance(getBaseContext()).setWallpaperOffsets(binding.viewPager.getWindowToken(), (position + positionOffset) / 1f, 0);
            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 may not have been created yet, hence the null check before the cast.
                if (position == 0 && mainPagerAdapter.getFragment(1) != null) {
                    ((AppFragment) mainPagerAdapter.getFragment(1)).hideKeyboard();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity; it only returns to page 0.
        appToHome();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An already running instance receives MAIN here, for example when Home is pressed again.
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            appToHome();
        }
    }

    private void appToHome() {
        int currentItem = binding.viewPager.getCurrentItem();
        // Scrolls with animation only when not already on page 0.
        if (currentItem != 0) {
            binding.viewPager.setCurrentItem(0, true);
        }
    }
}
