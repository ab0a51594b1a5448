package com.dalveren.szpushwrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.t;

import com.dalveren.liveplayersdk.CameraPreferences;
import com.dalveren.livetechutils.TimestampUtils;
import com.dalveren.livetechutils.VideoConfigUtils;
import com.dalveren.shopeexlog.config.XLogConfig;
import com.dalveren.shopeexlog.config.XLogUtil;
import com.dalveren.sszrtc.RtcEngine;
import com.dalveren.sszrtc.audio.AudioConfiguration;
import com.dalveren.sszrtc.audio.AudioSampleRate;
import com.dalveren.sszrtc.video.VideoDimensions;
import com.dalveren.sszrtc.video.VideoEncoderConfiguration;
import com.dalveren.sz.ssztransport.rtcsoload.RtcSoLoadManager;
import com.dalveren.sz.yasea.SSZLivePushConfig;
import com.dalveren.sz.yasea.contract.SSZFilterParameter;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.qos.QosConfig;
import com.dalveren.sz.yasea.util.SSZCommonUtils;
import com.dalveren.szconfigurationcenter.ConfigurationCenter;
import com.dalveren.szconfigurationcenter.RtcPushConfig;
import com.dalveren.wrapperview.WrapperViewContainer;

import java.util.List;

/**
 * RTC-backed pusher: media goes through mRtcEngine, with this class tracking join, preview and
 * camera state on top of the shared base class.
 */
public class MMCRtcLivePusherMananger extends AbstractMMCLivePushMananger implements ILivePusherMananger {

  private ILivePusherListener mPushListener;
  private INetStatusCallback mNetStatusCallback;
  private SSZLiveUrlManager sszLiveUrlManager;
  private boolean mStartedPreview = false;
  private boolean isUseFrontCamera = true;
  private SSZFilterParameter sszFilterParameter = new SSZFilterParameter(0.5f, 0.9f, 0.5f);
  private Runnable disableCamera = new Runnable() {
    @Override
    public void run() {
      RtcEngine rtcEngine = mRtcEngine;
      if (rtcEngine != null) {
        rtcEngine.enableLocalVideo(false);
      }
    }
  };

  static {
    // Runs once when the class is first loaded, so the native RTC library is present before any
    // constructor or engine call in this class.
    loadMMCRtcSo();
  }

  public MMCRtcLivePusherMananger(Context context, t lifecycleOwner,
      WrapperViewContainer parentView, String pushTag, int roomId) {
    super(context, lifecycleOwner, parentView, pushTag, roomId);
  }

  public MMCRtcLivePusherMananger(Context context, t lifecycleOwner,
      WrapperViewContainer parentView, String pushTag, int configVersion,
      int publishRetryCount) {
    super(context, lifecycleOwner, parentView, pushTag, configVersion, publishRetryCount);
  }

  /**
   * 判断 RTC So 库是否加载过
   *
   * @return 是否加载过
   */
  public static boolean isMMCRTCSoLoaded() {
    return RtcSoLoadManager.isMMCRTCSoLoaded();
  }

  /**
   * 第一次调用初始化
   */
  public static void loadMMCRtcSo() {
    // Loads only when not already loaded, so repeated calls from other entry points do not reload
    // the library.
    if (!RtcSoLoadManager.isMMCRTCSoLoaded()) {
      RtcSoLoadManager.loadMMCRtcSo(true);
    }
  }

  // 开始推送
  @Override
  public boolean startPush() {
    XLogUtil.i("MMCLivePushMananger", "request startPush");
    if (mPushListener != null) {
      mPushListener.onPushBefore();
    }
    // State 2 means the channel is joined, so publishing starts at once; state 1 means a join is
    // in progress, and moving to 3 leaves startPush pending. Any other state returns true without
    // doing anything.
    if (mJoinState == 2) {
      return addPublishUrl(false);
    } else if (mJoinState == 1) {
      mJoinState = 3;
    }
    return true;
  }

  @Override
  public void stopPush() {
    XLogUtil.i("MMCLivePushMananger", "request stopPush");
    // Resets first, then leaves the channel, and only then marks the state as 0, so a later 6004
    // command is accepted again.
    reset();
    leaveChannel();
    mJoinState = 0;
    if (mPushListener != null) {
      mPushListener.onPushEnd();
    }
  }

