/*
 * Checks how the chat component's streaming manager builds a bot reply from chunks. Each chunk
 * arrives as a chat message whose content is an encoded streaming envelope holding one chunk of
 * reply MSG_ID. The manager holds per-conversation streaming data and mirrors the text into the
 * message store. It also starts and stops typing for the conversation and drops stale chunks.
 * Unsafe content either revokes a shown reply or is never shown at all. The chunk helpers are
 * public and build the same nested encoding for any sequence number, flags and content type.
 */
package com.dalveren.app.biz.chat.impl.data.streaming;

import com.dalveren.app.biz.chat.impl.data.typing.TypingManager;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatStreamingData;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatTextStreamingData;
import com.dalveren.app.biz.chat.impl.di.ChatComponent2;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.biz.chat.impl.domain.data.ChatMessageStore;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.ChatStreamingMsg;
import com.dalveren.protocol.action.MsgChunk;
import com.dalveren.protocol.action.MsgContent;
import com.dalveren.protocol.action.StreamingMsg;
import com.dalveren.protocol.shop.ChatTextInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import okio.ByteString;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Bot replies streamed in chunks, through the chat component the application creates. */
@RunWith(RobolectricTestRunner.class)
public class ChatStreamingManagerTest {

    private static final long CONV_ID = 42L;
    private static final long BOT_USER_ID = 7L;
    private static final long MSG_ID = 900L;

    private ChatComponent2 component;
    private ChatStreamingManager manager;

    @Before
    public void setUp() {
        component = (ChatComponent2) ChatComponentHolder.chatComponent2;
        // The typing mode is set on the settings store before the manager is fetched from the
        // component.
        component.typingSettingsStore().chatTypingMode.set(1);
        manager = component.chatStreamingManager();
    }

    @Test
    public void chunksBuildTheReplyOfTheConversationAndDriveTyping() {
        manager.addOrUpdateStreamingMsg(chunk(1, true, false, "Hel"));

        // Data is looked up by conversation and reply id. The object returned here is updated by
        // later chunks, so the assertions after them read the same object.
        ChatStreamingData data = manager.getStreamingData(CONV_ID, MSG_ID);
        assertNotNull(data);
        assertEquals("Hel", ((ChatTextStreamingData) data).getText());
        assertTrue(data.isStreaming());
        // The message store keys the reply as "streaming_msg_" plus the reply id, here
        // "streaming_msg_900".
        assertEquals("Hel", ChatMessageStore.getInstance().getMessages().get("streaming_msg_" + MSG_ID).getText());
        TypingManager typing = (TypingManager) component.typingController();
        assertTrue(typing.typingByConversation.containsKey(CONV_ID));

        // Each chunk carries the full text so far: "Hel" followed by "Hello" gives "Hello", not
        // the two joined. The finished flag ends typing for the conversation.
        manager.addOrUpdateStreamingMsg(chunk(3, true, true, "Hello"));
        // a chunk no newer than the last accepted one is dropped
        manager.addOrUpdateStreamingMsg(chunk(2, true, false, "Stale"));

        assertEquals("Hello", ((ChatTextStreamingData) data).getText());
        assertTrue(data.isFullMsgReceived());
        assertFalse(typing.typingByConversation.containsKey(CONV_ID));
    }

    @Test
    public void unsafeChunksRevokeOrAreDropped() {
        // An unsafe first chunk creates no data at all.
        manager.addOrUpdateStreamingMsg(chunk(1, false, false, "Hidden"));
        assertNull(manager.getStreamingData(CONV_ID, MSG_ID));

        manager.addOrUpdateStreamingMsg(chunk(2, true, false, "Shown"));
        // An unsafe chunk arriving after a safe one marks the reply as revoked instead of showing
        // new text.
        manager.addOrUpdateStreamingMsg(chunk(3, false, false, "Shown and more"));
        ChatStreamingData data = manager.getStreamingData(CONV_ID, MSG_ID);
        assertTrue(data.isRevoked());

        manager.removeStreamingMessage(CONV_ID, MSG_ID);
        assertNull(manager.getStreamingData(CONV_ID, MSG_ID));
        // Removing the reply also removes it from the conversation's pending messages.
        assertTrue(manager.getPendingMessages(CONV_ID).isEmpty());
    }

    @Test
    public void laterChunksFindTheReplyWhenTheOuterMessageIdDiffers() {
        // The outer message id is 901, but both chunks are matched by the inner reply id 900.
        manager.addOrUpdateStreamingMsg(withOuterId(chunk(1, true, false, "Shown"), MSG_ID + 1));
        manager.addOrUpdateStreamingMsg(withOuterId(chunk(2, false, false, "Shown and more"), MSG_ID + 1));
        assertTrue(manager.getStreamingData(CONV_ID, MSG_ID).isRevoked());
    }

    /**
     * Copies the sender, conversation and content unchanged and replaces only the outer message
     * id.
     */
    private static ChatMsg withOuterId(ChatMsg msg, long msgId) {
        return new ChatMsg.Builder()
                .msgid(msgId)
                .from_userid(msg.from_userid)
                .conversation_id(msg.conversation_id)
                .content(msg.content)
                .build();
    }

    public static ChatMsg chunk(int seq, boolean safe, boolean finished, String text) {
        // Content type 0 with encoded text info is the text chunk that the tests above read
        // through getText.
        return chunk(seq, safe, finished, 0, new ChatTextInfo.Builder().text(text).build().toByteArray());
    }

    /** A chunk of the reply MSG_ID of the bot in CONV_ID whose content has the given type and bytes. */
    public static ChatMsg chunk(int seq, boolean safe, boolean finished, int type, byte[] bytes) {
        // The timestamp is a fixed base plus seq, so a higher sequence number also has a later
        // timestamp.
        MsgChunk msgChunk = new MsgChunk.Builder()
                .seq(seq)
                .timestamp_ns(1_700_000_000_000_000_000L + seq)
                .is_safe(safe)
                .finished(finished)
                .content(new MsgContent.Builder().type(type).content(ByteString.of(bytes)).build())
                .build();
        StreamingMsg streamingMsg = new StreamingMsg.Builder().msg_id(MSG_ID).chunk(msgChunk).build();
        byte[] content = new ChatStreamingMsg.Builder().msg(Collections.singletonList(streamingMsg)).build().toByteArray();
        return new ChatMsg.Builder()
                .msgid(MSG_ID)
                .from_userid(BOT_USER_ID)
                .conversation_id(CONV_ID)
                .content(ByteString.of(content))
                .build();
    }
}
