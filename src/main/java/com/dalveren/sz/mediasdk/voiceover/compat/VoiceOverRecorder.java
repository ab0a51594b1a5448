package com.dalveren.sz.mediasdk.voiceover.compat;

import com.dalveren.sz.mediacamera.recorder.SSZRecorderLogUtils;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;
import com.dalveren.sz.mediasdk.voiceover.VoiceOverDataManager;
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceOverSoundBean;
import com.dalveren.sz.mediasdk.voiceover.extension.VoiceOverClipExt;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Edits the voice-overs of one video in memory; changes apply to the source only on save, while
 * reset rolls them back.
 */
public final class VoiceOverRecorder implements VoiceOverStore {
    public final @NotNull
    VoiceOverInfo source;

    /**
     * 当前的配音，操作也是基于此
     */
    public final @NotNull
    LinkedList<SSZMediaVoiceoverData> voiceOverList;

    /**
     * 被拆分掉的
     */
    public final @NotNull
    LinkedList<SSZMediaVoiceoverData> splitList;

    /**
     * Originals that were cut at the range bounds, so their deletion is not reported as a removal
     * in save.
     */
    public final @NotNull
    LinkedList<SSZMediaVoiceoverData> removedList;

    /**
     * Everything undone, both originals and new takes; their files are deleted unless still
     * referenced.
     */
    public final @NotNull
    LinkedList<SSZMediaVoiceoverData> deletedList;

    /**
     * 新增的
     */
    public final @NotNull
    LinkedList<SSZMediaVoiceoverData> addedList;

    public final @NotNull
    LinkedList<VoiceOverSoundBean> clipInfos;

    public final long startPosition;

    public final long endPosition;

    public boolean modified;

    public VoiceOverRecorder(@NotNull VoiceOverInfo source) {
        this.source = source;
        startPosition = source.getStartTime();
        endPosition = source.getVideoDuration();
        voiceOverList = new LinkedList<>();
        splitList = new LinkedList<>();
        removedList = new LinkedList<>();
        deletedList = new LinkedList<>();
        addedList = new LinkedList<>();
        clipInfos = new LinkedList<>();
    }

