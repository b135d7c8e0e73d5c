/*
 * Models an editable video timeline: an ordered list of clips placed end to end with transitions
 * between them, a list of mixers (overlay media, text, audio and effect instances) on their own
 * time ranges, plus output size, aspect ratio, a background render state and a watermark flag.
 * Edits to clip order or transitions go through updateLayout, which first links each clip's
 * incoming transition to its predecessor's outgoing one, then recomputes every clip's ranges and
 * index, and ends in updateDuration, which stretches the last clip over mixers that run past it.
 * Clips and mixers are each kept in a list and in an id map, so insert and remove paths must keep
 * each pair in step. A project is either created with a new id or loaded from a metadata JSON file
 * in its project directory; toJson writes those keys and a few more back. computeClipTransform
 * places non-video media and overlays as a centred quad in normalized output coordinates.
 */
package com.belnetec.videoeditor.timeline.project;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;

import com.google.gson.JsonParser;
import com.belnetec.MediaClip;
import com.belnetec.Point2f;
import com.belnetec.r.k.common.FileUtils;
import com.belnetec.timeline.model.TimeRange;
import com.belnetec.timeline.model.TimeValue;
import com.belnetec.opengl.GlRenderState;
import com.belnetec.storage.ProjectStorage;
import com.belnetec.util.FileIo;
import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.JsonSerializable;
import com.belnetec.videoeditor.timeline.clip.Clip;
import com.belnetec.videoeditor.timeline.effect.TransformEffect;
import com.belnetec.videoeditor.timeline.mixer.model.AdjustmentMixer;
import com.belnetec.videoeditor.timeline.mixer.model.AudioMixer;
import com.belnetec.videoeditor.timeline.effect2.EffectBase;
import com.belnetec.videoeditor.timeline.effect2.EffectInstance;
import com.belnetec.videoeditor.timeline.effect2.GlitchEffect;
import com.belnetec.videoeditor.timeline.effect2.HslEffect;
import com.belnetec.videoeditor.timeline.mixer.model.MediaMixer;
import com.belnetec.videoeditor.timeline.mixer.model.TextMixer;
import com.belnetec.videoeditor.timeline.transition.Transition;
import com.belnetec.videoeditor.timeline.transition.TransitionManager;
import com.belnetec.videoeditor.view.text.textmodel.LinearTextDrawModel;
import com.belnetec.view.effects.Effect;
import com.belnetec.view.effects.Effects;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseObservable for data binding; mixers sit in an ObservableArrayList, so UI bound to
 * getObservableMixers is notified of insertions and removals.
 */
public class TimelineProject extends BaseObservable implements JsonSerializable {
    /**
     * Backed by a CopyOnWriteArrayList (see initCollections), so loops in the layout methods
     * iterate a snapshot even if the list is edited meanwhile.
     */
    private List<Clip> clips;
    /**
     * Read by findClipById and getClipIds; getClipById scans the list instead.
     */
    private Map<UUID, Clip> clipsById;

    /**
     * Width over height. Zero or negative means unknown, and getAspectRatio then derives it from
     * the first clip; initDefaults sets -1.
     */
    private float aspectRatio;
    private int width;
    private int height;
    private String displayName;
    /**
     * The same object is passed to each clip's renderer in createClips and createClip, and to each
     * clip in setBackgroundColor.
     */
    private GlRenderState background = GlRenderState.create();
    /**
     * Project length, recomputed by updateDuration; zero until the first layout or mixer insert.
     */
    private TimeValue duration = TimeValue.zero();

    private ObservableArrayList<EffectInstance> mixers;
    /**
     * Kept in step with mixers by insertMixer and removeMixer; moveMixer only reorders the list
     * and leaves this map as it is.
     */
    private Map<UUID, EffectInstance> mixersById;

    private boolean watermarkRemoved;

    private String projectId; // ID used by ProjectRepository; generated for new projects.



    /**
     * Width and height stay 0 until setSize or setWidth and setHeight are called.
     */
    public static TimelineProject create() {
        TimelineProject project = new TimelineProject();
        project.initDefaults();
        return project;
    }

    /**
     * Called by both initDefaults and loadProject; each call replaces any earlier contents with
     * empty collections.
     */
    private void initCollections() {
        clips = new CopyOnWriteArrayList<>();
        mixers = new ObservableArrayList<>();
        clipsById = new HashMap<>();
        mixersById = new HashMap<>();
    }

    private void initDefaults() {
        initCollections();
        projectId = ProjectRepository.generateId();
        displayName = "Untitled";
        aspectRatio = -1.f;
    }

