/*
 * An immutable status line; the short constructor delegates to the full one with bundle type 0.
 */
package com.dalveren.app.container.setting.pfb;

import com.ixtefen.reactpush.util.ReportStatus;

/**
 * One line for the PFB status screen: its text, the status it shows and the kind of bundle it is
 * about (0: RN bundle, the default; 1: DRE bundle).
 */
public class PfbStatusMessage {

    public final String message;

    public final ReportStatus status;

    /**
     * No range check: any int is stored as given.
     */
    public final int bundleType;

    public PfbStatusMessage(String message, ReportStatus status) {
        // Callers that name no type get 0, the RN bundle kind.
        this(message, status, 0);
    }

    public PfbStatusMessage(String message, ReportStatus status, int bundleType) {
        this.message = message;
        this.status = status;
        this.bundleType = bundleType;
    }
}