    @NotNull
    @Override
    public List<SSZMediaVoiceoverData> getAllVoiceOvers() {
        return voiceOverList;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public long undo() {
        LinkedList<SSZMediaVoiceoverData> voiceOverList = this.voiceOverList;
        if (voiceOverList.isEmpty()) {
            LogUtil.debug("VoiceOverOneVideoDataRecorder", "undo voiceOverList is empty, return!");
            return -1L;
        }

        SSZMediaVoiceoverData src = voiceOverList.remove(voiceOverList.size() - 1);

        long startPosition = this.startPosition;
        long endPosition = this.endPosition;

        LogUtil.debug("VoiceOverOneVideoDataRecorder", "clip" +
                ": startPosition: " + startPosition +
                ", endPosition: " + endPosition +
                ", src: " + src);

        // Parts of the undone clip outside the range are kept as split pieces, e.g. clip 1000-5000
        // with start 2000 keeps 1000-2000 with trim shifted by 1000.
        boolean clipped = false;
        if (src.getStartMillTime() < startPosition) {
            SSZMediaVoiceoverData dest = VoiceOverClipExt.copy(src);
            dest.setRange(src.getStartMillTime(), startPosition);
            dest.setTrim(
                    src.getTrimStartMillTime(),
                    src.getTrimStartMillTime() + (startPosition - src.getStartMillTime())
            );
            splitList.add(dest);
            clipped = true;
            LogUtil.debug("VoiceOverOneVideoDataRecorder", "clip1: dest: " + dest);
        }
        if (src.getEndMillTime() > endPosition) {
            SSZMediaVoiceoverData dest = VoiceOverClipExt.copy(src);
            dest.setRange(endPosition, src.getEndMillTime());
            // The trim start moves by the same offset as the range, e.g. end 4000 on a clip
            // starting 1000 starts the piece at trim+3000.
            dest.setTrim(
                    src.getTrimStartMillTime() + (endPosition - src.getStartMillTime()),
                    src.getTrimEndMillTime()
            );
            splitList.add(dest);
            clipped = true;
            LogUtil.debug("VoiceOverOneVideoDataRecorder", "clip2: dest: " + dest);
        }
        if (clipped) {
            removedList.add(src);
        }
        deletedList.add(src);
        modified = true;
        LogUtil.debug("VoiceOverOneVideoDataRecorder", "undo, remove voiceOver: " + src);

        long startMillTime = src.getStartMillTime();
        // Seek target is the clip start, clamped to the range start when the clip began earlier.
        return startMillTime >= startPosition ? startMillTime : startPosition;
    }

    @Override
    public SSZMediaVoiceoverData getVoiceOverAt(long currentPosition) {
        for (SSZMediaVoiceoverData item : voiceOverList) {
            // End is exclusive, so a position equal to a clip's end belongs to the next clip.
            if (currentPosition >= item.getStartMillTime() && currentPosition < item.getEndMillTime()) {
                return item;
            }
        }
        return null;
    }

    @NotNull
    @Override
    public List<SSZMediaVoiceoverData> save() {

        LinkedList<VoiceOverSoundBean> absTrack = clipInfos;
        absTrack.clear();

        // 判重用
        Map<String, Boolean> keeps = new HashMap<>();

        List<SSZMediaVoiceoverData> originList = source.getVoiceOverList();
        // Result is origin plus added minus deleted, with split pieces pushed to the front before
        // sorting.
        LinkedList<SSZMediaVoiceoverData> destList = new LinkedList<>(originList);
        destList.addAll(addedList);
        destList.removeAll(deletedList);
        for (SSZMediaVoiceoverData dest : splitList) {
            destList.push(dest);
        }
        LogUtil.debug("VoiceOverOneVideoDataRecorder", "sortSavedVoiceList"
                + ", origin destList: " + CollectionsKt.joinToString(destList, "\n", "\n", "", -1, "...", null));
        CollectionsKt.sortWith(destList, new VoiceOverComparator());

        long start = startPosition;
        long end = endPosition;
        for (SSZMediaVoiceoverData voiceOver : destList) {
            // Commits each clip's edited values before its sound info is built; its path is marked
            // as still used.
            voiceOver.apply();
            keeps.put(voiceOver.getPath(), Boolean.TRUE);
            absTrack.add(VoiceOverClipExt.toSoundBean(voiceOver, start, end, false));
        }

        // Deleted originals that were not split get a sound entry flagged true; split ones are
        // already covered by their pieces.
        for (SSZMediaVoiceoverData voiceOver : deletedList) {
            if (originList.contains(voiceOver) && !removedList.contains(voiceOver)) {
                absTrack.add(VoiceOverClipExt.toSoundBean(voiceOver, start, end, true));
            }
        }

        // 一起释放
        deleteUnusedFiles(deletedList, keeps);

        SSZRecorderLogUtils.log(new StringBuilder("save, destList: "), CollectionsKt.joinToString(destList, "\n", "\n", "", -1, "...", null), "VoiceOverOneVideoDataRecorder");
        return destList;
    }

    @NotNull
    @Override
    public List<VoiceOverSoundBean> getSoundInfos() {
        return clipInfos;
    }

    @Override
    public SSZMediaVoiceoverData appendVoiceOver(VoiceOverDataManager.VoiceOverSpec spec) {
        // A null spec adds nothing and returns null.
        if (spec == null) {
            return null;
        }
        SSZMediaVoiceoverData dest = new SSZMediaVoiceoverData(spec.path, spec.startMillTime, spec.endMillTime);
        // A fresh take is trimmed to its full length, starting at 0.
        dest.setTrim(0, spec.endMillTime - spec.startMillTime);
        LogUtil.info("VoiceOverOneVideoDataRecorder", "appendVoiceOverData: " + dest);
        voiceOverList.add(dest);
        addedList.add(dest);
        modified = true;


        return dest;
    }

    public final void deleteUnusedFiles(List<SSZMediaVoiceoverData> needRelease, Map<String, Boolean> keeps) {
        // release deleted files
        for (SSZMediaVoiceoverData value : needRelease) {
            // Files whose path is still used by a kept clip are not deleted, even if a deleted
            // entry shares that path.
            if (keeps.get(value.getPath()) == null) {
                FileUtils.delete(new File(value.getPath()));
                LogUtil.debug("VoiceOverOneVideoDataRecorder", "deleteUnUseFiles, file deleted:" + value.getPath());
            }
        }
    }

    @Override
    public void init() {
        List<SSZMediaVoiceoverData> sourceVoiceList = source.getVoiceOverList();

        List<SSZMediaVoiceoverData> targetVoiceOvers = voiceOverList;
        targetVoiceOvers.clear();

        for (int i = 0, size = sourceVoiceList.size(); i < size; ++i) {
            SSZMediaVoiceoverData voiceOverDataLocal = sourceVoiceList.get(i);
            // Keeps only clips overlapping the open range; one ending exactly at the start is
            // dropped.
            boolean keep = voiceOverDataLocal.getEndMillTime() > startPosition && voiceOverDataLocal.getStartMillTime() < endPosition;
            if (keep) {
                targetVoiceOvers.add(voiceOverDataLocal);
                // Stashes the current values so reset can restore them with pop.
                voiceOverDataLocal.stash();
            }
        }
    }

    @NotNull
    @Override
    public List<SSZMediaVoiceoverData> reset() {
        LinkedList<VoiceOverSoundBean> absTrack = clipInfos;
        absTrack.clear();

        List<SSZMediaVoiceoverData> sourceVoiceList = source.getVoiceOverList();

        // 判重用
        Map<String, Boolean> keeps = new HashMap<>();

        long start = startPosition;
        long end = endPosition;
        for (int i = 0, size = sourceVoiceList.size(); i < size; ++i) {
            SSZMediaVoiceoverData voiceOverData = sourceVoiceList.get(i);
            // Restores each source clip to its stashed values before it is reported and kept.
            voiceOverData.pop();
            keeps.put(voiceOverData.getPath(), Boolean.TRUE);
            absTrack.add(VoiceOverClipExt.toSoundBean(voiceOverData, start, end, false));
        }

        deleteUnusedFiles(deletedList, keeps);

        return sourceVoiceList;
    }

}
