package com.dalveren.chat.sdk.ui.chatroom.cell;

import android.view.View;

/**
 * Collapses the owner cell on click, whichever view was clicked.
 */
public final class CollapseClickListener implements View.OnClickListener {

    public final ExpandableCell owner;

    public CollapseClickListener(ExpandableCell owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.setExpanded(false);
    }
}
