/*
 * Checks that PlaybackStateModel starts with no state and reports playing or stopped from the
 * numeric state. Property-change callbacks fire only for changes that are not silenced.
 */
package com.belnetec.r.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.databinding.Observable;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PlaybackStateModelTest {

    @Test
    public void stateChangesNotifyUnlessSilent() {
        PlaybackStateModel model = PlaybackStateModel.newInstance();
        List<Integer> notified = new ArrayList<>();
        model.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                notified.add(propertyId);
            }
        });
        assertFalse(model.hasState());
        model.setState(1);
        assertTrue(model.isPlaying());
        // Passing false switches to the stopped state without a callback, so the one entry
        // recorded comes from setState(1).
        model.setStateAndNotify(4, false);
        assertTrue(model.isStopped());
        assertFalse(model.isPlaying());
        assertEquals("[6]", notified.toString());
    }
}
