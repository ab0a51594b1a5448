/*
 * Builds ActionFolderView and ChildActionView in code and calls onFinishInflate by hand, as
 * inflation would, then checks the text they show. The title and icon fields are set before
 * onFinishInflate, so they are in place when the views are set up.
 */
package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.dalveren.app.biz.noti.impl.data.viewmodel.noti.ActionContentInfo;
import com.dalveren.vn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification box's rows: a folder with its unread badge, an action with its time. */
@RunWith(RobolectricTestRunner.class)
public class ActionBoxRowViewsTest {

    @Test
    public void folderRowShowsTitleAndUnreadCountAndActionRowItsTimeRelativeOrAbsolute() {
        Context context = RuntimeEnvironment.getApplication();
        ActionFolderView folder = new ActionFolderView(context);
        folder.title = "Orders";
        folder.folderIcon = R.drawable.ic_noti_folder_default;
        folder.onFinishInflate();
        folder.setUnreadCount(3);
        assertEquals("Orders", folder.titleView.getText().toString());
        assertEquals("3", folder.badgeView.getText().toString());
        // A count of zero hides the badge instead of showing 0.
        folder.setUnreadCount(0);
        assertEquals(View.GONE, folder.badgeView.getVisibility());

        // A timestamp in seconds one hour in the past, so relative formatting yields text
        // containing hour.
        int oneHourAgo = (int) (System.currentTimeMillis() / 1000) - 3600;
        ChildActionView row = new ChildActionView(context);
        row.onFinishInflate();
        row.relativeTime = true;
        row.bind(new ActionContentInfo("Parcel", "Your parcel is on its way", oneHourAgo));
        assertEquals("Your parcel is on its way", row.contentView.getText().toString());
        assertTrue(row.timeView.getText().toString(), row.timeView.getText().toString().contains("hour"));
        row.relativeTime = false;
        // Time 0 in absolute mode is the epoch start, so the year begins with 19 in any time zone
        // the test machine uses, which the pattern allows.
        row.bind(new ActionContentInfo("Parcel", "", 0));
        assertTrue(row.timeView.getText().toString().matches("\\d\\d-\\d\\d-19\\d\\d \\d\\d:\\d\\d"));
    }
}
