package com.ixbevo.nfc.kyc;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dalveren.app.infra.BuildConfig2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads the text file picked by the user into NfcKycManager.lastRead and shows a mock success or
 * failure toast.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final NfcKycDemoActivity activity;

    public ActivityResultHandler(NfcKycDemoActivity nfcKycDemoActivity) {
        this.activity = nfcKycDemoActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        NfcKycDemoActivity nfcKycDemoActivity = this.activity;
        // -1 is Activity.RESULT_OK; any other result code counts as failure.
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            // An OK result without an intent or data URI shows neither toast.
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    StringBuilder sb = new StringBuilder();
                    try {
                        InputStream inputStream = nfcKycDemoActivity.getContentResolver().openInputStream(data);
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        while (true) {
                            String line = bufferedReader.readLine();
                            if (line == null) {
                                break;
                            }
                            // Every line, including the last, ends with "\n", so "a" becomes
                            // "a\n".
                            sb.append(line);
                            sb.append("\n");
                        }
                        bufferedReader.close();
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        // After a read error the partial text is still stored and success is still
                        // shown.
                        if (!BuildConfig2.FOR_PUBLIC) {
                            e.printStackTrace();
                        }
                    }
                    NfcKycManager.lastRead = sb.toString();
                    nfcKycDemoActivity.runOnUiThread(new MockSuccessRunnable(nfcKycDemoActivity));
                }
            }
        } else {
            nfcKycDemoActivity.runOnUiThread(new MockFailedRunnable(nfcKycDemoActivity));
        }
    }
}
