package com.dalveren.app.biz.shopeecommonbiz.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.dalveren.app.commonbiz.baseui.activity.ActivityModule;
import com.dalveren.app.commonbiz.baseui.util.ComponentProvider;
import com.dalveren.app.commonbiz.baseutils.common.AppCommonComponent;
import com.dalveren.app.commonbiz.baseutils.common.AppContext;

/**
 * Full-screen video page for the URL passed in the "videoURL" extra. It is the ComponentProvider
 * for its views, and getComponent returns null until onCreateComponent has run.
 */
public class VideoViewerActivity extends com.dalveren.app.commonbiz.baseui.ui.base.BaseActionBarActivity implements ComponentProvider {

    public static final int DEFAULT_VALUE = 0;

    public static class Builder extends com.dalveren.app.commonbiz.baseui.aamig.activity.ActivityIntentBuilder<VideoViewerActivity.Builder> {

        public Builder(Context context) {
            super(context, VideoViewerActivity.class);
        }

        /**
         * This key must match the one read in onCreate and setIntent.
         */
        public VideoViewerActivity.Builder setVideoUrl(String url) {
            return super.extra("videoURL", url);
        }

        @Override
        public com.dalveren.app.commonbiz.baseui.aamig.activity.PostActivityStarter startForResult(int recordCode) {
            Intent intent = this.get();
            if (this.context instanceof Activity) {
                Activity activity = (Activity) this.context;
                // Only an Activity context can receive a result. Any other context starts the
                // activity plainly, and recordCode is not used.
                activity.startActivityForResult(intent, recordCode, this.lastOptions);
            } else {
                this.context.startActivity(intent, this.lastOptions);
            }
            return new com.dalveren.app.commonbiz.baseui.aamig.activity.PostActivityStarter(this.context);
        }
    }
    public String videoUrl;

    @Override
    public Object getComponent() {
        return this.component;
    }

    public ClearTaskRunnable component;

    public DebugLogger presenter;

    @Override
    public void onCreate(Bundle bundle) {
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("videoURL")) {
                // Without the extra, videoUrl stays null.
                this.videoUrl = b.getString("videoURL");
            }
        }
        // 1 is Window.FEATURE_NO_TITLE. Window features must be requested before any content is
        // set, so this comes before super.onCreate.
        this.requestWindowFeature(1);
        super.onCreate(bundle);
    }

    @Override
    public void onCreateComponent() {
        AppCommonComponent appComponent = AppContext.getAppComponent();
        ActivityModule activityModule = new ActivityModule(this);
        VideoViewerComponent videoViewerComponent = new VideoViewerComponent(activityModule, appComponent);
        this.component = videoViewerComponent;
        videoViewerComponent.injectVideoViewer(this);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        DebugLogger debugLogger = new DebugLogger(this, this.videoUrl);
        // The view is built in code rather than inflated from XML, so its onFinishInflate is
        // called by hand.
        debugLogger.onFinishInflate();
        this.presenter = debugLogger;
        setContent(debugLogger);
        this.actionBar().setVisibility(View.GONE);
        // On API 36 and above, keep the content out of the system bars on a black background
        if (Build.VERSION.SDK_INT >= 36) {
            this.getActionView().getActionView().setFitsSystemWindows(true);
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onCreateUI(Bundle savedInstanceState) {
        // Full screen is applied before the base UI is created.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreateUI(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.player.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 64: {
                if (grantResults.length > 0) {
                    int result = grantResults[0];
                }

                return;
            }
            default:
                break;
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // After super.setIntent, getIntent returns the new intent. A new intent without the key
        // keeps the previous URL.
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("videoURL")) {
                this.videoUrl = b.getString("videoURL");
            }

        }
    }

    // always use the sensor-based orientation, whatever is requested
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(4);
    }

    @Override
    public void setupActionBar(com.dalveren.app.commonbiz.baseui.ui.actionbar.ActionBarSpec.Builder contentActionBar) {
        contentActionBar.setMode(1);

    }

    @Override
    public boolean isEdgeToEdgeEnabled() {
        return false;
    }
}
