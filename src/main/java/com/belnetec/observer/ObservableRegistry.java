package com.belnetec.observer;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static registry of observable values, keyed by owner object and then by a string key; every
 * method works on the single shared instance.
 */
public class ObservableRegistry
{
    private static ObservableRegistry instance = createInstance();

    private Map<Object, Map<String, ObservableValue>> observers;

    public static void unregister(Object paramObject)
    {
        // Drops every observable of the owner at once. A null owner throws, since
        // ConcurrentHashMap rejects null keys.
        instance.observers.remove(paramObject);
    }

    public static void publish(Object paramObject1, String paramString, Object paramObject2)
    {
        // Publishes with null attributes, which replaces any attributes left on the observable by
        // an earlier publish.
        publish(paramObject1, paramString, paramObject2, null);
    }

    // A null owner broadcasts the value to every registered owner's observable for the key.
    public static void publish(Object paramObject1, String paramString, Object paramObject2, Map<String, String> paramMap)
    {
        Object localObject;
        ObservableValue localObservableValue;
        if (paramObject1 == null)
        {
            Iterator localIterator = instance.observers.keySet().iterator();
            while (true)
            {
                if (!localIterator.hasNext())
                    return;
                localObject = localIterator.next();
                Map localMap = instance.observers.get(localObject);
                // The owner may have been removed between reading the key set and this lookup.
                if (localMap == null)
                    continue;
                localObservableValue = (ObservableValue)localMap.get(paramString);
                if (localObservableValue == null)
                    continue;
                // Attributes are set before notifying so observers can read them during the
                // callback.
                localObservableValue.attributes = paramMap;
                localObservableValue.notifyObservers(paramObject2);
            }
        }
        // Reached only with a non-null owner, because the broadcast loop returns by itself. An
        // unknown owner or key is ignored.
        localObject = instance.observers.get(paramObject1);
        if (localObject == null)
            return;
        localObservableValue = (ObservableValue)((Map)localObject).get(paramString);
        if (localObservableValue == null)
            return;
        localObservableValue.attributes = paramMap;
        localObservableValue.notifyObservers(paramObject2);
    }

    private static ObservableRegistry createInstance()
    {
        instance = new ObservableRegistry();
        // A ConcurrentHashMap lets publish walk the owners while other threads register or
        // unregister, without a ConcurrentModificationException.
        instance.observers = new ConcurrentHashMap();
        return instance;
    }
}
