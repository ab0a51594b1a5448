package com.dalveren.sz.mediasdk.voiceover;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceOverHolder;
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceOverInfo;
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceOverStore;
import com.dalveren.sz.mediasdk.voiceover.track.VoiceOverTrack;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the voice-over data for the page; all positions default to 0 while no holder is set.
 */
public final class VoiceOverViewModel extends AndroidViewModel {
    public VoiceOverHolder voiceOverData;

    @NotNull
    public final MutableLiveData<List<SSZMediaVoiceoverData>> voiceOverListLiveData = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<Boolean> enabledLiveData = new MutableLiveData<>();

    /**
     * Gates whether segment updates from the player are passed to the view.
     */
    public boolean pendingUpdate = false;

    public InitState initState;

    public VoiceOverTrack track;

    public VoiceOverViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * End of the recordable range: the video duration of the current info, or 0 with none.
     */
    public long getEndPosition() {
        VoiceOverInfo currentInfo = getCurrentInfo();
        return currentInfo == null ? 0 : currentInfo.getVideoDuration();
    }

    /**
     * Start of the recordable range; 0 when there is no current info.
     */
    public long getStartPosition() {
        VoiceOverInfo currentInfo = getCurrentInfo();
        return currentInfo == null ? 0 : currentInfo.getStartTime();
    }

    public VoiceOverInfo getCurrentInfo() {
        VoiceOverHolder dataLocal = voiceOverData;
        if (dataLocal != null) {
            return dataLocal.getInfo();
        }
        return null;
    }

    @NotNull
    public List<SSZMediaVoiceoverData> getVoiceOverList() {
        VoiceOverHolder voiceOverData = this.voiceOverData;
        if (voiceOverData != null) {
            VoiceOverStore clipData = voiceOverData.getStore();
            if (clipData != null) {
                List<SSZMediaVoiceoverData> allVoiceOvers = clipData.getAllVoiceOvers();
                if (allVoiceOvers != null) return allVoiceOvers;
            }
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Settings captured when the page opens; keepVideoSound is what the result event reports.
     */
    public static final class InitState {
        public final boolean keepVideoSound;

        public InitState(boolean keepVideoSound) {
            this.keepVideoSound = keepVideoSound;
        }

        @NotNull
        @Override
        public String toString() {
            return "InitState(isKeepVideoSound=" + keepVideoSound + ')';
        }

        @Override
        public boolean equals(Object another) {
            if (this == another) {
                return true;
            }
            if (!(another instanceof InitState)) {
                return false;
            }
            InitState initState = (InitState) another;
            return keepVideoSound == initState.keepVideoSound;
        }

        @Override
        public int hashCode() {
            // Same constants Boolean.hashCode uses, so it matches equals on the single field.
            return keepVideoSound ? 1231 : 1237;
        }

    }
}
