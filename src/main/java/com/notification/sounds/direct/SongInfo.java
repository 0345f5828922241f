/*
 * Holds the title and Uri of one ringtone in final fields; the Uri is used to play and set it.
 */
package com.notification.sounds.direct;

import android.net.Uri;

/**
 * One ringtone of the device.
 */
public class SongInfo {
    public final String title;
    public final Uri uri;

    public SongInfo(String title, Uri uri) {
        this.title = title;
        this.uri = uri;
    }
}
