package com.dalveren.app.container.setting.pfb;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtefen.reactpush.util.ReportStatus;
import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Custom View class which shows the status (progress bar / success / fail)
 */

public class PfbStatusView extends ConstraintLayout {

    public ConstraintLayout statusContainer;
    public TextView statusTextView;
    public TextView syncCompletedTextView;
    public ImageView statusImageView;
    public ProgressBar statusProgressBar;

    /**
     * Colors are resolved once in the constructor so status updates reuse them without touching
     * resources.
     */
    public int redColor;
    public int whiteColor;
    public int grayColor;
    public int greenColor;

    /**
     * Guards onFinishInflate so the child layout is inflated and the view fields are bound only
     * once.
     */
    public boolean inflated = false;

    public PfbStatusView(@NonNull @NotNull Context context) {
        this(context, null);
        onFinishInflate();
    }

    public PfbStatusView(@NonNull @NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Resources res = getContext().getResources();

        redColor = res.getColor(R.color.red_light);
        greenColor = res.getColor(R.color.toogle_green);
        grayColor = res.getColor(R.color.gray_87);
        whiteColor = res.getColor(R.color.white);
    }

    /**
     * Resets the background to white first so a gray INFO state never leaks into a later status;
     * statuses not matched here fall through to the sync-status display.
     */
    private void setStatusImageView(PfbStatusItem setting) {

        ReportStatus reportStatus = setting.status;

        // default container color to white before any change
        statusContainer.setBackgroundColor(whiteColor);

        if (reportStatus == ReportStatus.SUCCESS) {
            statusProgressBar.setVisibility(GONE);
            statusImageView.setVisibility(VISIBLE);
            syncCompletedTextView.setVisibility(GONE);
            statusImageView.setColorFilter(greenColor, PorterDuff.Mode.SRC_IN);
        } else if (reportStatus == ReportStatus.FAILED) {
            statusProgressBar.setVisibility(GONE);
            statusImageView.setVisibility(VISIBLE);
            syncCompletedTextView.setVisibility(GONE);
            statusImageView.setColorFilter(redColor, PorterDuff.Mode.SRC_IN);
        } else if (reportStatus == ReportStatus.INFO) {
            statusContainer.setBackgroundColor(grayColor);
            statusProgressBar.setVisibility(GONE);
            statusImageView.setVisibility(GONE);
            syncCompletedTextView.setVisibility(GONE);
        } else if (reportStatus == ReportStatus.PROGRESS) {
            statusProgressBar.setVisibility(VISIBLE);
            statusImageView.setVisibility(GONE);
            syncCompletedTextView.setVisibility(GONE);
        } else {
            setSyncStatus(setting); // sync status
        }
    }

    /**
     * Inflating before super.onFinishInflate means the child views exist once the framework's own
     * finish-inflate handling runs.
     */
    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            View.inflate(getContext(), R.layout.pfb_status_item_layout, this);
            statusContainer = findViewById(R.id.status_container);
            syncCompletedTextView = findViewById(R.id.sync_completed_textView);
            statusTextView = findViewById(R.id.status_textView);
            statusImageView = findViewById(R.id.status_imageView);
            statusProgressBar = findViewById(R.id.status_progress_bar);
        }
        super.onFinishInflate();
    }

    /**
     * Views are bound in onFinishInflate, so calling this before inflation leaves the fields null
     * and throws.
     */
    public void setStatusView(PfbStatusItem setting) {
        statusTextView.setText(setting.statusText);
        setStatusImageView(setting);
    }

    /**
     * The sync label ends up visible even when the status is neither sync value, keeping its
     * previous text and background.
     */
    public void setSyncStatus(PfbStatusItem setting) {
        statusProgressBar.setVisibility(GONE);
        statusImageView.setVisibility(GONE);
        syncCompletedTextView.setVisibility(GONE);
        syncCompletedTextView.setVisibility(VISIBLE);

        ReportStatus reportStatus = setting.status;

        if (reportStatus == ReportStatus.SYNC_COMPLETE) {
            syncCompletedTextView.setBackgroundColor(greenColor);
            syncCompletedTextView.setText("Success");
        } else if (reportStatus == ReportStatus.SYNC_FAILED) {
            syncCompletedTextView.setBackgroundColor(redColor);
            syncCompletedTextView.setText("Failed");
        }

    }


}
