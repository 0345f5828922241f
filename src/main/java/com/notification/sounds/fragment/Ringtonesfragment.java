/*
 * Lists the device's songs with a banner ad underneath and opens the ringtone actions screen for a
 * tapped item, showing an interstitial ad on every even-numbered tap. initUI sets up both ads,
 * resets a tap counter kept in default SharedPreferences, finds the views and builds the list.
 * onResume rebuilds the list again. OnRingtoneItemClickEvent posts reach onEvent through EventBus
 * only between onStart and onStop. When the adapter reports playback, a worker thread polls the
 * shared player Main.mp to move the progress bar, then hides the progress row once playback stops.
 */
package com.notification.sounds.fragment;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.notification.sounds.ListRingtonesAdapter;
import com.notification.sounds.Main;
import com.notification.sounds.R;
import com.notification.sounds.RingtoneActionsActivity;
import com.notification.sounds.direct.SongInfo;
import com.notification.sounds.event.OnRingtoneItemClickEvent;
import com.notification.sounds.start.Util;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class Ringtonesfragment extends Fragment {
    private ListView listView;
    /**
     * Replaced by a fresh Util.getAllSong result on every refreshList call.
     */
    private ArrayList<SongInfo> listSong = new ArrayList<SongInfo>();
    private ListRingtonesAdapter adapter;
    private LinearLayout linearLayout_contentProgress;
    private ProgressBar progressBarParent;
    /**
     * Points at the runnable of the most recent play; each play builds a new one and starts it on
     * its own thread.
     */
    Runnable _progressUpdater;

    private static final int PREFERENCES = Menu.FIRST;
    private static final int QUIT = Menu.FIRST + 1;

    private boolean isVisibleToUser = false;
    private boolean isViewShown = false;
    private InterstitialAd interstitial;
    AdView adView;
    AdRequest adRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.ringtonelist, container, false);
        initUI(rootView);
        if (!isViewShown && isVisibleToUser) {
        }
        return rootView;

    }

    /**
     * Must run before refreshList, which calls listView.setAdapter and so needs listView already
     * found here.
     */
    public void initUI(View rootView) {
        // Load Banner
        adRequest = new AdRequest.Builder().build();
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getActivity().getResources().getString(
                R.string.banner_ad_unit_id));
        // The banner is created in code and appended to this container, so the layout holds no
        // AdView of its own.
        LinearLayout layout = rootView.findViewById(R.id.mainlayout_view);
        layout.addView(adView);
        adView.loadAd(adRequest);

        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(getActivity().getResources().getString(
                R.string.ad_full_id));
        // Preloads so that a tap can show the interstitial at once.
        requestNewInterstitial();

        // Reset the ringtone click counter.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sp.edit();
        // The counter restarts at 0 each time the view is created, so the ad cadence starts over
        // with every new view.
        editor.putInt("ringtoneItemClickCount", 0);
        editor.apply();

        listView = rootView.findViewById(R.id.list);
        progressBarParent = rootView.findViewById(R.id.progressBarParent);

        Resources res = getResources();
        Drawable customProgressBar = res.getDrawable(R.drawable.progressbarstyle);
        progressBarParent.setProgressDrawable(customProgressBar);

        linearLayout_contentProgress = rootView.findViewById(R.id.LL_contentProgressBarParent);

        // Runs after listView, progressBarParent and linearLayout_contentProgress are assigned,
        // because the adapter's play callback uses the last two.
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds a new adapter from a fresh song query, including right after the first
        // onCreateView.
        refreshList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means taps posted while the fragment is
        // stopped never reach onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregister
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus finds this handler by its onEvent name and its OnRingtoneItemClickEvent parameter
     * type.
     */
    public void onEvent(final OnRingtoneItemClickEvent event) {
        // Get the number of clicks.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Reads 0 when the key is missing, so the first tap stores 1.
        int ringtoneItemClickCount = sp.getInt("ringtoneItemClickCount", 0);
        ringtoneItemClickCount++;
        // Increase the click value in the shared preference.
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("ringtoneItemClickCount", ringtoneItemClickCount);
        editor.apply();

        // Show an interstitial ad on every second ringtone click
        if (ringtoneItemClickCount == 2 || (ringtoneItemClickCount != 2 && (ringtoneItemClickCount - 2) % 2 == 0)) {
            if (interstitial.isLoaded()) {
                interstitial.show();
                // The listener is set after show, and the actions screen opens only once the ad
                // closes; event is final so this callback can still read its position.
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        RingtoneActionsActivity.startMe(getActivity(), event.position);
                    }
                });

            } else {
                // When no ad is ready, the screen opens right away and a load starts, so a later
                // even tap may find one ready.
                RingtoneActionsActivity.startMe(getActivity(), event.position);
                requestNewInterstitial();
            }
        }
        else {
            RingtoneActionsActivity.startMe(getActivity(), event.position);
        }
    }

    /**
     * Every call builds a new request and starts a new load on the same InterstitialAd.
     */
    void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);
    }

    private void refreshList() {
        // List all songs
        listSong = Util.getAllSong(getActivity());

        // A new adapter is created on every call instead of refilling the old one, so the play
        // callback is attached again each time.
        adapter = new ListRingtonesAdapter(getActivity(), R.layout.listelement,
                listSong, false);
        adapter.setOnRingtonePlay(new ListRingtonesAdapter.OnRingtonePlay() {
            @Override
            public void onPlay() {
                // VISIBLELAYOUT shows the progress row before the polling thread starts to move
                // the bar.
                VISIBLELAYOUT();
                createProgressParentThread();
            }
        });
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void createProgressParentThread() {

        // Create a thread for updating the progress
        _progressUpdater = new Runnable() {
            public void run() {
                // The outer loop repeats while Main.mp is playing; the inner loop reads the
                // position every 200 ms until playback stops or the position reaches the duration.
                while (Main.mp.isPlaying()) {
                    try {
                        int total = Main.mp.getDuration();
                        int current = 0;
                        progressBarParent.setMax(total);
                        Log.d("ThangTB", "total:" + total);
                        progressBarParent.setIndeterminate(false);

                        // Check this assumption to prevent tracking an
                        // incorrect player:
                        while ((Main.mp != null) && (Main.mp.isPlaying()) && (current < total)) {
                            try {

                                // The 200 ms sleep sets the update rate; a 3000 ms sound gets
                                // about 15 progress updates.
                                Thread.sleep(200);
                                current = Main.mp.getCurrentPosition();
                                progressBarParent.setProgress(current);
                            } catch (InterruptedException e) {

                            } catch (Exception e) {

                            }
                        }

                    } catch (Exception e) {

                    }
                }
                // When playback has ended, GONELAYOUT hides the row; an exception from it, such as
                // a null activity after detach, is caught and printed here.
                if (!Main.mp.isPlaying()) {
                    try {

                        Log.d("ThangTB", "callllllllllllllllll");
                        Ringtonesfragment.this.GONELAYOUT();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        };
        Thread thread = new Thread(_progressUpdater);
        thread.start();
    }

    /**
     * Called from the worker thread, so the view changes are posted to the UI thread; getActivity
     * must not be null when this runs.
     */
    public void GONELAYOUT() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarParent.setProgress(0);
                linearLayout_contentProgress.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Resets the bar to 0 and shows the row on the UI thread before each new play's polling
     * begins.
     */
    public void VISIBLELAYOUT() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarParent.setProgress(0);
                linearLayout_contentProgress.setVisibility(View.VISIBLE);
            }
        });
    }


}
