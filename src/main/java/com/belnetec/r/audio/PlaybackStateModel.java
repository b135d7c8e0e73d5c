/*
 * An observable playback state for data binding. The state is held as an int, and observers are
 * told of changes through notifyPropertyChanged. The value -1 means no state has been set.
 */
package com.belnetec.r.audio;

import androidx.databinding.BaseObservable;

public class PlaybackStateModel extends BaseObservable {
    private int state = -1;

    public static PlaybackStateModel newInstance() {
        return new PlaybackStateModel();
    }

    /**
     * Observers are notified only when notifyUpdate is true. setState always notifies.
     */
    public void setStateAndNotify(int state, boolean notifyUpdate) {
        this.state = state;

        if (notifyUpdate) {
            notifyPropertyChanged(6);
        }
    }

    public void setState(int state) {
        setStateAndNotify(state, true);
    }

    public int getState() {
        return state;
    }

    public boolean isStopped() {
        return state == 4;
    }

    public boolean isPlaying() {
        return state == 1;
    }

    public boolean hasState() {
        return state != -1;
    }
}
