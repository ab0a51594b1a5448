/*
 * Mutable flags for a message's long-press menu; every boolean starts false and both option slots
 * start null, so nothing is offered until the caller sets it.
 */
package com.dalveren.sdk.modules.chat.models.contextmenu;

/**
 * Which long-press menu entries a chat message offers.
 */
public class ContextMenuModel {
    public boolean canCopy;
    public boolean enableCopy;
    public boolean enableChatForward;
    public boolean enableReply;
    public boolean enableDelete;
    public boolean enableRecall;
    public boolean enableReport;
    public boolean enableTranslate;
    /** The room's own menu entries beside the message's (none unless the room gives them). */
    public Object primaryOption;
    public Object secondaryOption;
}