  @Override
  public int executeCustomCommand(int cmd, Bundle params) {
    switch (cmd) {
      // join the RTC channel
      case 6004:
        // Joining is accepted only from state 0, so a second 6004 during or after a join falls
        // through and returns 0 without rejoining.
        if (mRtcEngine != null && params != null && mJoinState == 0) {
          String joinUrl = params.getString("RTC_ADDR");
          String rtcToken = params.getString("TOKEN", "");
          String channelId = params.getString("CHANNELID", "");
          long uid = params.getLong("UID", 0);
          String sessionId = params.getString("SESSIONID", "");
          String roomId = params.getString("ROOMID", "");
          setmJoinUrl(joinUrl);
          // The state is set to 1 before joinChannel, so a startPush that arrives while the join
          // is running records state 3 instead of being lost.
          mJoinState = 1;
          return joinChannel(sessionId, roomId, uid, rtcToken, channelId);
        }
        break;
      // switch to another channel
      case 6009:
        if (mRtcEngine != null) {
          // params is read without a null check here, so this command needs a non-null Bundle. An
          // empty channel id returns -1.
          String channelId = params.getString("CHANNELID", "");
          if (!TextUtils.isEmpty(channelId)) {
            String token = params.getString("TOKEN", "");
            return switchChannel(token, channelId);
          }
        }
        return -1;
      // token is read but not applied
      case 6011:
        if (mRtcEngine != null) {
          params.getString("TOKEN", "");
        }
        return -1;
      case 6010:
        XLogUtil.i("MMCLivePushMananger", "Request Execute CUSTOM_CMD_1V1_CHAT_CLOSE_CO_STREAM");
        transcodeStream(true);
        break;
      case 6008:
        XLogUtil.i("MMCLivePushMananger", "Request Execute CUSTOM_CMD_1V1_CHAT_REMOVE_REMOTE");
        if (mRtcEngine != null) {
          removeRemoteUser(mRemoteUid);
        } else {
          return -1;
        }
        break;
      case 6005:
        XLogUtil.d("MMCLivePushMananger", "CUSTOM_CMD_1V1_BROADCASTER_START_PREVIEW");
        // Runs at most once per preview session. mStartedPreview is cleared only by
        // stopCameraPreview, and a repeat call returns -1.
        if (mRtcEngine != null && !mStartedPreview && mContainer != null) {
          long uid = 0;
          if (params != null) {
            // The uid falls back to 0 when no Bundle is given, which is the same uid
            // startCameraPreview uses.
            uid = params.getLong("UID", 0);
          }
          prepareRtcVideo(uid, true);
          mContainer.attachLocalView();
          mRtcEngine.startPreview();
          if (mLocalView != null) {
            mLocalView.startSource();
          }

          mStartedPreview = true;
        } else {
          return -1;
        }
        break;
      // fall back to the last push url
      case 6102:
        // When no URL list was ever set, returns -1 and no 5100 event is raised.
        if (sszLiveUrlManager != null) {
          String failoverUrl = sszLiveUrlManager.getLastUrl();
          if (!TextUtils.isEmpty(failoverUrl)) {
            setPushUrl(failoverUrl);
            startPush();
            // Returns the index of the URL now in use, so the caller can track its place in the
            // list.
            return sszLiveUrlManager.getCurrentIndex();
          } else if (mPushListener != null) {
            // Event 5100 tells the listener there is no earlier URL to fall back to. The call
            // still returns -1.
            mPushListener.onPushEvent(5100, params);
          }
        }
        return -1;
      // move on to the next push url
      case 6101:
        if (sszLiveUrlManager != null) {
          String nextUrl = sszLiveUrlManager.getNextUrl();
          if (!TextUtils.isEmpty(nextUrl)) {
            setPushUrl(nextUrl);
            startPush();
            return sszLiveUrlManager.getCurrentIndex();
          } else if (mPushListener != null) {
            // Event 5100 is also raised when the URL list is used up.
            mPushListener.onPushEvent(5100, params);
          }
        }
        return -1;
    }
    return 0;
  }

