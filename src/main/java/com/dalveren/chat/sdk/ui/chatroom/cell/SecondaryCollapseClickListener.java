package com.dalveren.chat.sdk.ui.chatroom.cell;

import android.view.View;

/**
 * Second click target that collapses the owner cell, doing the same as CollapseClickListener.
 */
public final class SecondaryCollapseClickListener implements View.OnClickListener {

    public final ExpandableCell owner;

    public SecondaryCollapseClickListener(ExpandableCell owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.setExpanded(false);
    }
}
