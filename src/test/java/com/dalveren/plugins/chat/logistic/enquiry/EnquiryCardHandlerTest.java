package com.dalveren.plugins.chat.logistic.enquiry;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.plugin.PluginInitHelper;
import com.dalveren.plugins.chat.RecordingNavigator;
import com.dalveren.protocol.shop.chat.genericmsg.ChatLogisticsCardCommonInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatLogisticsEnquiryInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatLogisticsIssueEnquiryCardInfo;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.chat.ChatItemView;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.chat.ChatMessageHandler;
import com.dalveren.sdk.modules.chat.ChatMessageTypeProvider;
import com.dalveren.sdk.modules.chat.ChatSdkModule;
import com.dalveren.sdk.modules.chat.MessageSummaryParams;
import com.dalveren.vn.R;
import com.squareup.wire.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EnquiryCardHandlerTest {
    private final RecordingNavigator navigator = new RecordingNavigator();

    @After
    public void tearDown() {
        ShopeeSdk.getInstance().setNavigator(null);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theChatPluginsEnquiryCardShowsTheEnquiryAndItsButtonOpensTheCase() throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!PluginInitHelper.INSTANCE.isPreinstallDone() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        ChatMessageHandler<Message> handler = (ChatMessageHandler<Message>) ChatSdkModule.get().handlers.getHandler(1091).handler;
        byte[] bytes = new ChatLogisticsIssueEnquiryCardInfo(
                new ChatLogisticsCardCommonInfo("9001", 7L, Collections.emptyList(), false),
                new ChatLogisticsEnquiryInfo("55", "Parcel delayed at the hub")).toByteArray();
        Message card = handler.parseBytes(bytes);
        assertEquals("Logistics updates: Parcel delayed at the hub",
                ((ChatMessageTypeProvider) handler).getSummary(card, false, new MessageSummaryParams(null)));

        ShopeeSdk.getInstance().setNavigator(navigator);
        ChatItemView<Message> view = handler.createView(Robolectric.buildActivity(Activity.class).setup().get());
        ChatMessage2 item = new ChatMessage2();
        item.content = card;
        view.renderMessage(item, card, null);
        assertEquals("Parcel delayed at the hub", ((TextView) view.findViewById(R.id.title_text)).getText().toString());
        TextView progress = view.findViewById(R.id.action_second_button_wrap);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.action_first_button_wrap).getVisibility());

        progress.performClick();
        assertEquals(Collections.singletonList("rn/@shopee-rn/case-tracking/DETAIL?caseId=55"), navigator.opened);
    }
}