  @Override
  public void setPushConfig(LiveStreamingConfigEntity config) {
    XLogUtil.d("MMCLivePushMananger", "setPushConfig: " + config.toString());
    try {
      // Values from the configuration center overwrite the caller's resolution, fps and bitrates.
      // A failure while reading them is only printed, and the caller's values are kept.
      RtcPushConfig rtcPushConfig = ConfigurationCenter.getInstance().rtcPushConfig;
      if (rtcPushConfig != null) {
        XLogUtil.d("MMCLivePushMananger", "rtcPushConfig: " + rtcPushConfig.toString());
        config.setVideo_resolution(rtcPushConfig.resolution);
        config.setVideo_fps(rtcPushConfig.fps);
        config.setVideo_bitrate_max(rtcPushConfig.maxBitrate);
        config.setVideo_bitrate_min(rtcPushConfig.minBitrate);
        config.setVideo_bitrate_pin(rtcPushConfig.pinBitrate);
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    // The format is forced to 3 whatever the caller passed in.
    config.setFormat(3);
    mConfig = config;
    int width = SSZCommonUtils.getWidthByResolutionIndex(config.getVideo_resolution());
    int height = SSZCommonUtils.getHeightByResolutionIndex(config.getVideo_resolution());
    VideoEncoderConfiguration encoderConfiguration = new VideoEncoderConfiguration(false);
    // The config values are multiplied by 1000, so 800 becomes 800000 for the encoder. Despite the
    // names, these variables hold the multiplied values.
    int minKbps = config.getVideo_bitrate_min() * 1000;
    int maxKbps = config.getVideo_bitrate_max() * 1000;
    int pinKbps = config.getVideo_bitrate_pin() * 1000;

    // Any negative value below -1 is clamped to -1, so -1 is the lowest value the encoder ever
    // receives.
    if (minKbps < -1) {
      minKbps = -1;
    }

    if (pinKbps < -1) {
      pinKbps = -1;
    }

    if (maxKbps < -1) {
      maxKbps = -1;
    }

    encoderConfiguration.maxBitrate = maxKbps;
    encoderConfiguration.minBitrate = minKbps;
    encoderConfiguration.pinBitrate = pinKbps;

    int gopSize = config.getVideo_encode_gop();
    encoderConfiguration.setGop(gopSize);
    encoderConfiguration.fps = config.getVideo_fps();
    VideoDimensions size = new VideoDimensions(width, height);
    encoderConfiguration.dimensions = size;

    AudioConfiguration audioConfig = new AudioConfiguration();

    switch (config.getAudio_sample_rate()) {
      case 8000:
        audioConfig.setSampleRate(AudioSampleRate._8000);
        break;
      case 16000:
        audioConfig.setSampleRate(AudioSampleRate._16000);
        break;
      case 24000:
        audioConfig.setSampleRate(AudioSampleRate._24000);
        break;
      case 32000:
        audioConfig.setSampleRate(AudioSampleRate._32000);
        break;
      // Unlisted rates such as 22050 fall back to 48000. Because every case ends in break, placing
      // default before 44100 does not change the result.
      default:
        audioConfig.setSampleRate(AudioSampleRate._48000);
        break;
      case 44100:
        audioConfig.setSampleRate(AudioSampleRate._44100);
        break;
      case 48000:
        audioConfig.setSampleRate(AudioSampleRate._48000);
        break;
    }

    if (mRtcEngine != null) {
      mRtcEngine.setVideoEncoderConfiguration(encoderConfiguration);
      mRtcEngine.setAudioConfiguration(audioConfig);
    }

    // Without a local view, only the engine settings are applied, and mPushConfig keeps its
    // previous value.
    if (mLocalView == null) {
      return;
    }

    SSZVideoConfig videoConfig = VideoConfigUtils.createVideoConfig(mContext, mConfig);
    mLocalView.setVideoConfig(videoConfig);
    SSZLivePushConfig sszLivePushConfig = new SSZLivePushConfig();
    mPushConfig = sszLivePushConfig;
    // The pause image is carried into the new config, so a bitmap set earlier through
    // setBackgroundPauseImg survives a config update.
    sszLivePushConfig.setPauseFlag(1);
    sszLivePushConfig.setPauseImg(mPauseBitmap);
    sszLivePushConfig.setVideoResolution(config.getVideo_resolution());
    mLocalView.setConfig(sszLivePushConfig);
    mLocalView.setUpFixConfig(sszLivePushConfig);
  }

  @Override
  public void setPushUrl(String url) {
    mPushUrl = url;
  }

  @Override
  public void setPushUrlList(List<String> urls) {
    if (sszLiveUrlManager == null) {
      sszLiveUrlManager = new SSZLiveUrlManager(urls);
    } else {
      sszLiveUrlManager.updateUrlList(urls);
    }
  }

  @Override
  public String getPushUrl() {
    return mPushUrl;
  }

  @Override
  public void setRettyCount(int count) {
    mRetryCount = count;
  }

  @Override
  public void setRetryinterval(int retryinterval) {
    mRetyInterval = retryinterval;
  }

  @Override
  public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
  }

  @Override
  public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution,
      QosConfig qosConfig) {
  }

