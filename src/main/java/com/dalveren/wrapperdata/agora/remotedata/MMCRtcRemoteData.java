package com.dalveren.wrapperdata.agora.remotedata;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.wrapperdata.agora.MMCRtcNetworkData;

import java.util.HashMap;

/**
 * Keeps per-user video, audio and network statistics in three separate maps, each keyed by uid. A
 * lookup for an unknown uid yields 0 or "" rather than null.
 */
public class MMCRtcRemoteData {
    public static IAFz3z perfEntry;

    private HashMap<Long, MMCRtcRemoteVideoData> mVideoData = new HashMap<>();
    private HashMap<Long, MMCRtcRemoteAudioData> mAudioDdata = new HashMap<>();
    private HashMap<Long, MMCRtcNetworkData> mNetworkData = new HashMap<>();

    public int getPlayRemoteVideoFps(long uid) {
        // Whenever the hook is present and reports itself on, its result replaces the local
        // lookup. The remaining methods follow the same rule through the A and B variants.
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{uid}, this, perfEntry, false, 178193,
            new Class[]{Long.TYPE}, Integer.TYPE)) {
            return (Integer) ShPerfC.perf(new Object[]{uid}, this, perfEntry, false, 178193,
                new Class[]{Long.TYPE}, Integer.TYPE);
        }
        // The long uid is boxed to Long for the map lookup, so it must match the key type used
        // when the map was filled.
        MMCRtcRemoteVideoData mmcRtcRemoteVideoData = mVideoData.get(uid);
        return mmcRtcRemoteVideoData != null ? mmcRtcRemoteVideoData.getDecoderOutputFrameRate() : 0;
    }

    public int getRecvNetworkSpeed() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 178190,
            new Class[0], Integer.TYPE)) {
            return (Integer) ShPerfC.perf(new Object[0], this, perfEntry, false, 178190, new Class[0],
                Integer.TYPE);
        }
        // Adds up the received bitrate of every audio and every video entry across all users. For
        // example, audio 48 plus video 800 gives 848. With empty maps the result is 0. The sum is
        // a plain int, so a very large total would wrap.
        int res = 0;
        for (MMCRtcRemoteAudioData data : mAudioDdata.values()) {
            res += data.getReceivedBitrate();
        }
        for (MMCRtcRemoteVideoData data : mVideoData.values()) {
            res += data.getReceivedBitrate();
        }
        return res;
    }

    public String getRemoteAudioInfo(long uid) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{uid}, this, perfEntry, false, 178199,
            new Class[]{Long.TYPE}, String.class)) {
            return (String) ShPerfC.perf(new Object[]{uid}, this, perfEntry, false, 178199,
                new Class[]{Long.TYPE}, String.class);
        }
        MMCRtcRemoteAudioData data = mAudioDdata.get(uid);
        if (data != null) {
            // The format is "bitrate | sampleRate | channels", for example "48 | 48000 | 2".
            return data.getReceivedBitrate() + " | " + data.getReceivedSampleRate() + " | " + data
                .getNumChannels();
        } else {
            // An empty string, not null, marks a uid with no audio entry.
            return "";
        }
    }

    public int getRemoteAudioSendBitrate(long uid) {
        if (perfEntry != null) {
            Object[] perf = ShPerfB.perf(new Object[]{uid}, this, perfEntry, false, 178195,
                new Class[]{Long.TYPE}, Integer.TYPE);
            if ((Boolean) perf[0]) {
                return (Integer) perf[1];
            }
        }
        // Despite the method name, this returns the received bitrate of the remote audio.
        MMCRtcRemoteAudioData data = mAudioDdata.get(uid);
        return data != null ? data.getReceivedBitrate() : 0;
    }

    public int getRemoteVideoBitrate(long uid) {
        AFz2aModel perf = ShPerfA.perf(new Object[]{uid}, this, perfEntry, false, 178194,
            new Class[]{Long.TYPE}, Integer.TYPE);
        if (perf.on) {
            return (int) perf.result;
        }
        MMCRtcRemoteVideoData data = mVideoData.get(uid);
        return data != null ? data.getReceivedBitrate() : 0;
    }

    public int getRemoteVideoHeight(long uid) {
        AFz2aModel perf = ShPerfA.perf(new Object[]{uid}, this, perfEntry, false, 178197,
            new Class[]{Long.TYPE}, Integer.TYPE);
        if (perf.on) {
            return (int) perf.result;
        }
        MMCRtcRemoteVideoData data = mVideoData.get(uid);
        return data != null ? data.getHeight() : 0;
    }

    public String getRemoteVideoInfo(long uid) {
        AFz2aModel perf = ShPerfA.perf(new Object[]{uid}, this, perfEntry, false, 178200,
            new Class[]{Long.TYPE}, String.class);
        if (perf.on) {
            return (String) perf.result;
        }
        MMCRtcRemoteVideoData data = mVideoData.get(uid);
        if (data != null) {
            // The format is "width | height | bitrate", for example "1280 | 720 | 900".
            return data.getWidth() + " | " + data.getHeight() + " | " + data.getReceivedBitrate();
        } else {
            return "";
        }
    }

    public int getRemoteVideoWidth(long uid) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{uid}, this, perfEntry, false, 178196,
            new Class[]{Long.TYPE}, Integer.TYPE)) {
            return (Integer) ShPerfC.perf(new Object[]{uid}, this, perfEntry, false, 178196,
                new Class[]{Long.TYPE}, Integer.TYPE);
        }
        MMCRtcRemoteVideoData data = mVideoData.get(uid);
        return data != null ? data.getWidth() : 0;
    }

    public void updateNetworkData(long uid, int tx, int rx) {
        if (perfEntry != null) {
            Object[] perf = ShPerfB
                .perf(new Object[]{uid, tx, rx}, this, perfEntry, false, 178189,
                    new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            if ((Boolean) perf[0]) {
                return;
            }
        }
        // The first report for a uid creates its entry. Later reports update that same object in
        // place, so each uid keeps exactly one entry in the map.
        MMCRtcNetworkData data = mNetworkData.get(uid);
        if (data != null) {
            data.update(uid, tx, rx);
        } else {
            data = new MMCRtcNetworkData(uid, tx, rx);
            mNetworkData.put(uid, data);
        }
    }
}
