package com.dalveren.chat.sdk.ui.chatroom.cell;

import android.view.View;

/**
 * Expands the owner cell on click, whichever view was clicked.
 */
public final class ExpandClickListener implements View.OnClickListener {

    public final ExpandableCell owner;

    public ExpandClickListener(ExpandableCell owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.setExpanded(true);
    }
}
