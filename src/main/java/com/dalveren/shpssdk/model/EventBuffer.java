package com.dalveren.shpssdk.model;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The items list is guarded by the lock. The counter and the public fields are not, so tick is not
 * thread-safe.
 */
public class EventBuffer {
  public int sessionId;
  public String tag;
  public long windowMs;
  public int cycleLength;
  public int threshold;
  public int counter;
  public List<Sample> items = new ArrayList<>();

    private final ReentrantLock lock = new ReentrantLock();

    public EventBuffer(int sessionId, long windowMs, int cycleLength, int threshold) {
        this(sessionId, "", windowMs, cycleLength, threshold);
    }

    /**
     * Negative window, cycle and threshold values are clamped to 0.
     */
    public EventBuffer(int sessionId, String tag, long windowMs, int cycleLength, int threshold) {
        this.sessionId = sessionId;
        this.tag = tag;
        this.windowMs = Math.max(windowMs, 0);
        this.cycleLength = Math.max(cycleLength, 0);
        this.threshold = Math.max(threshold, 0);
        reset();
    }

    /**
     * Returns true once every cycleLength calls, then resets. With cycleLength 3 the results are
     * false, false, true. A cycleLength of 0 returns true on every call.
     */
    public boolean tick() {
        boolean wrapped = cycleLength == 0 || ++counter == cycleLength;
        if (wrapped) {
            counter = 0;
        }
        return wrapped;
    }

    public void reset() {
        this.counter = 0;
        lock.lock();
        try {
            this.items.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns a copy, so callers can iterate while other threads add items.
     */
    public List<Sample> snapshot() {
        lock.lock();
        try {
            return new ArrayList<>(this.items);
        } finally {
            lock.unlock();
        }
    }

    public void add(Sample item) {
        lock.lock();
        try {
            this.items.add(item);
        } finally {
            lock.unlock();
        }
    }

    /**
     * A threshold of 0 makes this true even when the buffer is empty.
     */
    public boolean isReady() {
        lock.lock();
        try {
            return items.size() >= threshold;
        } finally {
            lock.unlock();
        }
    }
}