  @Override
  public void setPusherNetworkConfig(String config) {
  }

  @Override
  public void updateDynamicPushConfig(String configJson) {
  }

  @Override
  public void updatePushConfig(LiveStreamingConfigEntity streamingConfigEntity) {
    // Updating reruns the full setup, so configuration-center values again override the entity
    // passed in.
    setPushConfig(streamingConfigEntity);
  }

  //1v1 动态配置
  @Override
  public void updateRemoteBackground(Watermark watermark) {
    if (mConfig != null) {
      mConfig.setRemoteWatermark(watermark);
    }
  }

  @Override
  public void setNetStatusCallback(INetStatusCallback callback) {
    mNetStatusCallback = callback;
  }

  @Override
  public void setLivePusherListener(ILivePusherListener listener) {
    mPushListener = listener;
  }

  @Override
  public void startCameraPreview() {

    XLogUtil.d("MMCLivePushMananger", "startCameraPreview");
    if (!mStartedPreview && mContainer != null) {
      prepareRtcVideo(0, true);
      mContainer.attachLocalView();
      // mRtcEngine is not null-checked here, unlike the 6005 path.
      mRtcEngine.startPreview();
      isUseFrontCamera = true;
      // Preview always starts with the front camera, and the preference is saved so it matches the
      // value switchCamera toggles.
      CameraPreferences.setUseFrontCamera(mContext, isUseFrontCamera);
      if (mLocalView != null) {
        mLocalView.startPushData();
      }
      mStartedPreview = true;
    }
  }

  @Override
  public void stopCameraPreview(boolean redReview) {

    XLogUtil.i("MMCLivePushMananger", "stopCameraPreview: ");
    removeRtcVideo(0, true);
    if (mRtcEngine != null) {
      mRtcEngine.stopPreview();
    }
    mStartedPreview = false;
    // Stops the preview whether or not it was started, and clears the flag so a later
    // startCameraPreview can run again.
    stop();
  }

  @Override
  public void switchCamera() {
    XLogUtil.d("MMCLivePushMananger", "switchCamera");
    // The toggle is saved before the view switches, and the saved value is the one now in use.
    isUseFrontCamera = !isUseFrontCamera;
    CameraPreferences.setUseFrontCamera(mContext, isUseFrontCamera);
    if (mLocalView != null) {
      mLocalView.switchCamera();
    }
  }

  @Override
  public void setBeauty(int i) {
    if (mLocalView != null) {
      // Maps 0 to 100 onto 0.0 to 1.0, so 50 becomes 0.5. Beauty, brightness and whiteness all get
      // the same level.
      float beautyLevel = i / 100.0f;
      sszFilterParameter.setBeautyLevel(beautyLevel);
      sszFilterParameter.setBrightLevel(beautyLevel);
      sszFilterParameter.setWhiteLevel(beautyLevel);
      if (mLocalView != null) {
        mLocalView.setFilterParameter(sszFilterParameter);
      }
    }
  }

