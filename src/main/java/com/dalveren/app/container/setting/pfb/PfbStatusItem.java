/*
 * An immutable pair of a display text and the sync status it stands for; both are set once in the
 * constructor, and neither is checked for null.
 */
package com.dalveren.app.container.setting.pfb;

import com.ixtefen.reactpush.util.ReportStatus;

/**
 * One status line of the PFB status view: its text and the sync status it shows.
 */
public class PfbStatusItem {

    public final String statusText;

    public final ReportStatus status;

    public PfbStatusItem(String statusText, ReportStatus status) {
        this.statusText = statusText;
        this.status = status;
    }
}
