/*
 * Abstract task with start, update and stop hooks; by default delay is 0, period 1 and reset does
 * nothing.
 */
package com.belnetec;

public abstract class TimedTask {
    public abstract void onStart();

    public abstract void onUpdate();

    public abstract void onStop();

    public void reset() {
    }

    public long getDelay() {
        return 0;
    }

    public long getPeriod() {
        return period;
    }

    private long period = 1;
}
