/*
 * Holds a tapped ringtone's list position, which Ringtonesfragment.onEvent reads through EventBus.
 */
package com.notification.sounds.event;

public class OnRingtoneItemClickEvent {
    public int position;
}
