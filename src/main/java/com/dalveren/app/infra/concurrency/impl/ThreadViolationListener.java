package com.dalveren.app.infra.concurrency.impl;

import android.os.StrictMode;
import android.os.strictmode.DiskReadViolation;
import android.os.strictmode.DiskWriteViolation;
import android.os.strictmode.NetworkViolation;
import android.os.strictmode.Violation;

import com.dalveren.app.infra.concurrency.api.BlockingKind;

public final class ThreadViolationListener implements StrictMode.OnThreadViolationListener {
    public final StrictModeController owner;

    public ThreadViolationListener(StrictModeController owner) {
        this.owner = owner;
    }

    @Override
    public void onThreadViolation(Violation violation) {
        StrictModeController controller = owner;
        BlockingKind kind;
        if (violation instanceof NetworkViolation) {
            kind = BlockingKind.NETWORK;
        } else if (violation instanceof DiskReadViolation) {
            kind = BlockingKind.DISK_READ;
        } else if (violation instanceof DiskWriteViolation) {
            kind = BlockingKind.DISK_WRITE;
        } else {
            // Other violation types are dropped and never reach the listener.
            kind = null;
        }
        if (kind != null) {
            // Passes the platform violation as the throwable, which carries its stack trace.
            controller.violationListener.invoke(kind, violation);
        }
    }
}
