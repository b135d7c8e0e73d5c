package com.belnetec.observer;

import java.util.Map;
import java.util.Observable;

/**
 * One value published through ObservableRegistry; attributes carry the publisher's extra details
 * for the observers to read while they are notified.
 */
public class ObservableValue extends Observable {
    public Map<String, String> attributes;

    @Override
    public void notifyObservers(Object value) {
        setChanged();
        super.notifyObservers(value);
    }
}
