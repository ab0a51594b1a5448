package com.dalveren.sz.sspplayer.wrapper;

import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorTextParameter;
import com.dalveren.sz.sspeditor.SSPEditorTimeRange;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;
import com.dalveren.sz.sspeditor.SSPEditorTransform;
import com.dalveren.sz.sspplayer.utils.TimeUtils;
import com.dalveren.sz.sspplayer.utils.TimelineUtils;
import com.dalveren.videorecorder.videoengine.renderable.BaseRenderable;
import com.dalveren.videorecorder.videoengine.renderable.RenderableGroup;
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo;
import com.dalveren.videorecorder.videoengine.renderable.StickerRenderable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.text.d0;

import org.jetbrains.annotations.NotNull;

/**
 * Wrapper for image and text stickers. It clamps their timing and turns them into sticker
 * renderables ordered by their z-order.
 */
public final class StickerClipWrapper implements ClipWrapper, RenderableProvider {

    @Override
    public void apply(@NotNull SSPEditorClip clip, @NotNull PlayerConfig config, @NotNull SSPEditorTimeline timeline) {
        // This uses the raw timeline duration, unlike the caption and text wrappers, which use the
        // display duration.
        double timelineDuration = timeline.duration();
        // keep the sticker inside the timeline
        if (timelineDuration > (double) 0.0F && (clip.getDisplayRange().start + clip.getDisplayRange().duration > timelineDuration || clip.getDisplayRange().start < (double) 0.0F)) {
            SSPEditorTimeRange displayRange = clip.getDisplayRange() == null ? new SSPEditorTimeRange() : clip.getDisplayRange();
            double start = clip.getDisplayRange().start;
            double transStart = (double) 0.0F < start ? start : (double) 0.0F;
            double transDuration = clip.getDisplayRange().duration;
            double partialDuration = timelineDuration - clip.getDisplayRange().start;
            transDuration = transDuration > partialDuration ? partialDuration : transDuration;
            displayRange.start = transStart;
            displayRange.duration = transDuration;
            clip.setDisplayRange(displayRange);
        }
        // Repeats indefinitely over the display range, with the clip range cleared so the whole
        // source plays.
        clip.setRepeat(Integer.MAX_VALUE);
        clip.setClipRange(null);
        StringBuilder message = new StringBuilder();
        message.append("gif or image sticker displayRange start = ");
        double value = clip.getDisplayRange().start;
        message.append(value);
        message.append(" duration  = ");
        value = clip.getDisplayRange().duration;
        message.append(value);
        message.append(" hidden = ");
        message.append(clip.getHidden());
        TimeUtils.log(4, null, "SSZStickerClipWrapper", message.toString(), false);
    }

