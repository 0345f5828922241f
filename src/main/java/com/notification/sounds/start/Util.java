/*
 * Reads every ringtone type the device offers through RingtoneManager and turns each cursor row
 * into a SongInfo.
 */
package com.notification.sounds.start;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;

import com.notification.sounds.direct.SongInfo;

import java.util.ArrayList;

public class Util {

    /**
     * The device's ringtones of all types, in the order the device lists them.
     */
    public static ArrayList<SongInfo> getAllSong(Context context) {
        ArrayList<SongInfo> songs = new ArrayList<SongInfo>();
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(RingtoneManager.TYPE_ALL);
        Cursor cursor = manager.getCursor();
        while (cursor.moveToNext()) {
            songs.add(new SongInfo(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX),
                    manager.getRingtoneUri(cursor.getPosition())));
        }
        cursor.close();
        return songs;
    }
}
