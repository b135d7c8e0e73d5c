/*
 * Keeps records for three sticker lists (saved, favorite and downloaded) in a StickerStore and
 * mirrors each list's ids in an in-memory map. Adds start a new thread that writes to the store
 * and only then records the id; removals run on the caller's thread. Loads read a list on a
 * background thread and post it to the main looper, so callback code runs on the UI thread. The
 * single instance is created lazily, and its constructor also runs ResourceInitializer.
 */
package com.belnetec.videoeditor.manager;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.belnetec.application.BaseApplication;
import com.belnetec.resources.ResourceInitializer;
import com.belnetec.storage.db.StickerStore;
import com.belnetec.view.stickers.Sticker;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class StickerCacheManager {
    private static StickerCacheManager instance = null;

    /**
     * Used as id sets, since every stored value is 0; concurrent maps because the add threads
     * write to them.
     */
    private ConcurrentHashMap<String, Integer> savedStickers = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Integer> favoriteStickers = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Integer> downloadedStickers = new ConcurrentHashMap<>();
    private StickerStore stickerStore;

    private StickerCacheManager() {
        stickerStore = new StickerStore(BaseApplication.getInstance());
        ResourceInitializer.initialize();
    }

    public static StickerCacheManager getInstance() {
        if (instance == null) {
            instance = new StickerCacheManager();
        }
        return instance;
    }

    /**
     * Returns before the write finishes, and the id appears in savedStickers only after the store
     * call returns.
     */
    public void saveSticker(Sticker sticker, String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                stickerStore.addSavedSticker(sticker, path);
                savedStickers.put(sticker.getId(), 0);
            }
        }).start();
    }

    /**
     * Runs the store delete on the caller's thread before dropping the id from the map.
     */
    public void removeSavedSticker(String stickerId) {
        stickerStore.deleteSavedSticker(stickerId);
        savedStickers.remove(stickerId);
    }

    public void removeFavoriteSticker(String stickerId) {
        stickerStore.deleteFavoriteSticker(stickerId);
        favoriteStickers.remove(stickerId);
    }

    public void removeDownloadedSticker(String stickerId) {
        stickerStore.deleteDownloadedSticker(stickerId);
        downloadedStickers.remove(stickerId);
    }

    public void saveFavoriteSticker(Sticker sticker, String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                stickerStore.addFavoriteSticker(sticker, path);
                favoriteStickers.put(sticker.getId(), 0);
            }
        }).start();
    }

    public void loadSavedStickers(final Response.Listener listener, Response.ErrorListener errorListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList stickers = stickerStore.getSavedStickers();
                // Posting to the main looper delivers the list on the UI thread, whichever thread
                // the read ran on.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        listener.onResponse(stickers);
                    }
                });
            }
        }).start();
    }

    public void loadFavoriteStickers(final Response.Listener listener, Response.ErrorListener errorListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList stickers = stickerStore.getFavoriteStickers();
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        listener.onResponse(stickers);
                    }
                });
            }
        }).start();
    }

    /**
     * Asks the store directly and passes checkFile through; the in-memory maps are not consulted.
     */
    public int getStickerState(Sticker sticker, boolean checkFile) {
        return stickerStore.getStickerState(sticker.getId(), checkFile);
    }

    /**
     * Same pattern as saveSticker, filling downloadedStickers.
     */
    public void saveDownloadedSticker(Sticker sticker, String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                stickerStore.addDownloadedSticker(sticker, path);
                downloadedStickers.put(sticker.getId(), 0);
            }
        }).start();
    }

    /**
     * Same thread and main-looper handoff as loadSavedStickers, reading downloaded stickers.
     */
    public void loadDownloadedStickers(final Response.Listener listener, Response.ErrorListener errorListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList stickers = stickerStore.getDownloadedStickers();
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        listener.onResponse(stickers);
                    }
                });
            }
        }).start();
    }
}
