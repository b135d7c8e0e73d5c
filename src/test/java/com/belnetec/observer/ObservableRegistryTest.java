package com.belnetec.observer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObservableRegistryTest {

    /** The registry has no register method, so the test puts an owner's observable in its map. */
    @SuppressWarnings("unchecked")
    private static List<String> observe(Object owner, String key) throws Exception {
        Field instance = ObservableRegistry.class.getDeclaredField("instance");
        Field observers = ObservableRegistry.class.getDeclaredField("observers");
        instance.setAccessible(true);
        observers.setAccessible(true);
        Map<Object, Map<String, ObservableValue>> map = (Map<Object, Map<String, ObservableValue>>) observers.get(instance.get(null));
        ObservableValue value = new ObservableValue();
        List<String> seen = new ArrayList<>();
        value.addObserver((o, arg) -> seen.add(arg + " " + ((ObservableValue) o).attributes));
        map.computeIfAbsent(owner, k -> new HashMap<>()).put(key, value);
        return seen;
    }

    @Test
    public void publishReachesOneOwnerOrEveryOwner() throws Exception {
        Object a = new Object(), b = new Object();
        List<String> seenByA = observe(a, "zoom"), seenByB = observe(b, "zoom");

        ObservableRegistry.publish(a, "zoom", 2);
        ObservableRegistry.publish(null, "zoom", 3, Collections.singletonMap("by", "pinch"));
        ObservableRegistry.publish(b, "scroll", 4);
        ObservableRegistry.unregister(a);
        ObservableRegistry.publish(null, "zoom", 5);
        ObservableRegistry.unregister(b);

        assertEquals("[2 null, 3 {by=pinch}]", seenByA.toString());
        assertEquals("[3 {by=pinch}, 5 null]", seenByB.toString());
    }
}
