package com.dalveren.sz.mediasdk.sticker.crop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.mediautils.dynamictranslation.DynamicTranslator;
import com.dalveren.sz.mediasdk.sticker.crop.view.IMGView;
import com.dalveren.vn.R;

/**
 * Switches where the product sticker sits.
 */
public final class CropToggleClickListener implements View.OnClickListener {
    public final ProductStickerCropFragment fragment;

    public CropToggleClickListener(ProductStickerCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProductStickerCropFragment cropFragment = this.fragment;
        // Clears any pending position so the manual choice is used.
        cropFragment.pendingPosition = null;
        ImageView imageView = cropFragment.positionToggle;
        if (imageView != null) {
            imageView.setSelected(!imageView.isSelected());
        }
        // Selected means the button reads "top" and updateStickerPosition gets false. Unselected
        // reads "bottom" and gets true, so the label names the other choice.
        if (imageView != null ? imageView.isSelected() : false) {
            TextView textView = this.fragment.positionLabel;
            if (textView != null) {
                textView.setText(DynamicTranslator.getString(R.string.media_sdk_sticker_btn_top));
            }
            this.fragment.updateStickerPosition(false);
        } else {
            TextView textView2 = this.fragment.positionLabel;
            if (textView2 != null) {
                textView2.setText(DynamicTranslator.getString(R.string.media_sdk_sticker_btn_bottom));
            }
            this.fragment.updateStickerPosition(true);
        }
        // Sends the current clip frame to the change listener so the preview updates right away
        // for the new position.
        IMGView imgView = this.fragment.imgView;
        if (imgView != null) {
            IMGView.OnChangeListener changeListener = imgView.onChangeListener;
            if (changeListener != null) {
                changeListener.onChanged(imgView.image.clipWindow.frame);
            }
        }
    }
}
