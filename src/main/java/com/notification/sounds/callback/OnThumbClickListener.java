/*
 * Callback for a thumbnail tap, giving the total item count and the tapped position.
 */
package com.notification.sounds.callback;

/**
 * Implemented by Wallpapersfragment, whose handler uses only position.
 */
public interface OnThumbClickListener {

    public abstract void onThumbClick(int totalItems, int position);

}
