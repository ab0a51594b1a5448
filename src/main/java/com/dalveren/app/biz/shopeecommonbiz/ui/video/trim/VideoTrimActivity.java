package com.dalveren.app.biz.shopeecommonbiz.ui.video.trim;

import com.dalveren.app.commonbiz.baseui.ui.base.BaseActionBarActivity;

/**
 * The video trim screen; the tree holds only the video component's injection of it (the members of
 * its action bar base), so it has no content of its own and nothing starts it.
 */
public class VideoTrimActivity extends BaseActionBarActivity {
}
