package com.dalveren.app.react.modules.ui.share;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.UiThreadUtil;
import com.dalveren.addon.share.ShareDelegate;
import com.dalveren.addon.share.proto.ShareMessage;
import com.dalveren.addon.share.proto.ShareResultMessage;
import com.dalveren.addon.share.proto.SharingMoreDataMessage;
import com.dalveren.addon.share.proto.SharingPanelMessage;
import com.dalveren.addon.share.proto.SharingPanelResult;
import com.dalveren.app.commonbiz.baseui.ui.common.ProgressDialogView;
import com.dalveren.app.commonbiz.baseui.ui.sharing.SharingPanel;
import com.dalveren.app.commonbiz.baseui.ui.sharing.SharingPanelListener;
import com.dalveren.sharing.ShareCoroutineExceptionHandler;
import com.dalveren.sharing.ShareMoreDataTask;
import com.dalveren.sharing.ShareResultListener;
import com.dalveren.sharing.SharingService;
import com.dalveren.sharing.model.ShareCancellationSignal;
import com.dalveren.sharing.model.ShareResult;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.a2;
import kotlinx.coroutines.j0;
import kotlinx.coroutines.m0;

import org.jetbrains.annotations.NotNull;

/**
 * Holds one outstanding share at a time. Each new share or shareMoreData call cancels the previous
 * signal and dismisses any progress dialog first.
 */
public class ShareHandler implements ShareDelegate {

    /**
     * Holds the dialog weakly so a pending share result does not keep the dialog and its activity
     * alive.
     */
    public static class ShareCallback implements ShareResultListener {

        @NotNull
        public final WeakReference<ProgressDialogView> dialogRef;
        @NotNull
        public final ShareDelegate.ResultCallback callback;

        public ShareCallback(ProgressDialogView dialog, @NotNull ShareDelegate.ResultCallback callback) {
            this.dialogRef = new WeakReference<>(dialog);
            this.callback = callback;
        }

        @Override
        public void onShareResult(@NotNull ShareResult result) {
            // Dismissal is posted to the UI thread because the result may arrive on a background
            // thread. The callback itself is invoked on the calling thread.
            UiThreadUtil.runOnUiThread(new DismissProgressTask(this));
            ShareResultMessage shareError = new ShareResultMessage(result.getErrorCode(), result.getErrorMessage(), result.getPackageName());
            callback.onResult(shareError);
        }
    }

    public final SharingService sharingService;
    public ShareCancellationSignal cancellationSignal;
    public ProgressDialogView progressDialog;

    public ShareHandler(SharingService sharingService) {
        this.sharingService = sharingService;
    }

    @Override
    public void shareMoreData(@NonNull Activity context, @NonNull SharingMoreDataMessage data, @NonNull ShareDelegate.ResultCallback callback) {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        String moreDataJSON = data.toString();
        // progressDialog is always null here, so this callback has no dialog to dismiss.
        ShareCallback shareCallback = new ShareCallback(progressDialog, callback);
        // Launched on the sharing service's scope; failures are reported through shareCallback
        ShareCoroutineExceptionHandler exceptionHandler = new ShareCoroutineExceptionHandler(j0.a.a, shareCallback);
        a2 job = kotlinx.coroutines.g.c((m0) sharingService.scope.getValue(), exceptionHandler, null,
                new ShareMoreDataTask(context, moreDataJSON, null, shareCallback, null), 2, null);
        cancellationSignal = new ShareCancellationSignal(job);
    }

    @Override
    public void showSharingPanel(@NonNull Activity context, @NonNull SharingPanelMessage data, @NonNull ShareDelegate.PanelCallback callback) {
        new SharingPanel(context, sharingService).show(data.getTitle(), data.getDescription(), data.getImageUrl(), data.getLink(), data.getChannels(), new SharingPanelListener() {
            @Override
            public void onShare(@NotNull String content, boolean isImageShareType) {
                // 1 marks a share chosen from the panel, carrying its content. 0 marks a dismissal
                // with no content.
                SharingPanelResult result = new SharingPanelResult(1, content, Boolean.valueOf(isImageShareType));
                callback.onResult(result);
            }

            @Override
            public void onDismiss() {
                SharingPanelResult result = new SharingPanelResult(0);
                callback.onResult(result);
            }
        });
    }

    @Override
    public void share(@NonNull Activity context, @NonNull ShareMessage packedMessage, @NonNull ShareDelegate.ResultCallback callback) {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }

        // Null data or a null type becomes "", so the sharing service never receives null strings.
        String data = packedMessage.getData() != null ? packedMessage.getData().toString() : "";
        String messageType = packedMessage.getType() != null ? packedMessage.getType() : "";

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Only these two message types show a blocking progress dialog while the share runs.
        if (messageType.equals("instagramVideo") || messageType.equals("instagramVideoStory")) {
            progressDialog = new ProgressDialogView(context);
            progressDialog.show(null);
        }

        ShareCallback shareCallback = new ShareCallback(progressDialog, callback);
        cancellationSignal = sharingService.share(context, messageType, data, shareCallback, null);
    }
}
