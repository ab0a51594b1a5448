package com.dalveren.multifunctionalcamera.usecase;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalveren.multifunctionalcamera.utils.JsonUtils;

import kotlin.Result;
import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;

public final class CameraViewUtilsKt {
    /**
     * Sizes the view to its parent's content area. Nothing happens without a ViewGroup parent or
     * while that area is not positive, for example before the parent's first layout.
     */
    public static final void fitToParent(@NotNull View view) {
        ViewParent parent = view.getParent();
        ViewGroup viewGroup = null;
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) parent;
        }
        if (viewGroup == null) {
            return;
        }
        // Example: width 1080 with 16 px padding on each side gives 1048.
        int width = (viewGroup.getWidth() - viewGroup.getPaddingLeft()) - viewGroup.getPaddingRight();
        int height = (viewGroup.getHeight() - viewGroup.getPaddingTop()) - viewGroup.getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(viewGroup.getPaddingLeft(), viewGroup.getPaddingTop(), viewGroup.getPaddingLeft() + width, viewGroup.getPaddingTop() + height);
    }

    /**
     * Removes the "useNativeFrame" key from a JSON object string. Any parse or serialize failure,
     * and a null parse result, returns the input unchanged, so this never throws.
     */
    @NotNull
    public static final String applyNativeFrame(@NotNull String str) {
        Object result;
        String str2;
        try {
            Gson gson = JsonUtils.gson;
            Object fromJson = gson.fromJson(str, JsonObject.class);
            if (fromJson == null) {
                str2 = str;
            } else {
                ((JsonObject) fromJson).remove("useNativeFrame");
                str2 = gson.toJson(fromJson);
            }
            result = str2;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        if (result instanceof Result.Failure) {
            result = str;
        }
        return (String) result;
    }
}