    /**
     * File.mkdir creates only the last path element, so the parent of the project directory must
     * already exist.
     */
    private void ensureDirectory() {
        File directory = new File(getDirectory());
        if (!directory.exists()) {
            directory.mkdir();
        } else {
            directory.setLastModified(System.currentTimeMillis() / 1000 * 1000); // lastModified in whole seconds
        }
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * With an unknown ratio this reads the first clip's media size; with no clips that
     * clips.get(0) throws.
     */
    public float getAspectRatio() {
        if (aspectRatio <= 0.f) {
            updateAspectRatio();
        }
        return aspectRatio;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public GlRenderState getBackground() {
        return background;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<Clip> getClips() {
        return clips;
    }

    /**
     * Returns the same list object as getObservableMixers.
     */
    public List<EffectInstance> getMixers() {
        return mixers;
    }

    public int getMixerCount() {
        return mixers.size();
    }

    public ObservableArrayList<EffectInstance> getObservableMixers() {
        return mixers;
    }

    public TimeValue getDuration() {
        return duration;
    }

    public boolean isWatermarkRemoved() {
        return watermarkRemoved;
    }

    public void setWatermarkRemoved(boolean watermarkRemoved) {
        this.watermarkRemoved = watermarkRemoved;
    }

    /**
     * Registers the clip in clipsById, as insertClips does; moveClip alone does not. An unknown
     * aspect ratio is then taken from the first clip.
     */
    public void insertClip(Clip clip, int index) {
        if (clip != null){
            beginBatchEdit();
            // moveClip removes before adding, so a clip already in the list is relocated instead
            // of duplicated. The index is not clamped here, unlike insertClips, and must lie
            // within 0..size after the removal.
            moveClip(clip,index);
            clipsById.put(clip.getClipId(), clip);
            // Relinks transitions, then recomputes ranges, indices and duration for the new order.
            updateLayout();
            setAspectRatio(getAspectRatio());
        }

    }
    public void moveClip(Clip clip, int index){
        if (clip != null){

            // Remove then add, so for a clip already present the index counts positions after
            // removal. Example: moving the first of clips A, B, C to index 2 gives B, C, A. No
            // layout runs here; insertClip calls updateLayout afterwards.
            this.clips.remove(clip);
            this.clips.add(index, clip);
        }
    }

    public void insertClips(List<Clip> clips, int index){
        // Clamps to 0..count. Example: with 3 clips an index of 7 becomes 3 (append) and -2
        // becomes 0.
        index = Math.max(0, Math.min(getClipCount(), index));
        for (int i = 0; i < clips.size(); i++) {
            Clip clip = clips.get(i);
                // The incoming list keeps its order as one block starting at index. Unlike
                // insertClip, existing copies are not removed and no layout runs; loadClips calls
                // updateLayout afterwards.
                this.clips.add(i + index, clip);
                clipsById.put(clip.getClipId(), clip);
        }
    }


    /**
     * Updates the list and the map only; transitions, ranges and duration keep their old values
     * until updateLayout runs, as replaceClips does.
     */
    public void removeClip(Clip clip) {
        if (clip != null) {
            clips.remove(clip);
            clipsById.remove(clip.getClipId());
        }
    }

    public void removeClips(List<Clip> clips) {
        if (clips == null || clips.size() == 0) {
            return;
        }
        for (Clip clip : clips) {
            removeClip(clip);
        }
    }

    /**
     * Removes each given clip, then relays out the ones left. A null or empty list returns before
     * any layout work.
     */
    public void replaceClips(List<Clip> clips) {
        if (clips == null || clips.size() == 0) {
            return;
        }
        beginBatchEdit();
        removeClips(clips);
        updateLayout();
    }

    /**
     * Map lookup; returns null for an id that was never registered.
     */
    public Clip findClipById(UUID clipId) {
        return clipsById.get(clipId);
    }

    /**
     * HashMap.keySet is a live view, not a copy, so it changes as clips are added or removed.
     */
    public Set<UUID> getClipIds() {
        return clipsById.keySet();
    }

    public int getClipCount() {
        return clips.size();
    }

    /**
     * An index at or past the end returns null; a negative index reaches clips.get and throws.
     */
    public Clip getClipAt(int index) {
        if (clips.size() <= index) {
            return null;
        }
        return clips.get(index);
    }
    /**
     * Reads the index stored on the clip by updateClipPositions rather than searching the list, so
     * it matches the list order only after the last layout.
     */
    public int getClipIndex(Clip clip){
        return clip.getIndex();
    }

    /**
     * Returns the first clip whose media range contains the time; media ranges are trimmed by
     * transition overlaps in updateClipPositions. Null when no clip matches.
     */
    public Clip findClipAt(TimeValue time) {
        for (Clip clip : clips) {
            if (clip.getMediaRange().contains(time)) {
                return clip;
            }
        }
        return null;
    }

    public Clip getLastClip() {
        if (clips.size() > 0) {
            return clips.get(clips.size() - 1);
        }

        return null;
    }

    public void insertMixer(EffectInstance mixer, int index) {

        if (mixer != null) {
            // A negative start is clamped to zero while the end is kept, so the range shrinks
            // instead of shifting. Example: -2s..3s becomes 0s..3s.
            mixer.setTimeRange(TimeRange.ofStartEnd(
                    TimeValue.max(mixer.getTimeRange().start, TimeValue.zero()), mixer.getTimeRange().end()));
            mixer.setWorkDir(ProjectRepository.getProjectDir(this.projectId));

            // getMixerList ignores its argument, so every mixer goes into the single mixers list.
            List<EffectInstance> mixerList = getMixerList(mixer.getTargetList());
            // index must lie within 0..size; addMixer passes the current size to append.
            mixerList.add(index, mixer);
            mixersById.put(mixer.getId(), mixer);

            // The mixer's end may lie past the clips, so duration and the last clip's stretch are
            // recomputed before the mixer refreshes.
            updateDuration();

            mixer.refresh();
        }
    }

    public void removeMixer(EffectInstance mixer, boolean erase) {
        if (mixer != null) {
            // Duration and the last clip's stretch keep their old values until updateDuration runs
            // again.
            List<EffectInstance> mixerList = getMixerList(mixer.getTargetList());
            mixerList.remove(mixer);
            mixersById.remove(mixer.getId());

        }
    }

    /**
     * Sets the type on the clip's outgoing transition and on the clip, then relays out so
     * neighbouring ranges pick up the new lengths; setClipTransition does the same without the
     * layout pass.
     */
    public void replaceClipTransition(Clip clip, TransitionManager.TransitionType transitionType, TimeValue duration, boolean updateNow) {
        if (clip != null && duration != null) {
            beginBatchEdit();
            clip.getTransitionOut().setType(transitionType, updateNow);
            clip.getTransitionOut().setMinLength(duration);
            clip.setTransitionType(transitionType);
            updateLayout();
        }
    }

    public void setClipTransition(Clip clip, TransitionManager.TransitionType transitionType, TimeValue duration, boolean updateNow) {
        if (clip != null && duration != null) {
            clip.getTransitionOut().setType(transitionType, updateNow);
            clip.getTransitionOut().setMinLength(duration);
            clip.setTransitionType(transitionType);
        }
    }


    /**
     * Linear scan of the list, unlike findClipById, so it also finds clips that are in the list
     * but not in clipsById.
     */
    public Clip getClipById(UUID clipId) {

        for (Clip clip : clips) {
            if (clip.getClipId().equals(clipId)) {
                return clip;
            }
        }
        return null;
    }
    public EffectInstance getMixerById(UUID mixerId){
        return mixersById.get(mixerId);
    }

    /**
     * Filters by AudioMixer type into a new list, keeping mixer order.
     */
    public List<EffectInstance> getAudioMixers() {
        List<EffectInstance> results = new ArrayList<>();

        for (EffectInstance mixer : getMixers()) {
            if (mixer instanceof AudioMixer) {
                results.add(mixer);
            }
        }

        return results;
    }

    /**
     * The argument is not read; every target resolves to the one mixers list.
     */
    private List<EffectInstance> getMixerList(String ignored) {
        return mixers;
    }

    /**
     * Collects ids of mixers whose isActive is true; a new set on each call.
     */
    public Set<UUID> getActiveMixerIds() {
        Set<UUID> ids = new HashSet<>();
        for (EffectInstance mixer : getMixers()) {
            if (mixer.isActive()) {
                ids.add(mixer.getId());
            }
        }
        return ids;
    }

    public int countActiveMixers() {
        int count = 0;

        for (EffectInstance mixer : getMixers()) {
            if (mixer.isActive()) {
                count++;
            }
        }

        return count;
    }

    public void refreshClips() {
        for (Clip clip : getClips()) {
            clip.refresh();
        }
    }

    /**
     * ensureDirectory runs first because mkdir creates a single level and the undo or redo folder
     * lives inside the project directory.
     */
    public File getHistoryDir(boolean undo){
        ensureDirectory();

        final String mainDir = ProjectRepository.getProjectDir(projectId);
        final String historyDirPath = mainDir + "/" + (undo ? "undo" : "redo");

        File dir = new File(historyDirPath);
        if (!dir.exists()) {
            dir.mkdir();
        }

        return dir;

    }

    public String getDirectory(){
        return ProjectRepository.getProjectDir(this.projectId);
    }

    /**
     * Writes toJson to the project's "metadata" file path; any exception is printed and not
     * rethrown, so callers get no failure signal.
     */
    public void saveMetadata() {
        ensureDirectory();

        try {
            FileUtils.writeJson(toJson(), ProjectRepository.getFilePath("metadata", this.projectId));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each range gets its own copy so the three ranges never share one mutable TimeValue. With no
     * clips there is nothing to stretch.
     */
    private void setLastClipEnd(TimeValue end) {
        if (clips.size() == 0) {
            return;
        }
        Clip clip = clips.get(clips.size() - 1);

        clip.getClipRange().duration = end.copy();
        clip.getTimeRange().duration = end.copy();
        clip.getMediaRange().duration = end.copy();
    }

    /**
     * End of the second-to-last clip's time range; zero with fewer than two clips. Example: clips
     * ending at 5s, 9s and 12s give 9s.
     */
    private TimeValue getPreviousClipEnd() {
        if (clips.size() > 1) {
            return clips.get(getClipCount() - 2).getTimeRange().end();
        }

        return TimeValue.zero();
    }

    /**
     * Duration is the later of the previous clip's end and the furthest mixer end. The last clip
     * is stretched over whatever the mixers add. For example, if the previous clip ends at 10s and
     * the mixers end at 14s, the duration is 14s and the last clip's ranges become 4s. With no
     * clips only the duration is set.
     */
    public void updateDuration() {
        TimeValue clipEnd = getPreviousClipEnd();
        TimeValue lastClipDuration = TimeValue.zero();

        if (mixers.size() > 0) {
            TimeValue mixerEnd = null;

            for (EffectInstance mixer : mixers) {
                TimeValue end = mixer.getTimeRange().end();
                // Tracks the greatest mixer end; on ties the first one found is kept.
                if (mixerEnd == null || TimeValue.compare(end, mixerEnd) > 0) {
                    mixerEnd = end.copy();
                }
            }

            // Only a mixer end strictly after the previous clip's end gives the last clip a
            // positive length; equal ends take the else branch.
            if (TimeValue.compare(mixerEnd, clipEnd) > 0) {
                lastClipDuration = TimeValue.minus(mixerEnd, clipEnd);
                duration = mixerEnd.copy();
            } else {
                duration = clipEnd.copy();
            }
        } else {
            duration = clipEnd.copy();
        }
        setLastClipEnd(lastClipDuration);
    }

    public void updateAspectRatio() {
        // Width is cast to float before dividing, so 1920 by 1080 gives about 1.778 rather than
        // integer 1. With no clips clips.get(0) throws.
        aspectRatio = (float) clips.get(0).getMediaSize().width /  clips.get(0).getMediaSize().height;
    }

    /**
     * Walks clips in order, passing each clip's outgoing transition to the next clip as its
     * incoming one, and caps transition lengths by each clip's edge time. Returns early with no
     * clips, since the last step reads the final clip.
     */
    public void updateTransitions() {

        if (clips.size() == 0) {
            return;
        }

        // The first clip has no predecessor, so it receives a fresh default transition as its
        // incoming one.
        Transition lastTransition = Transition.createDefault();

        for (Clip clip : clips) {
            // The edge time from getEdgeTime with 0.4f caps the transitions on both sides of this
            // clip.
            TimeValue edgeTime = clip.getEdgeTime(0.4f);

            clip.setTransitionIn(lastTransition);

            // Lowers the incoming transition's min length to this clip's edge time when it exceeds
            // it.
            if (TimeValue.compare(edgeTime, lastTransition.getMinLength()) < 0) {
                lastTransition.setMinLength(edgeTime);
            }

            lastTransition = clip.getTransitionOut();

            // Lowers the outgoing transition's max length to this clip's edge time when it exceeds
            // it.
            if (TimeValue.compare(edgeTime, lastTransition.getMaxLength()) < 0) {
                lastTransition.setMaxLength(edgeTime);
            }
        }



        // The final clip has no clip after it, so its outgoing transition is set to NONE.
        clips.get(clips.size() -1).getTransitionOut().setType(TransitionManager.TransitionType.NONE, false);

    }


    /**
     * Order matters: updateClipPositions reads the transition offsets, overlaps and lengths that
     * updateTransitions just set.
     */
    public void updateLayout() {
        updateTransitions();
        updateClipPositions();
    }

    public void updateClipPositions() {
        TimeValue lastClipEnd = TimeValue.zero();
        int index = 0;
        if (clips.size()>0)
        clips.get(0).getTransitionIn().setMaxLength(TimeValue.zero());

        for (Clip clip : clips) {
            Transition transitionIn = clip.getTransitionIn();
            Transition transitionOut = clip.getTransitionOut();

            // Each clip starts at the previous clip's time-range end pulled back by its incoming
            // in-offset. Example: previous end 10s and in-offset 1s give a start of 9s.
            TimeValue clipStart = TimeValue.minus(lastClipEnd, transitionIn.getInOffset());
            clip.setClipRange(TimeRange.of(clipStart, clip.getLength()));

            // The media range starts after the incoming overlap and ends before the outgoing
            // overlap, so findClipAt sees only the part of a clip outside transitions.
            TimeValue mediaStart = TimeValue.plus(clipStart, transitionIn.getOverlap());
            TimeValue mediaEnd = TimeValue.minus(clip.getTimeRange().end(), transitionOut.getOverlap());
            clip.setMediaRange(TimeRange.ofStartEnd(mediaStart, mediaEnd));

            // The timeline range is the time range trimmed by the incoming min length at the start
            // and the outgoing max length at the end.
            TimeValue timeStart = TimeValue.plus(clip.getTimeRange().start, transitionIn.getMinLength());
            TimeValue timeEnd = TimeValue.minus(clip.getTimeRange().end(), transitionOut.getMaxLength());
            clip.setTimelineRange(TimeRange.ofStartEnd(timeStart, timeEnd));

            transitionOut.setMaxLength(timeEnd.copy());

            // The next clip's start is measured from this clip's time-range end; clip indices
            // follow list order from 0.
            lastClipEnd = clip.getTimeRange().end();
            clip.setIndex(index++);
        }

        updateDuration();
    }

    /**
     * Returns each clip whose time range contains the time, two where ranges overlap. If none
     * match but clips exist, the last clip is returned alone, so a time past the end still maps to
     * a clip; the result is empty only with no clips.
     */
    public List<Clip> getClipsAt(TimeValue time) {
        // Initial capacity of two clips.
        ArrayList<Clip> results = new ArrayList<Clip>(2);
        for (Clip clip : clips) {
            if (clip.getTimeRange().contains(time)) {
                results.add(clip);
            }
        }

        if (results.size() == 0 && clips.size() > 0) {
            results.add(clips.get(clips.size() - 1));
        }

        return results;
    }

    /**
     * Builds one clip per media item, computing its transform before the isValid check; invalid
     * clips are dropped without error. Each kept clip gets default transitions, the project
     * directory and the background render state. Nothing is inserted into the project; the result
     * goes to insertClip or insertClips.
     */
    public List<Clip> createClips(List<MediaClip> mediaClips) {
        List<Clip> clips = new ArrayList<>();
        for (MediaClip mediaClip : mediaClips) {
            Clip clip = new Clip(mediaClip);
            computeClipTransform(clip.getTransform(), mediaClip);
            if (clip.isValid()) {
                clip.setDirectory(getDirectory());
                clip.setTransitionIn(Transition.createDefault());
                clip.setTransitionOut(Transition.createDefault());
                clip.rebuild();

                clip.getRenderer().setRenderState(getBackground());

                clips.add(clip);
            }
        }

        return clips;
    }



    /**
     * Like createClips for a single item, but also sets the renderer's output size; the list holds
     * zero or one clip.
     */
    public List<Clip> createClip(MediaClip mediaClip) {
        List<Clip> clips = new ArrayList<>();

        Clip clip = new Clip(mediaClip);
        computeClipTransform(clip.getTransform(), mediaClip);
        if (clip.isValid()) {
            clip.setDirectory(getDirectory());
            clip.setTransitionIn(Transition.createDefault());
            clip.setTransitionOut(Transition.createDefault());
            clip.rebuild();
            clip.getRenderer().setOutputSize(clip.getOutputSize());
            clip.getRenderer().setRenderState(getBackground());

            clips.add(clip);
        }
        return clips;
    }

    /**
     * ADJUSTMENT gives an AdjustmentMixer, HSL an HslEffect, any other type an EffectBase.
     */
    public EffectInstance createMixer(OptionsUtil.OptionsType mixerType) {

        if (mixerType==OptionsUtil.OptionsType.ADJUSTMENT)
            return new AdjustmentMixer();
        if (mixerType== OptionsUtil.OptionsType.HSL)
            return new HslEffect(mixerType);
        return new EffectBase(mixerType);
    }

    /**
     * The transform is computed from the media before the mixer is inserted anywhere.
     */
    public EffectInstance createMediaMixer(MediaClip mediaClip){
        MediaMixer mixer = new MediaMixer(mediaClip);
        computeClipTransform(mixer.getTransform(), mediaClip);
        return mixer;
    }
    public TextMixer createTextMixer(LinearTextDrawModel drawModel, MediaClip mediaClip){
        TextMixer mixer = new TextMixer(drawModel, mediaClip);
        computeClipTransform(mixer.getTransform(),mediaClip);
        return mixer;
    }

    /**
     * Larger of the two output-to-media ratios, built from width against clip.scale and height
     * against clip.offset; at exactly 90 or 270 degrees the two are swapped. Example: output
     * 1080x1920, scale 1920, offset 1080 give 0.5625 and about 1.778, so 1.778.
     */
    public float getFillScale(MediaClip clip) {
        float scaleX = (float) width / clip.scale;
        float scaleY = (float) height / clip.offset;

        float angle = clip.rotation;

        if (angle == 90.f || angle == 270.f) {
            scaleX = (float) width / clip.offset;
            scaleY = (float) height / clip.scale;
        }

        return Math.max(scaleX, scaleY);
    }

    /**
     * An enabled clip uses the fill scale; otherwise the smaller ratio is taken, so with the
     * numbers in getFillScale the result is 0.5625. Angles other than exactly 90 or 270, such as
     * -90, use the unswapped ratios.
     */
    public float getFitScale(MediaClip clip) {

        if (clip.isEnabled())
            return getFillScale(clip);
        float scaleX = (float) width / clip.scale;
        float scaleY = (float) height / clip.offset;

        float angle = clip.rotation;

        if (angle == 90.f || angle == 270.f) {
            scaleX = (float) width / clip.offset;
            scaleY = (float) height / clip.scale;
        }

        return Math.min(scaleX, scaleY);
    }


    /**
     * Delegates with debug set to false.
     */
    public TransformEffect computeClipTransform(TransformEffect transform, MediaClip clip) {
        return computeClipTransform(transform, clip, false);
    }

    public TransformEffect computeClipTransform(TransformEffect transform, MediaClip clip, boolean debug) {
        // Only non-video media or overlays get a computed quad; for other clips the transform
        // passed in is returned unchanged, null included.
        if (!clip.isVideo() || clip.isOverlay()) {

            // Media size relative to output, times the fit scale, gives the quad's half extents
            // around the centre (0.5, 0.5). Example: output 1000x1000, scale 500, offset 250 and
            // fit 2 give x 0..1 and y 0.25..0.75.
            float scaleCenterX = (float) clip.scale / width;
            float scaleCenterY = (float) clip.offset / height;

            float clipFit;
            clipFit = getFitScale(clip);
            float w2 = scaleCenterX * clipFit / 2.f;
            float h2 = scaleCenterY * clipFit / 2.f;
            float x1 = 0.5f - w2;
            float y1 = 0.5f - h2;
            float x2 = 0.5f + w2;
            float y2 = 0.5f + h2;
        /*
         *   p1 - p2
         *   .     .
         *   p4 - p3
         */
            Point2f p1 = new Point2f(x1, y1);
            Point2f p2 = new Point2f(x2, y1);
            Point2f p3 = new Point2f(x2, y2);
            Point2f p4 = new Point2f(x1, y2);

            // A null transform is replaced by a new one so the quad has somewhere to go.
            if (transform == null) {
                transform = new TransformEffect();
            }

            transform.setTopLeft(p1);
            transform.setTopRight(p2);
            transform.setBottomRight(p3);
            transform.setBottomLeft(p4);

            // Uses the aspectRatio field directly, so no recompute from the first clip happens
            // here.
            transform.setAngleAndAspect(clip.getRotationRadians(), aspectRatio);
        }
        return transform;
    }

    /**
     * Reads the metadata JSON from the project directory and rebuilds size, background, clips,
     * mixers and the watermark flag. A missing file leaves empty collections and zero size; an
     * exception midway is printed and keeps whatever was set before it.
     */
    private void loadProject(String projectId) {
        this.projectId = projectId;

        initCollections();

        try {
            File metadata = new File(ProjectRepository.getProjectDir(this.projectId) + "/metadata");
            if (metadata.exists()) {
                byte[] bytes = FileIo.readBytes(metadata.getAbsolutePath());

                // Decoded with the platform default charset.
                String json = new String(bytes, Charset.defaultCharset());
                JSONObject jObject = new JSONObject(json);

                List<ProjectSummary.Summary> projectSummaries = ProjectRepository.getStore().listSummaries();
                for (ProjectSummary.Summary summary : projectSummaries) {
                    // Ids are matched ignoring case; if several summaries match, the last one's
                    // name is kept.
                    if (summary.getProjectId().equalsIgnoreCase(projectId)) {
                        displayName = summary.getDisplayName();
                    }
                }
                background.setColor(jObject.getInt("bgColor"));
                height = jObject.getInt("height");

                width = jObject.getInt("width");
                // Round odd dimensions down to even values.
                width = width % 2 == 1 ? width -1 : width;
                height = height % 2 == 1 ? height -1 : height;
                aspectRatio = (float)width/height;

                // Clips must load before mixers: each mixer goes through insertMixer and
                // updateDuration, which stretches the last clip.
                loadClips(jObject.getJSONArray("clip_list"));
                loadMixers(jObject.getJSONArray("mixer_list"));
                watermarkRemoved = jObject.getBoolean("watermark_removed");


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the mixer detached during the move and clears its directory. The index counts
     * positions after removal; the id map and duration are left as they are.
     */
    public void moveMixer(EffectInstance mixer, int index) {
        mixer.setDetached(true);

        mixers.remove(mixer);
        mixer.setDirectory(null);
        mixers.add(index, mixer);

        mixer.setDetached(false);

    }

    /**
     * Position among non-audio mixers only, so audio mixers do not shift it. Returns 0 with no
     * mixers or no matching id.
     */
    public int getMixerIndexOf(EffectInstance mixer){
        if (getMixers().size() > 0 ) {
            int count = 0;
            for(EffectInstance innerMixer : mixers){
                if( innerMixer instanceof AudioMixer){
                    continue;
                }
                if( mixer.getId().equals(innerMixer.getId())){
                    return count;
                }
                count++;
            }
        }
        return 0;
    }

    /**
     * An entry that fails to parse is printed and skipped. The clips are inserted at the first
     * loaded clip's stored index, which insertClips clamps, so in an empty project an index of 3
     * becomes 0, then layout runs.
     */
    public  void loadClips(JSONArray jsonClipArray) {
        List<Clip> clips = new ArrayList<>();
        for (int j = 0; j < jsonClipArray.length(); j++) {
            try {
                JSONObject jsonClip = jsonClipArray.getJSONObject(j);
                Clip clip = new Clip(jsonClip);
                computeClipTransform(clip.getTransform(), clip.getMediaClip());
                clips.add(clip);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        insertClips(clips,clips.size()>0?clips.get(0).getIndex() : 0);
        updateLayout();
    }



    /**
     * A malformed entry is printed and skipped without stopping the others.
     */
    public void loadMixers(JSONArray jsonMixer) {
        for (int j = 0; j < jsonMixer.length(); j++) {
            try {
                JSONObject jObject = jsonMixer.getJSONObject(j);
                loadMixer(jObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void loadMixer(JSONObject jsonMixer) {
        try {
            // getString throws when the "mixer" key is missing; that is caught below and nothing
            // is added.
            String mixerType = jsonMixer.getString("mixer");
            if (!TextUtils.isEmpty(mixerType)) {
                // "media" is tested on its own; it matches none of the branches below, so the
                // mixer is added once. Unknown type strings add nothing.
                if (mixerType.equals("media")) {
                    MediaMixer mixer = new MediaMixer(jsonMixer);
                    computeClipTransform(mixer.getTransform(), mixer.getMediaClip());
                    addMixer(mixer);
                }
                if (mixerType.equals("audio")) {
                    addMixer(new AudioMixer(jsonMixer));
                } else if (mixerType.equals("adjustment")) {
                    addMixer(new AdjustmentMixer(jsonMixer));
                } else if (mixerType.equals("effects")) {
                    addMixer(new EffectBase(jsonMixer));
                } else if (mixerType.equals("glitch")) {
                    addMixer(new GlitchEffect(jsonMixer));
                } else if (mixerType.equals("hsl")) {
                    addMixer(new HslEffect(jsonMixer));
                } else if (mixerType.equals("text")) {
                    TextMixer mixer = new TextMixer(jsonMixer);
                    computeClipTransform(mixer.getTransform(), mixer.getMediaClip());
                    addMixer(mixer);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * beginBatchEdit and endBatchEdit have empty bodies.
     */
    public void beginBatchEdit(){
    }
    public void endBatchEdit(){
    }

    public void setAspectRatio(float value) {
        aspectRatio = value;
    }




    /**
     * Array slots follow list order; a mixer whose toJson throws is printed and its slot is not
     * filled.
     */
    public static JSONArray mixersToJson(List<EffectInstance> mixers) {
        JSONArray jsonArray = new JSONArray();

        for (int j = 0; j < mixers.size(); j++) {
            try {
                jsonArray.put(j, mixers.get(j).toJson());
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        return jsonArray;

    }

    public static JSONArray clipsToJson(List<Clip> clips) {
        JSONArray jsonArray = new JSONArray();
        for (int j = 0; j < clips.size(); j++) {
            try {
                jsonArray.put(j, clips.get(j).toJson());
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        return jsonArray;
    }

    /**
     * Duration is written in microseconds. displayName is written, though loadProject takes the
     * name from the store's summaries instead. A JSONException is printed and the object built so
     * far is returned.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("platform", "android");
            jObject.put("bgColor", getBackground().getColor());
            jObject.put("duration", duration.toMicrosLong());
            jObject.put("width", getWidth());
            jObject.put("height", getHeight());
            jObject.put("displayName", displayName);

            jObject.put("clip_list", clipsToJson(clips));
            jObject.put("mixer_list", mixersToJson(mixers));
            jObject.put("watermark_removed", watermarkRemoved);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jObject;
    }


    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Ratio comes from the new integers cast to float; example 1920 by 1080 gives about 1.778.
     */
    public void setSize(int width, int height) {
        setAspectRatio((float) width / height);
        setHeight(height);
        setWidth(width);
    }

    /**
     * Sets the colour, then hands the same render state to each current clip.
     */
    public void setBackgroundColor(int backgroundColor) {
        background.setColor(backgroundColor);

        for (Clip clip : getClips()) {
            clip.setRenderState(background);
        }
    }

    /**
     * Delegates to the store with this project, the given id and the bitmap; saveThumbnailUri
     * passes the bitmap before the id.
     */
    public void saveThumbnail(UUID projectId, Bitmap thumbnail) {
        ProjectRepository.getStore().saveThumbnail(this, projectId, thumbnail);
    }

    public Uri saveThumbnailUri(UUID projectId, Bitmap thumbnail) {

        return ProjectRepository.getStore().saveThumbnailUri(this, thumbnail,  projectId);
    }

    /**
     * Skips initDefaults: loadProject sets the id and collections, and displayName stays null when
     * no summary matches.
     */
    public static TimelineProject fromSummary(ProjectSummary.Summary summary){
        TimelineProject project = new TimelineProject();
        project.loadProject(summary.getProjectId());
        return project;

    }



    /**
     * Centred quad at one fifth of the size that fits the media in the output, with no rotation.
     * Example: output 1000x1000, media 500x250: fit is min(4, 2) / 5 = 0.4, giving x 0.4..0.6 and
     * y 0.45..0.55.
     */
    public TransformEffect computeFitTransform(int mediaWidth, int mediaHeight) {
        TransformEffect transform= new TransformEffect();
        float scaleX = (float) mediaWidth / width;
        float scaleY = (float) mediaHeight / height;

        float clipFit = Math.min(height / (float) mediaHeight, width / (float) mediaWidth) / 5;

        float w2 = scaleX * clipFit / 2.f;
        float h2 = scaleY * clipFit / 2.f;

        float x1 = 0.5f - w2;
        float y1 = 0.5f - h2;
        float x2 = 0.5f + w2;
        float y2 = 0.5f + h2;

        Point2f p1 = new Point2f(x1, y1);
        Point2f p2 = new Point2f(x2, y1);
        Point2f p3 = new Point2f(x2, y2);
        Point2f p4 = new Point2f(x1, y2);

        transform.setTopLeft(p1);
        transform.setTopRight(p2);
        transform.setBottomRight(p3);
        transform.setBottomLeft(p4);

        transform.setAngleAndAspect(0, aspectRatio);


        return transform;
    }



    /**
     * Resolves the stored file for the effect at position, parses it with Gson and converts it to
     * an org.json object, then picks a mixer class from the option type. FILTER_NONE or an empty
     * path give null; the instance is not added to the project.
     */
    public EffectInstance loadEffectMixer(Effects value, int position) {
        String filePath= ProjectStorage.getInstance().resolvePath(value.getId(),((Effect) value.getEffects().get(position)).getId());
        try {
            if(!TextUtils.isEmpty(filePath))  {
                EffectInstance instance;
                JSONObject jsonObject;
                File file=new File(filePath);
                // try-with-resources closes the reader even when parsing throws.
                try (FileReader reader = new FileReader(file)) {
                    JsonParser parser = new JsonParser();
                    jsonObject=new JSONObject(parser.parse(reader).toString());
                }
                OptionsUtil.OptionsType optionsType= OptionsUtil.getOptionsType(value.getType().toUpperCase());
                switch (optionsType) {
                    case ADJUSTMENT:
                        instance=new AdjustmentMixer(optionsType,jsonObject,value.getId(),((Effect) value.getEffects().get(position)).getId());
                        break;
                    // PIXELATE, CRT, SCAN, VHS and TAPE each build a GlitchEffect from the same
                    // arguments.
                    case PIXELATE:
                        instance=new GlitchEffect(optionsType, jsonObject, value.getId(), ((Effect) value.getEffects().get(position)).getId());
                        break;
                    case CRT:
                        instance=new GlitchEffect(optionsType, jsonObject, value.getId(), ((Effect) value.getEffects().get(position)).getId());
                        break;
                    case SCAN:
                        instance=new GlitchEffect(optionsType, jsonObject, value.getId(), ((Effect) value.getEffects().get(position)).getId());
                        break;
                    case VHS:
                        instance=new GlitchEffect(optionsType, jsonObject, value.getId(), ((Effect) value.getEffects().get(position)).getId());
                        break;
                    case TAPE:
                        instance=new GlitchEffect(optionsType, jsonObject, value.getId(), ((Effect) value.getEffects().get(position)).getId());
                        break;
                    case FILTER_NONE:
                        instance=null;
                        break;
                    default:
                        instance=new EffectBase(optionsType,jsonObject,value.getId(),((Effect) value.getEffects().get(position)).getId());
                        break;

                    }

                return instance;
                }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            // A file that fails to read or parse is removed through the storage before null is
            // returned.
            ProjectStorage.getInstance().removeFile(filePath);
            return null;
        }
        return null;
    }

    /**
     * Appends at the end of the mixer list; a null mixer is ignored.
     */
    public void addMixer(EffectInstance mixer) {

        if (mixer != null) {
            insertMixer(mixer, getMixerList(mixer.getTargetList()).size());
        }
    }
    /**
     * Position in the full list, audio mixers included, unlike getMixerIndexOf; 0 when no id
     * matches or the list is empty.
     */
    public int getMixerIndex(UUID id) {
        int count = getMixers().size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                if (getMixers().get(i).getId().equals(id)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Counting starts at -1, so the first non-audio mixer is 0 and a list with none gives -1.
     * Without a match the result is the number of non-audio mixers minus one.
     */
    public int getNonAudioMixerIndex(UUID id) {
        int count = -1;
        for (EffectInstance mixer : getMixers()) {
            if (mixer instanceof AudioMixer) {
                continue;
            }
            count++;
            if (mixer.getId().equals(id)) {
                break;
            }
        }
        return count;
    }

    /**
     * Linear scan of the list, unlike getMixerById, which uses the map; null when no id matches.
     */
    public EffectInstance findMixerInList(UUID id) {
        for (EffectInstance effectInstance : mixers) {
            if (effectInstance.getId().equals(id)) {
                return effectInstance;
            }
        }
        return null;
    }
}
