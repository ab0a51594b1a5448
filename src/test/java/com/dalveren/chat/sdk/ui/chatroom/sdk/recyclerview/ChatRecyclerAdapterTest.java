package com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.plugin.PluginInitHelper;
import com.dalveren.protocol.shop.chat.genericmsg.ChatGeneralText;
import com.dalveren.chat.sdk.domain.model.ChatMessageItem;
import com.dalveren.chat.sdk.domain.model.genericmessage.GenericMessageItem;
import com.dalveren.chat.sdk.ui.chatroom.cell.ChatCellContainer;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCallRecordInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCallRecordType;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.vn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatRecyclerAdapterTest {

    private static GenericMessageItem callRecord(boolean outgoing) {
        ChatMessage2 message = new ChatMessage2();
        message.isOutgoing = outgoing;
        message.content = new ChatCallRecordInfo(1L, 2L, 7, ChatCallRecordType.CHAT_CALL_RECORD_TYPE_CANCELLED.getValue(), 0L);
        GenericMessageItem item = new GenericMessageItem(message);
        item.type = 1024;
        item.messageId = 55;
        return item;
    }

    private static View row(RecyclerView list, ChatRecyclerAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder((ChatRecyclerAdapter.ItemHolder) holder, position);
        return holder.itemView;
    }

    @Test
    public void theRoomShowsARegisteredCardInItsCellAndTheDateAndUnknownTypesInTheirs() throws Exception {
        // The app's start registers the chat plugin's cards in the chat SDK module.
        long deadline = System.currentTimeMillis() + 10000;
        while (!PluginInitHelper.INSTANCE.isPreinstallDone() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ChatRecyclerAdapter adapter = new ChatRecyclerAdapter(false);

        ChatMessageItem date = new ChatMessageItem();
        date.text = "Today";
        GenericMessageItem unknown = new GenericMessageItem(new ChatMessage2());
        unknown.type = 999999;
        GenericMessageItem withText = new GenericMessageItem(new ChatMessage2());
        withText.type = 999999;
        withText.generalText = new ChatGeneralText("A poll");
        adapter.items.add(date);
        adapter.items.add(callRecord(true));
        adapter.items.add(callRecord(false));
        adapter.items.add(unknown);
        adapter.items.add(withText);

        assertEquals("Today", ((TextView) row(list, adapter, 0).findViewById(R.id.tv_date)).getText().toString());

        ChatCellContainer sent = (ChatCellContainer) row(list, adapter, 1);
        assertEquals("Cancelled call", ((TextView) sent.findViewById(R.id.tv_call_type)).getText().toString());
        assertEquals(1024, sent.contentView.currentMessage.messageType);
        assertEquals(55, sent.contentView.currentMessage.messageId);
        ChatCellContainer received = (ChatCellContainer) row(list, adapter, 2);
        assertEquals("Missed call", ((TextView) received.findViewById(R.id.tv_call_type)).getText().toString());

        String notice = ((TextView) row(list, adapter, 3)).getText().toString();
        assertTrue(notice, notice.startsWith(activity.getString(R.string.chat_sdk_msg_unsupported_update)));
        assertTrue(notice, notice.endsWith(activity.getString(R.string.chat_sdk_label_update)));
        assertEquals("A poll", ((TextView) row(list, adapter, 4)).getText().toString());
    }
}
