package com.dalveren.sz.mediasdk.widget;

/** Stand-in for the media SDK's switch widget's listener (the SDK's widgets are not in the tree): the new state of a switch. */
public interface OnSwitchChangedListener {
    void onSwitchChanged(boolean isChecked);
}
