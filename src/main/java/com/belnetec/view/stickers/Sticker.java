package com.belnetec.view.stickers;

/**
 * Sticker handed to MediaCallbackAdapter.onStickerImported.
 */
public class Sticker {
}
