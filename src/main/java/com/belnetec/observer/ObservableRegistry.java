/*
 * Keeps one process-wide map from an owner object to that owner's map of string keys to
 * ObservableValue, and pushes values into those observables. publish looks up the owner's map,
 * then the key's ObservableValue, stores the attributes on it and calls notifyObservers with the
 * value. A null owner skips the single lookup and delivers to that key under every owner.
 * unregister drops an owner's whole key map at once, so later publishes for it find nothing and
 * return quietly.
 */
package com.belnetec.observer;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ObservableRegistry
{
    /**
     * createInstance assigns this field itself and also returns it, so the observers map exists
     * before any static method can run.
     */
    private static ObservableRegistry instance = createInstance();

    /**
     * A ConcurrentHashMap, so null owners can't be stored or looked up, and iteration in publish
     * doesn't fail while other threads change the map.
     */
    private Map<Object, Map<String, ObservableValue>> observers;

    public static void unregister(Object owner)
    {
        // An unknown owner is a no-op; a null owner throws NullPointerException, since
        // ConcurrentHashMap rejects null keys.
        instance.observers.remove(owner);
    }

    /**
     * Passes null attributes, which replaces whatever attributes an earlier publish left on the
     * observable.
     */
    public static void publish(Object owner, String key, Object value)
    {
        publish(owner, key, value, null);
    }

    // A null owner broadcasts the value to every registered owner's observable for the key.
    public static void publish(Object owner, String key, Object value, Map<String, String> attributes)
    {
        Object localObject;
        ObservableValue localObservableValue;
        if (owner == null)
        {
            // The loop leaves only through the return, so a null owner never reaches the
            // single-owner lookup below, where ConcurrentHashMap would reject it.
            Iterator localIterator = instance.observers.keySet().iterator();
            while (true)
            {
                if (!localIterator.hasNext())
                    return;
                localObject = localIterator.next();
                Map localMap = instance.observers.get(localObject);
                // An owner removed by another thread after the iterator returned it gives null
                // here and is skipped.
                if (localMap == null)
                    continue;
                localObservableValue = (ObservableValue)localMap.get(key);
                if (localObservableValue == null)
                    continue;
                // The attributes stay on the shared ObservableValue after notification until the
                // next publish for that key overwrites them.
                localObservableValue.attributes = attributes;
                localObservableValue.notifyObservers(value);
            }
        }
        localObject = instance.observers.get(owner);
        if (localObject == null)
            return;
        localObservableValue = (ObservableValue)((Map)localObject).get(key);
        if (localObservableValue == null)
            return;
        localObservableValue.attributes = attributes;
        localObservableValue.notifyObservers(value);
    }

    private static ObservableRegistry createInstance()
    {
        instance = new ObservableRegistry();
        instance.observers = new ConcurrentHashMap();
        return instance;
    }
}
