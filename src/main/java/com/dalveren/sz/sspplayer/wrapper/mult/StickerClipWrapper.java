package com.dalveren.sz.sspplayer.wrapper.mult;

import android.text.TextUtils;

import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.sz.mediasdk.mediautils.utils.ColorUtils;
import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorTextBgParameter;
import com.dalveren.sz.sspeditor.SSPEditorTextParameter;
import com.dalveren.sz.sspeditor.SSPEditorTimeRange;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;
import com.dalveren.sz.sspeditor.SSPEditorTransform;
import com.dalveren.sz.sspplayer.bean.CanvasUpdateInfo;
import com.dalveren.sz.sspplayer.multiple.SSPMultiVideoView;
import com.dalveren.sz.sspplayer.utils.TimeUtils;
import com.dalveren.sz.sspplayer.utils.TimelineUtils;
import com.dalveren.sz.sspplayer.wrapper.ClipWrapper;
import com.dalveren.sz.sspplayer.wrapper.RenderableProvider;
import com.dalveren.videorecorder.videoengine.renderable.OverlayRenderable;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;
import com.dalveren.videorecorder.videoengine.renderable.RenderableGroup;
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformEffectTextLineBgConfig;
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.x;
import kotlin.text.d0;

import org.jetbrains.annotations.NotNull;

/**
 * Builds sticker and art-text renderables from type 1 and type 2 clips. The tag must split on
 * "sticker/sticker/" into exactly an id and a numeric sticker type.
 */
public final class StickerClipWrapper implements ClipWrapper, RenderableProvider {

    @Override
    public void apply(@NotNull SSPEditorClip clip, @NotNull PlayerConfig playerConfigs, @NotNull SSPEditorTimeline timeline) {
        SSPEditorTimeRange range = clip.getDisplayRange();
        double start = clip.getDisplayRange().start;
        // Negative display starts are clamped to 0, so -1.5 becomes 0.0. Repeat is set to its
        // maximum so the sticker loops for the whole display range.
        range.start = start > 0 ? start : 0.0;
        clip.setRepeat(Integer.MAX_VALUE);
        clip.setDisplayRange(range);
        TimeUtils.log(4, null,
                "SSZMultStickerClipWrapper",
                "gif or image sticker displayRange start = " + clip.getDisplayRange().start
                        + " duration " + " = " + clip.getDisplayRange().duration + " hidden = " + clip.getHidden(),
                false);
    }

