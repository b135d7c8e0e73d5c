package com.belnetec.models;

/**
 * Text model handed to MediaCallbackAdapter.onBitmapWithModelReady.
 */
public class BasetextModel {
}
