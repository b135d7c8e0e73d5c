/*
 * Holds playback actions in first-in, first-out order, each a type number and a Runnable. Every
 * method is synchronized on the queue, so producers and the consumer can share it across threads.
 * dequeue returns null once the queue is empty, and null actions are ignored on enqueue.
 */
package com.belnetec.videoeditor.mediaframework.player;

import java.util.LinkedList;
import java.util.List;

/**
 * Class which queues up playback actions.
 */
public class ActionQueue {

    public static class QueuedAction {
        public int type;
        public Runnable task;
        public QueuedAction(int type, Runnable task) {
            this.type = type;
            this.task = task;
        }
    }

    // Manager of queued actions
    private List<QueuedAction> actions = new LinkedList<>();

    public synchronized void enqueue(QueuedAction action) {
        if (action == null)
            return;

        actions.add(action);
    }

    /**
     * Only the last queued action is checked: if it has the same type, its task is replaced and
     * the passed action object is dropped. Queuing types 1, 2, then 2 again leaves two entries,
     * the second running the newest task.
     */
    public synchronized void enqueueCoalesced(QueuedAction action) {
        if (action == null)
            return;

        if (actions.size() > 0) {
            QueuedAction prevAction = actions.get(actions.size()-1);
            if(prevAction.type == action.type) {
                prevAction.task = action.task;
                return;
            }
        }

        actions.add(action);
    }


    public synchronized void clear() {
        actions.clear();
    }


    public synchronized QueuedAction dequeue() {
        if (actions.size() == 0)
            return null;

        QueuedAction action = actions.get(0);
        actions.remove(0);
        return action;
    }

}
