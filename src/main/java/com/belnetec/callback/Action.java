/*
 * Callback with one execute method taking no arguments and returning nothing.
 */
package com.belnetec.callback;

public interface Action {
    public void execute();
}
