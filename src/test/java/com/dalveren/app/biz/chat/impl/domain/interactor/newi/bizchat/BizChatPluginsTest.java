/*
 * Checks the business chat handlers that the chat component returns for a biz type string.
 * bizChatListener gives the chat list callbacks, and bizChatRepository turns a room answer into a
 * ChatRoomState. The "shila" listener reads a ShilaBizData for the unread state, the preview text
 * and the page a click opens. "driver" and "ai_assistant" each pick one party from the room
 * response. "official" names the chat from its label, its profile or a fixed text, and builds its
 * list row. An unknown type gets a listener that handles nothing and a null repository.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.biz.chat.impl.di.ChatComponent2;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.shila.ShilaBizData;
import com.dalveren.app.biz.chat.impl.ui.chat.ChatActivity;
import com.dalveren.app.container.rn.react.ReactActivity;
import com.dalveren.plugins.chatinterface.bizchat.BizChatListener;
import com.dalveren.plugins.chatinterface.bizchat.ChatRoomState;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListIconTagRequest;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItemClick;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItemState;
import com.dalveren.plugins.chatinterface.bizchat.data.ChatItemData;
import com.dalveren.plugins.chatinterface.bizchat.BizChatRepository;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItem;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItemParams;
import com.dalveren.vn.R;
import com.dalveren.plugins.chatinterface.bizchat.data.ChatRoomStateRequest;
import com.dalveren.plugins.chatinterface.bizchat.response.ChatResponseUser;
import com.dalveren.plugins.chatinterface.bizchat.response.ChatRoomResponseData;
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatInfo;
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatLabel;
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatProfile;
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatResponseInfo;
import com.dalveren.plugins.chatinterface.bizchat.response.ChatRoomStateResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The business chat types the chat component registers by biz type: the assistant chat's list
 * callbacks and the driver chat's room state.
 */
@RunWith(RobolectricTestRunner.class)
public class BizChatPluginsTest {

    /**
     * Every test reads the shared chat component from the holder.
     */
    private static ChatComponent2 component() {
        return (ChatComponent2) ChatComponentHolder.chatComponent2;
    }

    @Test
    public void assistantChatShowsUnreadStateAndOpensItsPageOnClick() {
        BizChatListener listener = component().bizChatListener("shila");
        // Unread flag true, a preview text, and a page path that starts with "rn/".
        ShilaBizData unread = new ShilaBizData(true, "Your parcel is on its way", "rn/@assistant/HOME");
        assertEquals(ChatListItemState.Unread.INSTANCE, listener.buildChatItemState(new ChatItemData(unread)));
        // ChatItemData with no biz data counts as Normal.
        assertEquals(ChatListItemState.Normal.INSTANCE, listener.buildChatItemState(new ChatItemData(null)));
        assertEquals("Your parcel is on its way",
                listener.getIconTagConfig(new ChatListIconTagRequest(unread)).getPreviewMessage());

        // A started ChatActivity supplies the Activity that the click handler launches from.
        Activity current = Robolectric.buildActivity(ChatActivity.class).setup().get();
        assertTrue(listener.handleChatItemClick(new ChatListItemClick(unread), current));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The "rn/" prefix is dropped, so the screen name passed to ReactActivity is
        // "@assistant/HOME".
        assertEquals("@assistant/HOME", started.getStringExtra(ReactActivity.EXTRA_SCREEN_NAME));
        // no page: the click is still taken, nothing opens
        assertTrue(listener.handleChatItemClick(new ChatListItemClick(new ShilaBizData(false, null, "")), current));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // a type with no chat of its own gets the all-off default
        assertFalse(component().bizChatListener("unknown").handleChatItemClick(new ChatListItemClick(unread), current));
    }

    @Test
    public void driverChatTakesTheFirstDriverEntryOfTheRoomResponse() {
        // Ann (id 7) is the first "driver" entry and is taken, even though her last field is null
        // and Bob's is true; the "seller" entry is skipped.
        ChatRoomStateResponse response = new ChatRoomStateResponse(Arrays.asList(
                new ChatRoomStateResponse.BizInfo("seller", 1L, "shop", "A shop", true),
                new ChatRoomStateResponse.BizInfo("driver", 7L, "rider", "Ann", null),
                new ChatRoomStateResponse.BizInfo("driver", 8L, "rider", "Bob", true)));
        ChatRoomState state = component().bizChatRepository("driver").getChatRoomStateFromResponse(response);
        assertEquals(7L, state.getBizId());
        assertEquals("rider", state.getDisplayType());
        assertEquals("Ann", state.getName());
        // Ann's entry has null in its last field, and the result's hideOrder is false.
        assertFalse(state.getHideOrder());

        // A response with no entries gives a default ChatRoomState, compared with equals.
        assertEquals(new ChatRoomState(), component().bizChatRepository("driver")
                .getChatRoomStateFromResponse(new ChatRoomStateResponse(null)));
        // No repository exists for an unknown type.
        assertNull(component().bizChatRepository("unknown"));
    }

