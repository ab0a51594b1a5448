package com.dalveren.sz.mediasdk.editpage;

import androidx.fragment.app.FragmentActivity;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.fittingroom.bean.SSZMediaFittingRoomCropData;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import java.util.ArrayList;
import java.util.*;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class SSZMultipleEditActivity extends androidx.fragment.app.FragmentActivity {
  public static final Companion Companion = new Companion();
  public static class Companion {
    /** Opens the multiple-media edit screen on the selected media. */
    public void launch(FragmentActivity activity, ArrayList<SSZLocalMedia> media, SSZMediaGlobalConfig config, MusicInfo music, String from, Object extra) {
      android.content.Intent intent = new android.content.Intent(activity, SSZMultipleEditActivity.class);
      intent.putExtra("job_id", config == null ? null : config.getJobId());
      intent.putExtra("from", from);
      activity.startActivity(intent);
    }
  }
}
