/*
 * Extends the plain sticker crop page with a product label. onCreateView reads the product model
 * from the arguments, then adds a preview of the product name over the picture, plus a position
 * arrow and label to the top bar. Each time the clip frame changes, placePreview moves the preview
 * to the frame's top or bottom edge. On the first such change it applies pendingPosition once. The
 * finished crop goes to the listener as a product crop, with the model.
 */
package com.dalveren.sz.mediasdk.sticker.crop;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.sz.mediasdk.mediautils.dynamictranslation.DynamicTranslator;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.SSZMediaProductStickerModel;
import com.dalveren.vn.R;

/**
 * The crop page of a product's picture that becomes a product sticker: the crop page with the
 * product's name shown on the top or bottom edge of the clip window, switched by the position
 * button. Done hands the crop and the product to the crop listener.
 */
public class ProductStickerCropFragment extends StickerCropFragment {
    public static final int PAGE_TYPE = 1;
    /**
     * The crop activity's EXTRA_PRODUCT_MODEL is this same key, so the model placed in the
     * arguments there is found here.
     */
    public static final String ARG_PRODUCT_MODEL = "product_sticker_model";

    public SSZMediaProductStickerModel model;
    /** The position to apply once the clip window is laid out; the position button clears it. */
    public Boolean pendingPosition = Boolean.TRUE;
    public ImageView positionToggle;
    public TextView positionLabel;
    public TextView stickerPreview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent builds the page, which sets the page and imgView used below, so this call
        // must come first.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        model = (SSZMediaProductStickerModel) requireArguments().getSerializable(ARG_PRODUCT_MODEL);
        stickerPreview = new TextView(requireContext());
        // If the arguments carry no model, the preview shows an empty name.
        stickerPreview.setText(model == null ? "" : model.productName);
        stickerPreview.setTextColor(Color.WHITE);
        stickerPreview.setBackgroundColor(0xCCEE4D2D);
        // Added after the picture and bars, so it draws on top; it starts at the top-left until
        // placePreview moves it.
        page.root.addView(stickerPreview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        positionToggle = new ImageView(requireContext());
        positionToggle.setImageResource(android.R.drawable.arrow_up_float);
        // The arrow and the text label get separate listener objects, and both act as the position
        // button.
        positionToggle.setOnClickListener(new CropToggleClickListener(this));
        page.topBar.addView(positionToggle);
        positionLabel = new TextView(requireContext());
        positionLabel.setText(DynamicTranslator.getString(R.string.media_sdk_sticker_btn_bottom));
        positionLabel.setOnClickListener(new CropToggleClickListener(this));
        page.topBar.addView(positionLabel);
        // From here on, each clip-frame change moves the preview.
        imgView.onChangeListener = this::placePreview;
        return root;
    }

    @Override
    View.OnClickListener closeListener() {
        return new CropCloseClickListener(this);
    }

    /** Puts the product sticker's name on the top (true) or bottom edge of the clip window. */
    public void updateStickerPosition(boolean top) {
        if (model != null) {
            // Without a model, nothing is stored, and placePreview then treats the label as on
            // top.
            model.labelOnTop = top;
        }
    }

    private void placePreview(RectF frame) {
        // Applies the pending position only on the first frame change and then drops it, so later
        // changes follow the model alone.
        if (pendingPosition != null) {
            updateStickerPosition(pendingPosition);
            pendingPosition = null;
        }
        boolean top = model == null || model.labelOnTop;
        stickerPreview.setTranslationX(frame.left);
        // For a frame from top 100 to bottom 600 with a 40-pixel preview, the top position gives y
        // 100 and the bottom gives 560. Before the preview is measured, its height is 0.
        stickerPreview.setTranslationY(top ? frame.top : frame.bottom - stickerPreview.getHeight());
    }

    @Override
    void onCropped(String path) {
        // Always reported as a product crop, and the model may be null.
        cropListener.onProductCropFinished(path, true, model);
    }
}
