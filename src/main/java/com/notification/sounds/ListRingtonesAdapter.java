/*
 * Fills one list row per SongInfo from the given row layout, which must hold a title TextView and
 * a play view. The play control swaps a new player into the shared static Main.mp and then calls
 * the registered OnRingtonePlay. A tap on the row itself only posts the row's position on the
 * default EventBus for whoever subscribes.
 */
package com.notification.sounds;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.notification.sounds.direct.SongInfo;
import com.notification.sounds.event.OnRingtoneItemClickEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Ringtone rows with a Play button that previews in Main.mp; a tap posts OnRingtoneItemClickEvent.
 */
public class ListRingtonesAdapter extends ArrayAdapter<SongInfo> {
    private final int resource;
    private OnRingtonePlay onRingtonePlay;

    public interface OnRingtonePlay {
        void onPlay();
    }

    /**
     * resource is kept as the row layout that getView inflates.
     */
    public ListRingtonesAdapter(Context context, int resource, ArrayList<SongInfo> songs, boolean flag) {
        super(context, resource, songs);
        this.resource = resource;
    }

    public void setOnRingtonePlay(OnRingtonePlay onRingtonePlay) {
        this.onRingtonePlay = onRingtonePlay;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, but the text and both listeners are set again on
        // every call, so a row never keeps an older song.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        final SongInfo song = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(song.title);
        convertView.findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Main.mp changes before the old player stops, so no poll finds it stopped.
                MediaPlayer player = MediaPlayer.create(getContext(), song.uri);
                player.start();
                MediaPlayer previous = Main.mp;
                Main.mp = player;
                if (previous != null) {
                    previous.stop();
                    previous.release();
                }
                // Runs after Main.mp already holds the new player, so the callback can read it.
                onRingtonePlay.onPlay();
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnRingtoneItemClickEvent event = new OnRingtoneItemClickEvent();
                // position is the adapter position captured when the row was bound, so a tap on
                // the second row posts 1.
                event.position = position;
                EventBus.getDefault().post(event);
            }
        });
        return convertView;
    }
}
