package com.dalveren.app.biz.noti.impl.ui.config;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.dalveren.vn.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Binds one checklist row: its title, its description, a pass or warn icon, an On or Off pill, and
 * an optional tap action.
 */
public final class NotiFzStepBinder {
    @NotNull
    public static final NotiFzStepBinder INSTANCE;

    static {
        NotiFzStepBinder notiFzStepBinder = new NotiFzStepBinder();
        INSTANCE = notiFzStepBinder;
    }

    /**
     * When monospace is false the description keeps its layout styling. Rows are reused, so
     * monospace styling set on an earlier bind is not undone here.
     */
    public final void bindStep(@NotNull View row, @NotNull String title, @NotNull String description, boolean passed, Function0<Unit> action, boolean monospace) {
        ((TextView) row.findViewById(R.id.noti_fz_step_title)).setText(title);
        final TextView descView = (TextView) row.findViewById(R.id.noti_fz_step_desc);
        descView.setText(description);
        if (monospace) {
            descView.setTypeface(Typeface.MONOSPACE);
            descView.setTextSize(11.0F);
            descView.setTextColor(Color.parseColor("#3C4043"));
            descView.setBackgroundResource(R.drawable.noti_fz_pill_bg);
            descView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F1F3F4")));
            // Converts the padding to pixels from dp. At density 3.0 this gives 15px horizontal
            // and 3px vertical padding.
            float density = descView.getResources().getDisplayMetrics().density;
            int horizontal = (int) (5 * density);
            int vertical = (int) density;
            descView.setPadding(horizontal, vertical, horizontal, vertical);
        }
        final ImageView statusView = (ImageView) row.findViewById(R.id.noti_fz_step_status);
        statusView.setImageResource(passed ? R.drawable.noti_fz_ic_check : R.drawable.noti_fz_ic_warn);
        statusView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(passed ? "#1E8E3E" : "#F29900")));
        final TextView pillView = (TextView) row.findViewById(R.id.noti_fz_step_pill);
        // The pill text and its dot share this one color, so they always match.
        int pillColor = Color.parseColor(passed ? "#1E7E34" : "#8A6D00");
        pillView.setText(passed ? "On" : "Off");
        pillView.setTextColor(pillColor);
        pillView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(passed ? "#E6F4EA" : "#FEF7E0")));
        Drawable dotDrawable = ContextCompat.getDrawable(pillView.getContext(), R.drawable.noti_fz_pill_dot);
        pillView.setCompoundDrawablesRelativeWithIntrinsicBounds(dotDrawable, null, null, null);
        TextViewCompat.setCompoundDrawableTintList(pillView, ColorStateList.valueOf(pillColor));
        // Only failed steps with an action can be tapped
        boolean clickable = !passed && action != null;
        // The chevron only shows when the row can be tapped.
        row.findViewById(R.id.noti_fz_step_chevron).setVisibility(clickable ? View.VISIBLE : View.GONE);
        row.setClickable(clickable);
        // Clearing the listener on non-clickable rows removes any action left over from an earlier
        // bind of a reused row.
        View.OnClickListener onClickListener = clickable ? new InvokeOnClickListener(action) : null;
        row.setOnClickListener(onClickListener);
    }
}
