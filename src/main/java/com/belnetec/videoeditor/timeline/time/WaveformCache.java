/*
 * Keeps waveform data for video clips in memory, keyed by clip id, and produces missing ones in
 * the background one at a time. requestWaveform answers from the in-memory map, else from a saved
 * .wfm file, else adds the listener to a pending request for the same key, else queues a new
 * request. processNext takes the oldest queued request and runs a WaveformGenerator on it; after
 * the result is stored, saved and delivered, it posts processNextTask so the next request starts.
 * The busy flag keeps one generator running at a time, and the handler is bound to the looper of
 * the thread that constructs the cache.
 */
package com.belnetec.videoeditor.timeline.time;

import android.os.Handler;

import com.belnetec.application.BaseApplication;
import com.belnetec.r.k.common.FileUtils;
import com.belnetec.timeline.model.TimeValue;
import com.belnetec.videoeditor.timeline.clip.ItemClip;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaveformCache {
    private static WaveformCache instance;

    /**
     * Set when processNext starts a generator and cleared when its prepare fails, or when it
     * finishes or is cancelled; while set, processNext returns without work.
     */
    public boolean busy = false;
    public Runnable processNextTask = new Runnable() {
        @Override
        public void run() {
            processNext();
        }
    };

    public Map<String, WaveformData> waveforms = new HashMap<>();

    private static class PendingRequest {
        public String key;
        public String mediaPath;
        public TimeValue duration;
        public String waveformPath;
        public List<Listener> listeners = new ArrayList<>();

        public PendingRequest(String key, String mediaPath, TimeValue duration, String waveformPath) {
            this.key = key;
            this.mediaPath = mediaPath;
            this.duration = duration;
            this.waveformPath = waveformPath;
        }
    }

    /**
     * Requests in arrival order; pendingByKey maps each key to its request so that duplicates join
     * it instead of queueing again.
     */
    private List<PendingRequest> pending = new ArrayList<>();
    public Map<String, PendingRequest> pendingByKey = new HashMap<>();
    public Handler handler = new Handler();
    private String waveformDir;

    public WaveformCache() {
        busy = false;
        waveformDir = BaseApplication.getInstance().getFilesDir() + File.separator + "waveforms";
        FileUtils.createDirectory(waveformDir);
    }

    public static WaveformCache getInstance() {
        if (instance == null) {
            instance = new WaveformCache();
        }
        return instance;
    }

    public void request(ItemClip clipInstance, Listener listener) {
        // Only video clips are handled; any other clip, or null, is ignored and the listener is
        // never called.
        if (clipInstance != null && clipInstance.isVideo()) {
            String key = String.valueOf(clipInstance.getId());
            String mediaPath = clipInstance.getPath();
            TimeValue duration = clipInstance.getDuration();
            String waveformPath = buildWaveformPath(clipInstance);
            requestWaveform(key, mediaPath, duration, waveformPath, listener);
        }
    }

    public void requestWaveform(String key, String mediaPath, TimeValue duration, String waveformPath, Listener listener) {
        if (waveforms.containsKey(key)) {
            if (listener != null) {
                // A memory hit calls the listener at once, on the caller's thread.
                listener.onReady(waveforms.get(key));
            }
            return;
        }
        if (waveformPath != null && FileUtils.fileExists(waveformPath)) {
            // 25 matches the per-peak interval the generator uses, and load then replaces the
            // sample count and interval with those stored in the file. If load fails it deletes
            // the file, and the request falls through to generation.
            WaveformData data = new WaveformData(duration, 25);
            if (data.load(waveformPath)) {
                waveforms.put(key, data);
                if (listener != null) {
                    listener.onReady(data);
                }
                return;
            }
        }
        if (pendingByKey.containsKey(key)) {
            if (listener != null) {
                PendingRequest request = pendingByKey.get(key);
                request.listeners.add(listener);
            }
            return;
        }
        PendingRequest request = new PendingRequest(key, mediaPath, duration, waveformPath);
        if (listener != null) {
            request.listeners.add(listener);
        }
        pending.add(request);
        pendingByKey.put(key, request);
    }

    public void processNext() {
        if (pending.size() == 0 || busy) {
            return;
        }
        busy = true;
        // The request leaves the queue here but stays in pendingByKey until it ends, so later
        // requests for the same key keep joining it.
        final PendingRequest request = pending.get(0);
        pending.remove(0);
        WaveformGenerator generator = new WaveformGenerator();

        // When prepare fails, the listeners are told on this thread, and the queue moves on
        // through the handler.
        if (!generator.prepare(request.mediaPath, request.duration)) {
            for (Listener listener : request.listeners) {
                listener.onFailed();
            }
            pendingByKey.remove(request.key);
            busy = false;
            handler.post(processNextTask);
            return;
        }

        // These callbacks arrive on a generator worker thread. Their work is posted, so the maps,
        // busy and the listeners are only touched on the handler's thread.
        generator.setListener(new WaveformGenerator.Callback() {
            @Override
            public void onFinished(final WaveformGenerator generator, final WaveformData waveformData) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The data is stored before the listeners run, so a listener that asks for
                        // the same key again gets it from the map.
                        waveforms.put(request.key, waveformData);
                        String waveformPath = request.waveformPath;
                        if (waveformPath != null) {
                            waveformData.save(waveformPath);
                        }
                        for (Listener listener : request.listeners) {
                            listener.onReady(waveformData);
                        }
                        pendingByKey.remove(request.key);
                        generator.reset();
                        busy = false;
                        handler.post(processNextTask);
                    }
                });
            }

            @Override
            public void onCancelled(WaveformGenerator generator) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pendingByKey.remove(request.key);
                        busy = false;
                        handler.post(processNextTask);
                    }
                });
            }
        });
        generator.start();
    }

    private String buildWaveformPath(ItemClip clipInstance) {
        // The file sits in the clip's own directory, named by the clip id with a .wfm extension.
        return clipInstance.getDirectory() + File.separator + clipInstance.getId() + ".wfm";
    }

    /**
     * onReady runs on the caller's thread for memory and file hits, and on the handler's thread
     * after generation.
     */
    public interface Listener {
        void onReady(WaveformData waveform);
        void onFailed();
    }
}
