/*
 * Builds a ChatRecyclerAdapter over a mixed list of chat items and checks the view made for each
 * kind of item. The kinds are a date row, sent and received call records, an unknown type with and
 * without text, and a chatbot card. row does by hand what the RecyclerView would do: it takes a
 * position's view type, creates a holder for that type and binds it. Each row can then be
 * inspected alone without a layout pass. The cards render only after the app start's preinstall
 * has registered them, which is why the test waits for it first.
 */
package com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.plugin.PluginInitHelperTest;
import com.dalveren.protocol.shop.chat.genericmsg.ChatGeneralText;
import com.dalveren.chat.sdk.domain.model.ChatMessageItem;
import com.dalveren.chat.sdk.domain.model.genericmessage.GenericMessageItem;
import com.dalveren.chat.sdk.ui.chatroom.ChatContentContainer;
import com.dalveren.chat.sdk.ui.chatroom.cell.ChatCellContainer;
import com.dalveren.protocol.action.ChatMessageType;
import com.dalveren.protocol.shop.ChatMsgFaqBotRaiseRRCardInfo;
import com.dalveren.protocol.shop.ChatbotMetaInfo;
import com.dalveren.protocol.shop.OrderDetail;
import com.dalveren.sdk.modules.chat.callback.ChatCallbackTypes;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCallRecordInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCallRecordType;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.vn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class ChatRecyclerAdapterTest {

    /**
     * The record is the same cancelled call both times; only the outgoing flag differs. The cell's
     * text shows this, reading "Cancelled call" for the sender and "Missed call" for the receiver.
     */
    private static GenericMessageItem callRecord(boolean outgoing) {
        ChatMessage2 message = new ChatMessage2();
        message.isOutgoing = outgoing;
        message.content = new ChatCallRecordInfo(1L, 2L, 7, ChatCallRecordType.CHAT_CALL_RECORD_TYPE_CANCELLED.getValue(), 0L);
        GenericMessageItem item = new GenericMessageItem(message);
        // The type and id set here are what the cell's content view reports back as its current
        // message's type and id.
        item.type = 1024;
        item.messageId = 55;
        return item;
    }

    /**
     * A chatbot card with one order. Position 5 checks that this card leaves its frame without a
     * background.
     */
    private static GenericMessageItem chatbotCard() {
        ChatMessage2 message = new ChatMessage2();
        message.content = new ChatMsgFaqBotRaiseRRCardInfo(ByteString.encodeUtf8("bot"), new ChatbotMetaInfo("s1", 2),
                Collections.emptyList(), new OrderDetail(808L, Collections.singletonList("img"), "Mug", null), "Return?");
        GenericMessageItem item = new GenericMessageItem(message);
        item.type = ChatMessageType.MSG_TYPE_FAQ_TYPE_BOT_RAISE_RR_CARD.getValue();
        return item;
    }

    private static View row(RecyclerView list, ChatRecyclerAdapter adapter, int position) {
        // Creating the holder from the position's view type selects the same cell class the list
        // itself would use.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder((ChatRecyclerAdapter.ItemHolder) holder, position);
        return holder.itemView;
    }

    @Test
    public void theRoomShowsARegisteredCardInItsCellAndTheDateAndUnknownTypesInTheirs() throws Exception {
        // The app's start registers the chat plugin's cards in the chat SDK module; this test's own launch step
        // sets the image URL provider that the card's order image goes through.
        PluginInitHelperTest.awaitPreinstall();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ChatRecyclerAdapter adapter = new ChatRecyclerAdapter(false);

        ChatMessageItem date = new ChatMessageItem();
        date.text = "Today";
        GenericMessageItem unknown = new GenericMessageItem(new ChatMessage2());
        // No cell is registered for this type, so the row falls back to the unsupported-message
        // notice.
        unknown.type = 999999;
        GenericMessageItem withText = new GenericMessageItem(new ChatMessage2());
        withText.type = 999999;
        // This item has the same unknown type but sets a general text, so its row shows that text
        // instead of the notice.
        withText.generalText = new ChatGeneralText("A poll");
        // Positions follow insertion order: 0 is the date, 1 the sent call, 2 the received call, 3
        // the unknown item, 4 the unknown item with text and 5 the chatbot card.
        adapter.items.add(date);
        adapter.items.add(callRecord(true));
        adapter.items.add(callRecord(false));
        adapter.items.add(unknown);
        adapter.items.add(withText);
        adapter.items.add(chatbotCard());

        assertEquals("Today", ((TextView) row(list, adapter, 0).findViewById(R.id.tv_date)).getText().toString());

        ChatContentContainer sentFrame = (ChatContentContainer) row(list, adapter, 1);
        // The sent row's frame keeps a bubble background and holds the cell as its first child.
        assertNotNull(sentFrame.getBackground());
        ChatCellContainer sent = (ChatCellContainer) sentFrame.getChildAt(0);
        assertEquals("Cancelled call", ((TextView) sent.findViewById(R.id.tv_call_type)).getText().toString());
        assertEquals(1024, sent.contentView.currentMessage.messageType);
        assertEquals(55, sent.contentView.currentMessage.messageId);
        View received = row(list, adapter, 2);
        assertEquals("Missed call", ((TextView) received.findViewById(R.id.tv_call_type)).getText().toString());
        // A card drawn without a bubble clears the frame's background.
        assertNull(row(list, adapter, 5).getBackground());

        ChatContentContainer unknownFrame = (ChatContentContainer) row(list, adapter, 3);
        String notice = ((TextView) unknownFrame.getChildAt(0)).getText().toString();
        // Only the two ends of the notice are checked: it begins with the unsupported-message text
        // and ends with the update label.
        assertTrue(notice, notice.startsWith(activity.getString(R.string.chat_sdk_msg_unsupported_update)));
        assertTrue(notice, notice.endsWith(activity.getString(R.string.chat_sdk_label_update)));
        // The unknown row's frame holds a measured record, and its height must be above zero.
        assertTrue(((ChatCallbackTypes.Measured) unknownFrame.measured).getHeight() > 0);
        assertEquals("A poll", ((TextView) ((ViewGroup) row(list, adapter, 4)).getChildAt(0)).getText().toString());
    }
}