    @NotNull
    @Override
    public Renderable createRenderable(@NotNull SSPEditorTimeline timeline, @NotNull Map<String, CanvasUpdateInfo> canvasUpdateMap) {
        List<Renderable> overlayRenderableList = new ArrayList<>();
        List<SSPEditorClip> dataList = new ArrayList<>();
        // Normal stickers come before art text in the list. The final order is decided by the
        // z-order sort below.
        ArrayList<SSPEditorClip> normalStickerList = TimelineUtils.getClipsByType(1, timeline);
        ArrayList<SSPEditorClip> artTextList = TimelineUtils.getClipsByType(2, timeline);
        dataList.addAll(normalStickerList);
        dataList.addAll(artTextList);

        for (SSPEditorClip clip : dataList) {
            SSZCrossPlatformExtraInfo info = new SSZCrossPlatformExtraInfo();
            List<String> tagList = d0.q0(clip.getTag(), new String[]{"sticker/sticker/"}, false, 0, 6, null);
            // A tag such as "abc" + "sticker/sticker/" + "15" splits into ["abc", "15"]. A tag
            // without the separator, or with it twice, gives a different count and the clip is
            // skipped.
            if (tagList.size() != 2) {
                continue;
            }
            info.id = tagList.get(0);
            info.hidden = clip.getHidden();
            info.actionType = 1;
            String type = tagList.get(1);
            int stickerType = 0;
            try {
                // A non-numeric type leaves stickerType at 0, and the clip is still rendered as a
                // plain sticker.
                stickerType = Integer.parseInt(type);
            } catch (Exception e) {
                if (!BuildConfig2.FOR_PUBLIC) {
                    e.printStackTrace();
                }
            }
            // The z-order is copied here so StickerIndexComparator can sort on it later.
            info.stickerIndex = clip.getZOrder();
            info.stickerType = stickerType;
            if (stickerType == 15) {
                // artText
                SSPEditorTransform transform = clip.getTransform();
                if (transform != null) {
                    // Holds position x, position y, scale x and rotation. Only scaleX is used as
                    // the scale.
                    info.rectInfo = new double[]{transform.positionX, transform.positionY, transform.scaleX, transform.rotateAngle};
                }
                // art text parameters
                SSPEditorTextParameter textParameter = clip.getTextParameter();
                if (textParameter != null) {
                    info.fontPath = textParameter.getTextFontPath();
                    info.text = textParameter.getText();
                    info.textFontSize = textParameter.getTextFontSize();
                    info.artTextPath = textParameter.getMmcTextPkgStr();
                    info.textColorString = textParameter.getTextColorString();
                    info.textBgColorString = textParameter.getTextBgColorString();
                    info.horizontalMargin = textParameter.getHorizontalMargin();
                    info.horizontalPadding = textParameter.getHorizontalPadding();
                    info.verticalPadding = textParameter.getVerticalPadding();
                    info.cornerRadius = textParameter.getCornerRadius();
                    info.shadowRadius = textParameter.getShadowRadius();
                    info.limitWidth = textParameter.getLimitWidth();
                    info.highlightShadowWidth = textParameter.getHighlightShadowWidth();
                    info.shadowColorString = textParameter.getShadowColorString();
                    info.fakeBold = textParameter.getFakeBold();
                    info.lineSpaceAdd = textParameter.getLineGap();
                    info.textStrokeWidth = textParameter.getTextStrokeWidth();
                    info.textStrokeColorString = textParameter.getTextStrokeColorString();
                    // text line background
                    SSPEditorTextBgParameter bgParam = textParameter.getTextBGParam();
                    List<SSZCrossPlatformEffectTextLineBgConfig> effectTextLineBgConfigList =
                            null;
                    if (bgParam != null) {
                        SSZCrossPlatformEffectTextLineBgConfig config =
                                new SSZCrossPlatformEffectTextLineBgConfig();
                        config.type = bgParam.type;
                        config.heightRatio = bgParam.heightRatio;
                        config.lineLeftPadding = bgParam.lineLeftPadding;
                        config.lineRightPadding = bgParam.lineRightPadding;
                        config.color = ColorUtils.parseColor(bgParam.colorString);
                        config.lineVerticalAlign = bgParam.lineVerticalAlign;
                        config.parallelSkew = bgParam.parallelSkew;
                        config.bgFilePath = bgParam.bgFilePath;
                        // Only one line background config is supported, wrapped as a
                        // single-element list. It stays null when there is no background
                        // parameter.
                        effectTextLineBgConfigList = x.c(config);
                    }
                    info.effectTextLineBgConfigs = effectTextLineBgConfigList;
                    info.isArtTextPlayingAnima = textParameter.getEnableAnimation();
                    info.autoFontSize = textParameter.getAutoFontSize();
                    info.vAlign = textParameter.getVAlign();
                    // mult updateMap
                    String stickerKey = SSPMultiVideoView.Companion.getStickerKey(info);
                    if (canvasUpdateMap.containsKey(stickerKey)) {
                        CanvasUpdateInfo canvasInfo = canvasUpdateMap.get(stickerKey);
                        if (canvasInfo != null) {
                            info.canvasImagePath = canvasInfo.canvasImagePath;
                            info.canvasImageWidth = canvasInfo.canvasImageWidth;
                            info.canvasImageHeight = canvasInfo.canvasImageHeight;

                            // The art text path is replaced only when a non-empty composed path is
                            // present. The composed path itself is always assigned.
                            if (!TextUtils.isEmpty(info.composeArtTextPath = canvasInfo.composeArtTextPath)) {
                                info.artTextPath = canvasInfo.artTextPath;
                            }
                        }
                    }
                }

            } else {
                // sticker
                SSPEditorTransform transform = clip.getTransform();
                if (transform != null) {
                    info.rectInfo = new double[]{transform.positionX, transform.positionY, transform.scaleX, transform.rotateAngle};
                }
            }

            // Display start and end in seconds are converted to timestamps. The end is start +
            // duration, so start 2.0 with duration 3.0 ends at 5.0.
            OverlayRenderable overlayRenderable = new OverlayRenderable(stickerType,
                    TimeUtils.toTimestamp(clip.getDisplayRange().start),
                    TimeUtils.toTimestamp(clip.getDisplayRange().start + clip.getDisplayRange().duration),
                    clip.getPath(), null, 1);
            overlayRenderable.extraInfo = info;

            overlayRenderableList.add(overlayRenderable);
        }

        // 必须要关注zorder的顺序
        if (overlayRenderableList.size() > 1) {
            // 按照 index 排序
            CollectionsKt.sortWith(overlayRenderableList, new StickerIndexComparator<>());
        }

        return new RenderableGroup(overlayRenderableList);
    }

    @Override
    public boolean matches(@NotNull SSPEditorClip clip, @NotNull String customTag, @NotNull String customId) {
        return true;
    }

    @NotNull
    @Override
    public List<SSPEditorClip> getClips(@NotNull SSPEditorTimeline timeline) {
        List<SSPEditorClip> retList = new ArrayList<>();
        ArrayList<SSPEditorClip> clipList = TimelineUtils.getClipsByType(1, timeline);
        for (SSPEditorClip clip : clipList) {
            // Only type 1 clips whose tag contains "sticker/sticker/" are applied here. Type 2 art
            // text is not included, although createRenderable renders it.
            boolean condition = clip.getTag() != null && clip.getTag().length() > 0;
            if (condition && d0.O(clip.getTag(), "sticker/sticker/", false, 2, null)) {
                retList.add(clip);
            }
        }
        return retList;
    }
}
