/*
 * Checks how ChatMessageMapper.buildChatMessage turns a stored BizChatMessage into the view-model
 * message that the chat screen lists. The stored row's type number and its Wire-encoded payload
 * bytes decide which message class comes out and what it holds. Each test builds a row with the
 * stored helper, encodes the payload with a Wire builder, maps it, and checks the class, type,
 * text and copied fields. The notification test changes LocaleStorage, which the whole process
 * shares, so it overwrites the tag in a finally block. The last test saves rows through
 * ChatMessageInteractor into the chat component's database and reads one conversation back.
 */
package com.dalveren.app.biz.chat.impl.domain.data.bizchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatSpxDeliveryStatusMessage;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatTextMessage;
import com.dalveren.app.biz.chat.impl.di.ChatComponent2;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatMessageInteractor;
import com.dalveren.chat.sdk.data.proto.ChatMsgDeliveredSPXCard;
import com.dalveren.chat.sdk.data.proto.NotiTextOfAllLanguages;
import com.dalveren.app.infra.storage.LocaleStorage;
import com.dalveren.plugins.chatinterface.bizchat.BizChatMessage;
import com.dalveren.protocol.shop.ChatNotificationInfo;
import com.dalveren.protocol.shop.ChatNotificationType;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.squareup.wire.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The rules by which a stored message becomes the message the chat screen shows. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageMapperTest {

    /**
     * Builds a stored row of conversation 42 from user 7. Every assert on a conversation id relies
     * on this fixed 42. The ordering test changes it to 43 afterwards to get a row of another
     * conversation.
     */
    private static BizChatMessage stored(long id, int type, byte[] payload) {
        BizChatMessage message = new BizChatMessage();
        message.setMessageId(id);
        message.setConvId(42L);
        message.setFromUserId(7L);
        message.setType(type);
        message.setPayloadBytes(payload);
        return message;
    }

    /**
     * Encodes a ChatTextInfo holding the given text as Wire bytes, the payload that a type 0 row
     * carries in these tests.
     */
    private static byte[] text(String text) {
        return new ChatTextInfo.Builder().text(text).build().toByteArray();
    }

    @Test
    public void aTextMessageCarriesItsTextItsEscapedHintAndTheStoredFields() {
        // Type 0 with a text payload gives a ChatTextMessage. The opt and scam option are set to
        // negative values so the asserts can show that the mapper does not copy them as given.
        BizChatMessage stored = stored(5L, 0, text("50% off"));
        stored.setTime(100);
        stored.setOpt(-1);
        stored.setScamOption(-3);
        ChatMessage message = ChatMessageMapper.buildChatMessage(stored);
        assertTrue(message instanceof ChatTextMessage);
        assertEquals(0, message.getType());
        assertEquals("50% off", message.getText());
        // The hint doubles the percent sign: "50% off" becomes "50%% off", which a Java format
        // string reads back as a single '%'.
        assertEquals("50%% off", message.getHintText());
        assertEquals(42L, message.getConvId());
        assertEquals(100, message.getTime());
        // nobody is signed in: a message from any user is a remote one
        assertTrue(message.isRemote());
        // Both negative inputs come out as 0 in the mapped message.
        assertEquals(0, message.getOpt());
        assertEquals(0, message.getScamOption());
    }

    @Test
    public void anUnknownTypeOrAnUnreadablePayloadFallsBackToThePlainMessageOfType10000() {
        // Type 777 has no mapping, so even a readable text payload gives the base ChatMessage
        // class with type 10000; the message id is still copied.
        ChatMessage unknown = ChatMessageMapper.buildChatMessage(stored(5L, 777, text("hi")));
        assertEquals(ChatMessage.class, unknown.getClass());
        assertEquals(10000, unknown.getType());
        assertEquals(5L, unknown.getMessageId());

        // Type 1 with bytes that do not decode as its payload takes the same fallback as an
        // unknown type. The mapper returns a plain message instead of throwing.
        ChatMessage broken = ChatMessageMapper.buildChatMessage(stored(6L, 1, new byte[] {(byte) 0xff, 1, 2}));
        assertEquals(ChatMessage.class, broken.getClass());
        assertEquals(10000, broken.getType());
    }

    @Test
    public void aCensoredMessageIsShownAsText() {
        // An empty delivery card payload under type 2017; the censored display flag set next
        // decides the result.
        BizChatMessage stored = stored(5L, 2017, new ChatMsgDeliveredSPXCard.Builder().build().toByteArray());
        stored.setOpt(ChatMessage.OPT_DISPLAY_CENSORED);
        // With OPT_DISPLAY_CENSORED set, the mapper returns a text message of type 0 whatever the
        // row's own type is.
        assertEquals(0, ChatMessageMapper.buildChatMessage(stored).getType());
    }

    @Test
    public void aParcelCardTakesItsStatusTextWhenItGivesNone() {
        // Type 2019 decodes a ChatMsgDeliveredSPXCard into a ChatSpxDeliveryStatusMessage whose
        // text is the card's title.
        ChatMessage given = ChatMessageMapper.buildChatMessage(
                stored(5L, 2019, new ChatMsgDeliveredSPXCard.Builder().title("Left at the door").build().toByteArray()));
        assertTrue(given instanceof ChatSpxDeliveryStatusMessage);
        assertEquals(2019, given.getType());
        assertEquals("Left at the door", given.getText());
        // An empty payload decodes as a card with no title, so the text falls back to the fixed
        // delivered sentence.
        ChatMessage none = ChatMessageMapper.buildChatMessage(stored(6L, 2019, new byte[0]));
        assertEquals("Your parcel has been delivered.", none.getText());
    }

    @Test
    public void aNotificationShowsTheReceiversTextInTheAppsLanguageElseEnglishAndFixedTextsForEndedChats() {
        // The app language is read from LocaleStorage when the notification is mapped, not when
        // the payload is built. Changing the tag later therefore changes the text given for the
        // same bytes.
        LocaleStorage.getInstance().setLocaleTag("vi");
        try {
            // A join notification with a single receiver text and a list of per-language receiver
            // texts; the mapper chooses among them by the app's tag.
            Message info = new ChatNotificationInfo.Builder()
                    .notification_type(ChatNotificationType.NOTI_TYPE_JOIN)
                    .notification_for_receiver("joined")
                    .notifications(Arrays.asList(
                            new NotiTextOfAllLanguages.Builder().language("en").notifications_for_receiver("Agent joined").build(),
                            new NotiTextOfAllLanguages.Builder().language("vi").notifications_for_receiver("Đã tham gia").build()))
                    .build();
            ChatMessage joined = ChatMessageMapper.buildChatMessage(stored(5L, 9, info.toByteArray()));
            assertTrue(joined.isSystemMessage());
            assertEquals(9, joined.getType());
            // Tag "vi" matches the second list entry, so its text wins over both the English entry
            // and notification_for_receiver.
            assertEquals("Đã tham gia", joined.getText());

            LocaleStorage.getInstance().setLocaleTag("th");
            // Tag "th" matches no entry, so the English entry is used, not the "joined" receiver
            // text.
            assertEquals("Agent joined", ChatMessageMapper.buildChatMessage(stored(5L, 9, info.toByteArray())).getText());

            // A chat-ended notification with no per-language list; its text and data come out as
            // fixed values, and "bye" is not used.
            Message ended = new ChatNotificationInfo.Builder()
                    .notification_type(ChatNotificationType.NOTI_TYPE_CHAT_ENDED).notification_for_receiver("bye").build();
            ChatMessage endedMessage = ChatMessageMapper.buildChatMessage(stored(6L, 9, ended.toByteArray()));
            assertEquals("This chat has ended.", endedMessage.getText());
            assertEquals("BIZ_CONV_ENDED", endedMessage.getData());
        } finally {
            // Runs even when an assert fails, so the tag this test set cannot reach the next test.
            LocaleStorage.getInstance().setLocaleTag("");
        }
    }

    @Test
    public void theStoredMessagesOfAConversationComeOldestFirstThenByIdAndOnlyItsOwn() {
        // The holder's component is cast to reach its DAO manager, the same storage that the chat
        // screen reads.
        ChatComponent2 services = (ChatComponent2) ChatComponentHolder.chatComponent2;
        ChatMessageInteractor interactor = new ChatMessageInteractor(services.daoManager());
        BizChatMessage late = stored(1L, 0, text("late"));
        late.setTime(30);
        BizChatMessage early = stored(3L, 0, text("early"));
        early.setTime(10);
        BizChatMessage sameTime = stored(2L, 0, text("same time, lower id"));
        sameTime.setTime(10);
        BizChatMessage other = stored(4L, 0, text("other conversation"));
        other.setConvId(43L);
        // Saved out of order and with one row of conversation 43, so the read below must sort and
        // filter rather than return rows in insertion order.
        interactor.saveMessages(Arrays.asList(late, early, sameTime, other));

        // Rows come sorted by time ascending, with ties broken by message id ascending. "same
        // time, lower id" (time 10, id 2) comes before "early" (time 10, id 3), and "late" (time
        // 30) comes last. Row 4 of conversation 43 is left out.
        List<ChatMessage> messages = interactor.getMessages(42L);
        assertEquals(3, messages.size());
        assertEquals("same time, lower id", messages.get(0).getText());
        assertEquals("early", messages.get(1).getText());
        assertEquals("late", messages.get(2).getText());
        assertFalse(messages.stream().anyMatch(m -> m.getConvId() != 42L));
    }
}
