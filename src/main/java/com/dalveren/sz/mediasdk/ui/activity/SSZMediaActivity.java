/*
 * Builds a bare FrameLayout with a generated id as its content and puts the picker fragment in it
 * on a fresh start only. Its public pageListeners list is where the pages register. It works with
 * the edit page in two ways: a RESULT_OK for REQUEST_EDIT finishes it, and its onDestroy sends an
 * empty list to the job's callback only if the edit page has not already used and cleared that
 * callback.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.ui.fragment.SSZNewMediaFragment;
import com.dalveren.sz.mediasdk.ui.inter.MediaPageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The media SDK's album screen (its own class is not in the tree): it hosts the album picker
 * {@link SSZNewMediaFragment}, handing it the intent's extras ("job_id", "key_album_mode", ...) as
 * arguments, and keeps the pages that listen to it; it closes once its edit page has handed the job its files,
 * and closed without them (back) it hands the job's result callback none.
 */
public class SSZMediaActivity extends FragmentActivity {
    public static IAFz3z perfEntry;
    public static final String FRAGMENT_TAG = "SSZNewMediaFragment";

    public final List<MediaPageListener> pageListeners = new ArrayList<>();

    private static final String KEY_CONTAINER_ID = "ssz_media_container_id";
    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A restore reuses the saved id, so the fragment the FragmentManager brings back finds its
        // container again.
        containerId = savedInstanceState == null ? View.generateViewId() : savedInstanceState.getInt(KEY_CONTAINER_ID, View.generateViewId());
        container.setId(containerId);
        setContentView(container);
        // Only a fresh start adds the fragment; on a restore the FragmentManager already holds it.
        if (savedInstanceState == null) {
            SSZNewMediaFragment fragment = new SSZNewMediaFragment();
            Bundle extras = getIntent().getExtras();
            // The fragment gets a copy of the extras as its own arguments; an intent without
            // extras gives an empty bundle.
            fragment.setArguments(extras == null ? new Bundle() : new Bundle(extras));
            // commitNow runs the transaction before onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment, FRAGMENT_TAG).commitNow();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SSZMediaEditActivity.REQUEST_EDIT && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(getIntent().getStringExtra(SSZMediaEditActivity.EXTRA_JOB_ID));
        // Only a real finish counts, not a configuration change. Nulling the callback afterwards
        // keeps it from being called a second time.
        if (isFinishing() && job != null && job.resultCallback != null) {
            job.resultCallback.accept(new ArrayList<>());
            job.resultCallback = null;
        }
        super.onDestroy();
    }
}
