package com.dalveren.app.biz.chat.impl.ui.chat;

import static com.dalveren.app.biz.chat.impl.data.streaming.ChatStreamingManagerTest.chunk;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.dalveren.app.biz.chat.impl.data.streaming.ChatStreamingManager;
import com.dalveren.app.biz.chat.impl.di.ChatComponent2;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.vn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat screen, started from the manifest, lists the bot reply its conversation streams. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void listsTheStreamedReplyOfItsConversationAsChunksArrive() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_CONV_ID, 42L);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.chat_message_list);
        assertEquals(0, list.getAdapter().getItemCount());

        ChatStreamingManager manager = ((ChatComponent2) ChatComponentHolder.chatComponent2).chatStreamingManager();
        manager.addOrUpdateStreamingMsg(chunk(1, true, false, "Hel"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Hel", ((TextView) list.getChildAt(0)).getText().toString());

        manager.addOrUpdateStreamingMsg(chunk(2, true, true, "Hello"));
        // the finished reply leaves the queue and is kept until the screen has shown it
        manager.removeStreamingMessage(42L, 900L);
        activity.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Hello", ((TextView) list.getChildAt(0)).getText().toString());
    }
}
