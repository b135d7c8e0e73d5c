/*
 * Checks ActionQueue's FIFO order, its handling of null and empty state, and the rule that a
 * coalesced action replaces only the last queued action of the same type.
 */
package com.belnetec.videoeditor.mediaframework.player;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ActionQueueTest {

    @Test
    public void actionsComeOutInOrderAndCoalesceOnlyOntoTheTail() {
        Runnable a = () -> { };
        Runnable b = () -> { };
        Runnable b2 = () -> { };
        ActionQueue queue = new ActionQueue();
        // A null is not queued; dequeue on an empty queue returns null.
        queue.enqueue(null);
        assertNull(queue.dequeue());
        queue.enqueueCoalesced(new ActionQueue.QueuedAction(1, a));
        queue.enqueue(new ActionQueue.QueuedAction(2, b));
        // The tail is type 2 (b), so b2 replaces it instead of adding a new action.
        queue.enqueueCoalesced(new ActionQueue.QueuedAction(2, b2));
        // The tail is now type 2, so this type 1 action is appended even though an earlier type 1
        // is still queued.
        queue.enqueueCoalesced(new ActionQueue.QueuedAction(1, a));
        assertSame(a, queue.dequeue().task);
        assertSame(b2, queue.dequeue().task);
        assertSame(a, queue.dequeue().task);
        assertNull(queue.dequeue());

        queue.enqueue(new ActionQueue.QueuedAction(3, a));
        // clear drops anything still pending.
        queue.clear();
        assertNull(queue.dequeue());
    }
}
