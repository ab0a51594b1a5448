package com.dalveren.sz.mediasdk.widget;

/** Stand-in for the media SDK's checkable widget's listener (the SDK's widgets are not in the tree): the new checked state. */
public interface OnCheckedChangedListener {
    void onCheckedChanged(boolean isChecked);
}