    @Override
    @NotNull
    public BaseRenderable createRenderable(@NotNull SSPEditorTimeline timeline, @NotNull Map<String, com.dalveren.sz.sspplayer.bean.ClipResource> maps) {
        ArrayList<BaseRenderable> videoEffectRes = new ArrayList<>();
        ArrayList<SSPEditorClip> clips = new ArrayList<>();
        // Clips of type 1 and type 2 are merged. Their relative order is set by the sort below,
        // not by the order they are added here.
        ArrayList imageStickers = TimelineUtils.getClipsByType(1, timeline);
        ArrayList captions = TimelineUtils.getClipsByType(2, timeline);
        clips.addAll(imageStickers);
        clips.addAll(captions);
        for (SSPEditorClip clip : clips) {
            SSZCrossPlatformExtraInfo importExtraInfo = new SSZCrossPlatformExtraInfo();
            // tag is "<id>sticker/sticker/<type>"
            List result = d0.q0(clip.getTag(), new String[]{"sticker/sticker/"}, false, 0, 6, null);
            // Tags without exactly one separator produce no renderable, so that clip is dropped
            // silently.
            if (result.size() != 2) {
            } else {
                importExtraInfo.id = (String)result.get(0);
                importExtraInfo.hidden = clip.getHidden();
                importExtraInfo.actionType = 1;
                String stickerTypeText = (String)result.get(1);
                int iconType;
                try {
                    // A type that is not numeric falls back to 0, and the stack trace is printed
                    // only in non-public builds.
                    iconType = Integer.parseInt(stickerTypeText);
                } catch (Exception exception) {
                    if (!BuildConfig2.FOR_PUBLIC) {
                        exception.printStackTrace();
                    }
                    iconType = 0;
                }
                // The z-order becomes the sort key used by the comparator.
                importExtraInfo.stickerIndex = clip.getZOrder();
                importExtraInfo.stickerType = iconType;
                // Type 15 also carries the full text styling. Every type gets the rect built from
                // position, scale and rotation.
                if (iconType == 15) {
                    SSPEditorTransform transform = clip.getTransform();
                    double[] rectInfo;
                    if (transform != null) {
                        // Only scaleX is kept. A clip without a transform gets no rectInfo.
                        rectInfo = new double[4];
                        rectInfo[0] = transform.positionX;
                        rectInfo[1] = transform.positionY;
                        rectInfo[2] = transform.scaleX;
                        rectInfo[3] = transform.rotateAngle;
                        importExtraInfo.rectInfo = rectInfo;
                    }
                    SSPEditorTextParameter textParameter = clip.getTextParameter();
                    if (textParameter != null) {
                        importExtraInfo.fontPath = textParameter.getTextFontPath();
                        importExtraInfo.text = textParameter.getText();
                        importExtraInfo.textFontSize = textParameter.getTextFontSize();
                        importExtraInfo.artTextPath = textParameter.getMmcTextPkgStr();
                        importExtraInfo.textColorString = textParameter.getTextColorString();
                        importExtraInfo.textBgColorString = textParameter.getTextBgColorString();
                        importExtraInfo.horizontalMargin = textParameter.getHorizontalMargin();
                        importExtraInfo.horizontalPadding = textParameter.getHorizontalPadding();
                        importExtraInfo.verticalPadding = textParameter.getVerticalPadding();
                        importExtraInfo.cornerRadius = textParameter.getCornerRadius();
                        importExtraInfo.shadowRadius = textParameter.getShadowRadius();
                        importExtraInfo.limitWidth = textParameter.getLimitWidth();
                        importExtraInfo.highlightShadowWidth = textParameter.getHighlightShadowWidth();
                        importExtraInfo.shadowColorString = textParameter.getShadowColorString();
                        importExtraInfo.fakeBold = textParameter.getFakeBold();
                        importExtraInfo.textStrokeWidth = textParameter.getTextStrokeWidth();
                        importExtraInfo.textStrokeColorString = textParameter.getTextStrokeColorString();
                    }
                } else {
                    SSPEditorTransform transform = clip.getTransform();
                    double[] rectInfo;
                    if (transform != null) {
                        rectInfo = new double[4];
                        rectInfo[0] = transform.positionX;
                        rectInfo[1] = transform.positionY;
                        rectInfo[2] = transform.scaleX;
                        rectInfo[3] = transform.rotateAngle;
                        importExtraInfo.rectInfo = rectInfo;
                    }
                }
                // The shown window is trimmed by 0.035 s at each end. For example, start 1.0 and
                // duration 2.0 gives 1.035 to 2.965. A duration of 0.07 or less leaves the end at
                // or before the start.
                StickerRenderable data = new StickerRenderable(iconType, TimeUtils.toTimestamp(clip.getDisplayRange().start + 0.035), TimeUtils.toTimestamp(clip.getDisplayRange().start + clip.getDisplayRange().duration - 0.035), clip.getPath(), null, 1);
                data.extraInfo = importExtraInfo;
                videoEffectRes.add(data);
            }
        }
        // Sorting a single renderable would do nothing, so it is skipped.
        if (videoEffectRes.size() > 1) {
            CollectionsKt.sortWith(videoEffectRes, new StickerIndexComparator<>());
        }
        RenderableGroup result = new RenderableGroup(videoEffectRes);
        return result;
    }

    @Override
    public boolean matches(@NotNull SSPEditorClip clip, @NotNull String tag, @NotNull String result) {
        // Always true, so every clip passes matching.
        return true;
    }

    @Override
    @NotNull
    public List<SSPEditorClip> getClips(@NotNull SSPEditorTimeline timeline) {
        ArrayList<SSPEditorClip> outStickers = new ArrayList();
        ArrayList<SSPEditorClip> stickers = TimelineUtils.getClipsByType(1, timeline);
        for (SSPEditorClip clip : stickers) {
            CharSequence tag = clip.getTag();
            // Only type 1 clips whose non-empty tag contains the sticker separator are chosen.
            // Type 2 clips are not returned here.
            if (tag != null && tag.length() > 0 && d0.O(tag, "sticker/sticker/", false, 2, null)) {
                outStickers.add(clip);
            }
        }
        return outStickers;
    }
}
