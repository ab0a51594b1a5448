/*
 * Stores pre-inflated views by layout id; poll takes one out, or returns null when there is none.
 */
package com.dalveren.app.biz.home.asyncinflate;

import android.view.View;

/** Views inflated ahead of time, per layout id; a polled view leaves the pool. */
public interface AsyncInflatePool {
    View poll(int layoutId);

    void put(int layoutId, View view);
}
