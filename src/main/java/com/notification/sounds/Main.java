/*
 * Starts the app on a two-page pager: page 0 is Ringtonesfragment and page 1 is
 * Wallpapersfragment, each titled from a string resource. The static mp is the single preview
 * player that the ringtone list adapter replaces.
 */
package com.notification.sounds;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.notification.sounds.fragment.Ringtonesfragment;
import com.notification.sounds.fragment.Wallpapersfragment;

/**
 * The start: a pager with the Ringtones and Wallpapers pages.
 */
public class Main extends FragmentActivity {
    /** The player of the ringtone previews, which Ringtonesfragment polls. */
    public static MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks for a page only when its FragmentManager has no
                // fragment for that position yet, so building a new one here is expected. Every
                // position other than 0 gives the wallpaper page.
                return position == 0 ? new Ringtonesfragment() : new Wallpapersfragment();
            }

            @Override
            public int getCount() {
                // Must match the two positions that getItem and getPageTitle handle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.ringtones : R.string.wallpapers);
            }
        });
    }
}
