/*
 * Takes a list position from its intent, looks the song up again through Util.getAllSong and shows
 * its title. Each of the three layout buttons then stores that song's Uri as the device default
 * for one sound type and toasts the button's label with the title.
 */
package com.notification.sounds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.notification.sounds.direct.SongInfo;
import com.notification.sounds.start.Util;

/**
 * Sets one ringtone as the default ringtone, notification sound or alarm.
 */
public class RingtoneActionsActivity extends Activity {
    private static final String POSITION = "position";
    private SongInfo song;

    public static void startMe(Context context, int position) {
        context.startActivity(new Intent(context, RingtoneActionsActivity.class).putExtra(POSITION, position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ringtone_actions);
        // The position indexes a fresh query of the same ringtone list, in the order Util returns
        // it; a missing extra means position 0.
        song = Util.getAllSong(this).get(getIntent().getIntExtra(POSITION, 0));
        ((TextView) findViewById(R.id.title)).setText(song.title);
    }

    /** Called by the three buttons of the layout. */
    public void setAs(View button) {
        // Any id other than ringtone or notification falls through to alarm.
        int type = button.getId() == R.id.ringtone ? RingtoneManager.TYPE_RINGTONE
                : button.getId() == R.id.notification ? RingtoneManager.TYPE_NOTIFICATION
                : RingtoneManager.TYPE_ALARM;
        RingtoneManager.setActualDefaultRingtoneUri(this, type, song.uri);
        Toast.makeText(this, ((Button) button).getText() + ": " + song.title, Toast.LENGTH_SHORT).show();
    }
}
