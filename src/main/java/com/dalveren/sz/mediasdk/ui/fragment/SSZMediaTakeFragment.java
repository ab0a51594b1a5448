/*
 * Keeps its tool panel in a public field that may be null, so callers check it first.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import androidx.fragment.app.Fragment;

import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;

/** The capture page: its tool panel holds the camera button. */
public class SSZMediaTakeFragment extends Fragment {
    public SSZMediaToolPanel toolPanel;
}