    @Test
    public void aiAssistantChatTakesTheFirstOtherUserOfTheRoomResponse() {
        // nobody is signed in: the current user's id is 0
        ChatRoomState state = component().bizChatRepository("ai_assistant").getChatRoomStateFromResponse(
                new ChatRoomStateResponse(null, Arrays.asList(new ChatResponseUser(0L, "Me", null, false),
                        new ChatResponseUser(55L, "Aida", null, true), new ChatResponseUser(56L, "Ben", "Seller", false))));
        // User 0 is skipped as the current user, so Aida (55), the first other user, is taken. Her
        // null title comes out as "" and her true flag as isSeller.
        assertEquals(55L, state.getUserId());
        assertEquals("Aida", state.getName());
        assertEquals("", state.getTitle());
        assertTrue(state.isSeller());
        // A null user list also gives a default ChatRoomState.
        assertEquals(new ChatRoomState(), component().bizChatRepository("ai_assistant")
                .getChatRoomStateFromResponse(new ChatRoomStateResponse(null, null)));
        try {
            component().bizChatRepository("ai_assistant").getChatRoomStateFromResponse(
                    new ChatRoomStateResponse(null, Arrays.asList(new ChatResponseUser(0L, "Me", null, false))));
            // Reached only when no exception was thrown; a room whose only user is the current one
            // makes the lookup throw NoSuchElementException.
            throw new AssertionError("a room of only the current user has no other party");
        } catch (java.util.NoSuchElementException expected) {
            // the room has no other party
        }
    }

    @Test
    public void officialChatIsNamedByItsLabelInTheAppsLanguageElseItsProfileTagElseTheDefaultText() {
        BizChatRepository official = component().bizChatRepository("official");
        // The profile's name and description supply the fallback name and the title.
        ChatRoomResponseData answer = new ChatRoomResponseData(
                new OfficialChatResponseInfo(new OfficialChatProfile("Mall Care", "Replies in 1 hour")));
        java.util.Map<String, OfficialChatLabel> labels = new java.util.HashMap<>();
        labels.put("en", new OfficialChatLabel("Store Help"));
        // The "en" label is used as the name. The title comes from the profile description and the
        // user id from the request.
        ChatRoomState labelled = official.getChatRoomState(new ChatRoomStateRequest(9L, new OfficialChatInfo(labels), answer));
        assertEquals("Store Help", labelled.getName());
        assertEquals("Replies in 1 hour", labelled.getTitle());
        assertEquals(9L, labelled.getUserId());

        // A blank label counts as missing, so the name falls back to the profile name "Mall Care".
        labels.put("en", new OfficialChatLabel("  "));
        assertEquals("Mall Care", official.getChatRoomState(new ChatRoomStateRequest(9L, new OfficialChatInfo(labels), answer)).getName());
        // With no chat info and no profile, the fixed "Official Account" text is used.
        assertEquals("Official Account", official.getChatRoomState(
                new ChatRoomStateRequest(9L, null, new ChatRoomResponseData(null))).getName());
        // Text that does not parse as JSON gives null conversation info instead of an exception.
        assertNull(official.getConversationInfo("not json"));
    }

    @Test
    public void officialChatListsItsNameWithTheOfficialTagAndADeletedOneAsADeletedUser() {
        BizChatListener official = component().bizChatListener("official");
        // A normal row keeps the given name in black87, shows the "Official" tag text and has no
        // icon tag.
        ChatListItem item = official.createChatListItem(new ChatListItemParams("Mall Care"));
        assertEquals("Mall Care", item.getName());
        assertEquals(R.color.black87, item.getNameColor());
        assertEquals("Official", item.getTagText());
        assertNull(item.getIconTagRes());
        // The second argument true gives the deleted form: the name becomes "Deleted user" in the
        // lighter black54.
        ChatListItem deleted = official.createChatListItem(new ChatListItemParams("Mall Care", true));
        assertEquals("Deleted user", deleted.getName());
        assertEquals(R.color.black54, deleted.getNameColor());
    }
}
