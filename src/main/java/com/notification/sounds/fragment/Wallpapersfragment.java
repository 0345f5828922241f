/*
 * Lists the file names found in the app's "wallpaper" assets folder in a vertical RecyclerView
 * with a banner ad, and opens the wallpaper actions screen for a tapped thumbnail. initUI loads
 * the banner, preloads an interstitial, reads the asset names and gives them, with a computed
 * thumbnail size, to WallpaperslistAdapter, which reports taps to onThumbClickListener. On each
 * tap the interstitial is shown if loaded and the actions screen opens after it closes; otherwise
 * the screen opens at once and a new ad is requested.
 */
package com.notification.sounds.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.notification.sounds.R;
import com.notification.sounds.WallpaperActionsActivity;
import com.notification.sounds.WallpaperslistAdapter;
import com.notification.sounds.callback.OnThumbClickListener;
import com.notification.sounds.start.SimpleDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;

public class Wallpapersfragment extends Fragment {

    private RecyclerView recycler_view;
    /**
     * Replaced in initUI by the list from listAssetFiles.
     */
    private ArrayList<String> fileNames = new ArrayList<String>();

    private LinearLayoutManager mLinearLayoutManager;

    private WallpaperslistAdapter mWallpapersAdapter;

    private boolean isVisibleToUser = false;
    private boolean isViewShown = false;
    private InterstitialAd interstitial;
    AdView adView;
    AdRequest adRequest;

    /**
     * Maps the tapped position to its file name through the adapter; fileName is final so the
     * ad-close callback can use it.
     */
    public OnThumbClickListener onThumbClickListener = new OnThumbClickListener() {

        @Override
        public void onThumbClick(int totalItems, int position) {
            final String fileName = mWallpapersAdapter.getModelAt(position);
            if (interstitial.isLoaded()) {
                interstitial.show();
                // The listener is set after show, so the actions screen starts only when the ad is
                // closed, and a new ad then begins loading.
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        WallpaperActionsActivity.startMe(getActivity(), fileName);
                    }
                });

            } else {
                // With no ad ready, the screen opens immediately and a load is started for the
                // next tap.
                WallpaperActionsActivity.startMe(getActivity(), fileName);
                requestNewInterstitial();

            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wallpapaerslist, container, false);
        initUI(rootView);
        if (!isViewShown && isVisibleToUser) {
        }
        return rootView;

    }

    private void initUI(View rootView) {
        // Load Banner
        adRequest = new AdRequest.Builder().build();
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getActivity().getResources().getString(
                R.string.banner_ad_unit_id));
        LinearLayout layout = rootView.findViewById(R.id.mainlayout_view_wall);
        layout.addView(adView);
        adView.loadAd(adRequest);

        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(getActivity().getResources().getString(
                R.string.ad_full_id));
        requestNewInterstitial();

        fileNames.clear();
        // clear acts on the old list, which this assignment then replaces with a new one.
        fileNames = listAssetFiles("wallpaper");
        recycler_view = rootView.findViewById(R.id.recycler_view);

        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(mLinearLayoutManager);

        // The thumbnail size comes from the full display width, not from the RecyclerView's width.
        mWallpapersAdapter = new WallpaperslistAdapter(getActivity(), getGridItemSize(), fileNames);
        recycler_view.setAdapter(mWallpapersAdapter);
        // The adapter calls onThumbClickListener with the tapped position.
        mWallpapersAdapter.setOnThumbClickListener(onThumbClickListener);
        recycler_view.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
    }

    /**
     * Each call starts a new load on the same InterstitialAd using a fresh request.
     */
    void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);
    }

    /**
     * Subtracts 30 px from the display width and splits the rest in three with integer division,
     * e.g. 1080 gives 1050/3 = 350 and 720 gives 690/3 = 230.
     */
    public static int getGridItemSize() {
        return (Resources.getSystem().getDisplayMetrics().widthPixels - 30)/3 ;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Returns the entry names directly under the given asset path, one level deep, in the order
     * AssetManager.list gives them.
     */
    private ArrayList<String> listAssetFiles(String path) {
        ArrayList<String> listFile = new ArrayList<>();

        try {
            String[] list = getActivity().getAssets().list(path);
            // An empty folder or missing path yields an empty list, and an IOException leaves it
            // empty too.
            if (list.length > 0) {
                // This is a folder
                for (String file : list) {
                    Log.w("file", file);
                    listFile.add(file);
                }
            }
        } catch (IOException e) {
        }

        return listFile;
    }

}