  @Override
  public void setBackgroundPauseImg(Bitmap pauseBitmap) {
    mPauseBitmap = pauseBitmap;
    if (mPushConfig != null) {
      mPushConfig.setPauseImg(mPauseBitmap);
    }
    if (mLocalView != null) {
      mLocalView.updatePauseImage(pauseBitmap);
    }
  }

  @Override
  public void mute(boolean isMute) {
    if (mRtcEngine != null) {
      mRtcEngine.muteLocalAudioStream(isMute);
      if (isMute) {
        // Volume is also set to 0 on top of muting the stream. Unmuting restores it to 1.
        mRtcEngine.setRecordingVolume(0);
      } else {
        mRtcEngine.setRecordingVolume(1);
      }
    }
    if (mLocalView != null) {
      if (isMute) {
        mLocalView.pause();
      } else {
        mLocalView.resume();
      }
    }
  }

  @Override
  public void pausePush() {

    XLogUtil.i("MMCLivePushMananger", "pausePush: ");
    if (mPushListener != null) {
      mPushListener.onPausePush();
    }
    if (mRtcEngine != null) {
      // The mute state is saved before the pause overrides it, so resumePush can restore mute
      // instead of unmuting.
      isMuted = mRtcEngine.isLocalAudioMuted();
      mRtcEngine.setRecordingVolume(0);
      mRtcEngine.setLocalStreamMuted(true, false);
    }
    if (mLocalView != null) {
      mLocalView.pause();
    }
  }

  @Override
  public void resumePush() {

    XLogUtil.i("MMCLivePushMananger", "resumePush");
    if (mPushListener != null) {
      mPushListener.onResumePush();
    }
    // A stream that was muted before the pause stays muted after resume. Only a stream that was
    // unmuted gets its volume back at 1.
    if (isMuted) {
      if (mRtcEngine != null) {
        mRtcEngine.setRecordingVolume(0);
        mRtcEngine.setLocalStreamMuted(true, false);
      }
      isMuted = true;
    } else {
      if (mRtcEngine != null) {
        mRtcEngine.setRecordingVolume(1);
        mRtcEngine.setLocalStreamMuted(false, false);
      }
      isMuted = false;
    }

    if (mLocalView != null) {
      mLocalView.resume();
    }
  }

  @Override
  public void onLiveEvent(int eventCode, Bundle param) {
    if (mPushListener != null) {
      mPushListener.onPushEvent(eventCode, param);
    }
  }

  @Override
  public void onNetStatus(Bundle status) {
    // The base class is called first, and then the status is passed to both the callback and the
    // listener.
    super.onNetStatus(status);
    if (mNetStatusCallback != null) {
      mNetStatusCallback.onNetStatus(status);
    }
    if (mPushListener != null) {
      mPushListener.onNetStatus(status);
    }
  }

  @Override
  public void onDestory() {
    XLogUtil.i("MMCLivePushMananger", "onDestory");
    reset();
    // The publish URL is removed before release. After that the engine is set to null, so every
    // later null-guarded call does nothing.
    if (mRtcEngine != null) {
      mRtcEngine.removePublishStreamUrl(mPushUrl, null);
      mRtcEngine.release();
      mRtcEngine = null;
    }
    // Logs are flushed before destroy so the shutdown entries are kept.
    XLogConfig.Holder.INSTANCE.flush();

    XLogUtil.i("MMCLivePushMananger", "onDestory 1: ");
    destroy();
  }

  @Override
  public void publishVideoOrAudio(boolean videoPublish, boolean audioPublish) {
    // These flags are only stored here. Nothing in this class calls the engine when they change.
    publishVideo = videoPublish;
    publishAudio = audioPublish;
  }

  @Override
  public void release() {
  }

  @Override
  public boolean sendMessageEx(long timestamp, boolean sszLiveEnable) {

    // With sszLiveEnable the timestamp is sent inside the video stream as SEI. Otherwise it is
    // sent as JSON through the metadata observer. The method returns true either way.
    if (sszLiveEnable) {
      sendTimestampBySei(timestamp);
    } else {
      String timestampJson = TimestampUtils.toJson(timestamp);
      sendMessageByMetadataObserver(timestampJson);
    }

    return true;
  }
}
