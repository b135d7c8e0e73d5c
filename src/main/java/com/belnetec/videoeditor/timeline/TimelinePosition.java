/*
 * Holds an observable timeline time, starting at zero when built with createDefault.
 */
package com.belnetec.videoeditor.timeline;

import androidx.databinding.BaseObservable;

import com.belnetec.timeline.model.TimeValue;

public class TimelinePosition extends BaseObservable {

    private TimeValue position;

    public TimelinePosition(TimeValue position) {
        this.position = position;
    }

    public static TimelinePosition createDefault() {
        return new TimelinePosition(TimeValue.zero());
    }


    /**
     * Observers hear of the change only when notify is true, so passing false updates the value
     * silently.
     */
    public void setPosition(TimeValue position, boolean notify) {
        this.position = position;
        if (notify)
            notifyPropertyChanged(8);
    }

    public TimeValue getPosition() {
        return position;
    }
}
