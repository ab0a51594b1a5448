package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.helper.Dimens;
import com.dalveren.app.biz.chat.impl.chat.markdown.spans.ChatTaskListSpan;
import com.dalveren.app.biz.chat.impl.chat.markdown.spans.ChatTaskListStateDrawable;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.utils.DensityUtils;
import com.dalveren.vn.R;

/**
 * Builds the checkbox span for task list items, with 20dp icons and a checked or unchecked state
 * taken from the render props.
 */
public final class TaskListSpanFactory implements io.noties.markwon.SpanFactory {
    @Override
    public final Object getSpans(io.noties.markwon.MarkwonConfiguration configuration, io.noties.markwon.RenderProps props) {
        Context applicationContext = AppContextHolder.getInstance().getApplicationContext();
        ChatTaskListSpan span = new ChatTaskListSpan(new ChatTaskListStateDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.sp_chat_markdown_checklist_checked), ContextCompat.getDrawable(applicationContext, R.drawable.sp_chat_markdown_checklist_unchecked), DensityUtils.dpToPx(20), Dimens.ICON_MARGIN), DensityUtils.dpToPx(20), Dimens.ICON_MARGIN);
        // Unboxes the stored done flag. A missing value would throw here.
        span.setDone(io.noties.markwon.ext.tasklist.TaskListProps.DONE.require(props).booleanValue());
        return span;
    }
}
