/*
 * Checks that DecoderHandler forwards init, frame, seek and release calls to a VideoDecoder on its
 * looper's thread, in the order they were posted. A frame whose decode throws is followed by
 * switchDecoder at that frame's timestamp, and the thread keeps running. Release ends the looper,
 * so later posts are never run. The tests wait on thread.join, which also makes the decoder
 * thread's writes to the calls list visible before the assertions.
 */
package com.dalveren.sz.videoengine.decode;

import static org.junit.Assert.assertEquals;

import android.os.HandlerThread;
import android.os.Looper;

import com.dalveren.sz.videoengine.contracts.VideoDecoder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The decoder's looper handler: calls land on the decoder thread, a failed frame switches decoders. */
@RunWith(RobolectricTestRunner.class)
public class DecoderHandlerTest {

    @Test
    public void aFrameThatFailsSwitchesTheDecoderAtItsTimestampAndReleaseQuitsTheLooper() throws InterruptedException {
        List<String> calls = new ArrayList<>();
        VideoDecoder decoder = new VideoDecoder() {
            @Override public boolean init() { calls.add("init"); return true; }
            @Override public void decodeFrame(long timestamp) {
                calls.add("decode " + timestamp);
                // Only frame 40 fails, so exactly one switch is expected, at 40.
                if (timestamp == 40) throw new IllegalStateException("codec error");
            }
            @Override public void flush() { calls.add("flush"); }
            @Override public void switchDecoder(long timestamp) { calls.add("switch " + timestamp); }
            @Override public void release() { calls.add("release"); }
            @Override public void seekTo(long timestamp) { calls.add("seek " + timestamp); }
            // Answers true only for 7, so the check after release shows the call still reaches
            // this decoder with the looper gone.
            @Override public boolean isFrameCurrent(long time) { return time == 7; }
        };
        HandlerThread thread = new HandlerThread("decoder");
        thread.start();
        Looper looper = thread.getLooper();
        DecoderHandler handler = new DecoderHandler(looper, decoder);

        handler.init();
        handler.decodeFrame(33);
        handler.decodeFrame(40);
        handler.seekTo(100);
        handler.release();
        // Returns once release has quit the looper and the thread has ended, waiting at most 5 s.
        thread.join(5000);

        // flush is never called, and the failure at 40 is handled before the seek to 100 runs.
        assertEquals(List.of("init", "decode 33", "decode 40", "switch 40", "seek 100", "release"), calls);
        assertEquals(true, handler.isFrameCurrent(7));
        // The looper has quit: a later frame is never decoded.
        handler.decodeFrame(66);
        assertEquals(6, calls.size());
    }

    @Test
    public void aFrameAndASeekFiftyMinutesInKeepTheirTime() throws InterruptedException {
        List<String> calls = new ArrayList<>();
        VideoDecoder decoder = new VideoDecoder() {
            @Override public boolean init() { return true; }
            @Override public void decodeFrame(long timestamp) { calls.add("decode " + timestamp); }
            @Override public void flush() { }
            @Override public void switchDecoder(long timestamp) { calls.add("switch " + timestamp); }
            @Override public void release() { calls.add("release"); }
            @Override public void seekTo(long timestamp) { calls.add("seek " + timestamp); }
            @Override public boolean isFrameCurrent(long time) { return false; }
        };
        HandlerThread thread = new HandlerThread("decoder");
        thread.start();
        DecoderHandler handler = new DecoderHandler(thread.getLooper(), decoder);

        // Fifty minutes, in microseconds.
        handler.decodeFrame(3_000_000_000L);
        handler.seekTo(3_000_000_000L);
        handler.release();
        thread.join(5000);

        assertEquals(List.of("decode 3000000000", "seek 3000000000", "release"), calls);
    }
}
