/*
 * Exposes a single static initialize method that takes a Context; its body runs no statements.
 */
package com.belnetec.videoeditor.manager;

import android.content.Context;

public class ManagerInitializer {

    public static void initialize(Context context) {
    }
}
