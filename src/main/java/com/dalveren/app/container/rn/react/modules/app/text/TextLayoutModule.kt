package com.dalveren.app.container.rn.react.modules.app.text

import com.alibaba.fastjson.JSON
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonObject
import com.dalveren.leego.adapter.DREAdapter
import com.dalveren.leego.render.utility.DPUtil
import com.dalveren.leego.renderv3.vaf.virtualview.template.GXStyleConvert
import com.dalveren.leego.renderv3.vaf.virtualview.view.text.DRETextBase
import com.dalveren.leego.renderv3.vaf.virtualview.view.text.richtext.DREFontMetricsUtil
import com.dalveren.navigator.json.JsonSerializer
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.rncompat.compat.CompatReactApplicationContext
import com.dalveren.rncompat.compat.CompatReactContextBaseJavaModule

/**
 * Registered under NAME, which also appears as "TextLayout" in both module name suppliers;
 * renaming one without the other drops it from those sets.
 */
@ReactModule(name = TextLayoutModule.NAME)
class TextLayoutModule(reactContext: CompatReactApplicationContext) : CompatReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return NAME
    }

    /**
     * Builds a text model from a JSON style string; any parse or conversion failure is swallowed,
     * so a bad or null style yields a model holding only the fields set before the failure.
     */
    private fun getTextModel(textStyle: String?): DRETextBase.TextModel {
        val textModel = DRETextBase.TextModel()
        try {
            val style = JSON.parseObject(textStyle)
            val styleConvert = GXStyleConvert.getInstance()

            val textSize = styleConvert.font(style)
            if (textSize != null) {
                // Font size is truncated to an int, so 13.9 becomes 13.
                textModel.mTextSize = textSize.valueFloat.toInt()
            } else {
                // Without a size in the style, the size stays at zero rather than some default.
                textModel.mTextSize = 0
            }
            val fontWeight = styleConvert.fontWeight(style)
            val lines = styleConvert.fontLines(style)
            val textColor = styleConvert.fontColor(style)
            // Overflow and line-break mode are read straight from the raw style keys, not through
            // the style converter.
            val textOverflow = style.getString("text-overflow")
            val textAlign = styleConvert.fontTextAlign(style)
            val lineHeight = styleConvert.fontLineHeight(style)
            val textDecoration =
                styleConvert.textDecoration(style)
            val lineBreakMode = style.getString("line-break-mode")
            // 设置文本为字符粒度模式：行根据字符数目来换行
            if ("char" == lineBreakMode) {
                // Only the value "char" switches the break mode; any other value leaves the model
                // default.
                textModel.lineBreakMode = 1
            }
            if (textOverflow != null) {
                textModel.mEllipsize = textOverflow
            }
            if (lines != null) textModel.mMaxLines = lines
            if (textColor != null) {
                textModel.mTextColor = textColor.value(compatReactApplicationContext)
            }
            if (textSize != null) {
                // Repeats the size assignment done above with the same value, so the result is
                // unchanged.
                textModel.mTextSize = textSize.valueFloat.toInt()
            }
            if (fontWeight != null) {
                textModel.mFontWeight = fontWeight
            }
            // 处理 underline 下划线
            if (textDecoration != null) {
                // Maps the converter's decoration values onto text style values: 16 to 8, 8 to 4,
                // 32 to 1; any other value leaves the style as it was.
                if (16 == textDecoration) {
                    textModel.mTextStyle = 8
                } else if (8 == textDecoration) {
                    textModel.mTextStyle = 4
                } else if (32 == textDecoration) {
                    textModel.mTextStyle = 1
                }
            }
            if (lineHeight != null) {
                textModel.mLineHeight = lineHeight.valueFloat
            }
            if (textAlign != null) textModel.mGravity = textAlign
        } catch (ignore: Exception) {
        }
        return textModel
    }

    @ReactMethod
    fun onTextLayout(text: String?, style: String?, maxWidth: Double, promise: Promise) {
        try {
            if (text == null || text.isEmpty()) {
                // Empty or null text resolves with the serialized form of an empty JSON object
                // instead of a layout list.
                promise.resolve(JsonObject().toString())
                return
            }
            val textModel = getTextModel(style)
            val language =
                DREAdapter.getFontProvider("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.getDRELanguage()
            // The width arrives in dp from JavaScript and is converted to pixels before layout;
            // the language may be null when no font provider is registered.
            val layouts = DREFontMetricsUtil.getTextLayout(
                text,
                textModel,
                DPUtil.dp2pxF(
                    compatReactApplicationContext,
                    maxWidth.toFloat()
                ),
                language
            )
            // A max-lines value below 1 means no limit, so every layout line is returned.
            var max = Int.MAX_VALUE
            if (textModel.mMaxLines >= 1) {
                max = textModel.mMaxLines
            }
            // Truncates to at most max lines; with maxLines 2 and 5 layout lines, only the first 2
            // are sent. A null layout list is serialized as is.
            promise.resolve(
                JsonSerializer.toJson(
                    if (layouts != null && max != Int.MAX_VALUE)
                        layouts.subList(0, Math.min(max, layouts.size)) else layouts
                )
            )
        } catch (e: Exception) {
            // The error message falls back to a fixed text when the exception carries none.
            promise.resolve(
                JsonSerializer.toJson(
                    DataResponse.error<Any>(
                        e.message ?: "text layout failed"
                    )
                )
            )
        }
    }

    companion object {
        const val NAME = "TextLayout"
    }
}
