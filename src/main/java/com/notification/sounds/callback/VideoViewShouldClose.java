package com.notification.sounds.callback;

/**
 * Implemented by Wallpapersfragment, whose handler uses only mPosition.
 */
public interface VideoViewShouldClose {

    public abstract void ClickOnThumbShouldCloseVideo(int Totalitems, int mPosition);

}
