/*
 * Abstract class rather than interface, so a listener must subclass it to receive onIndexChanged.
 */
package com.belnetec.callback;

public abstract class IndexAction {
    public abstract void onIndexChanged(int index);
}
