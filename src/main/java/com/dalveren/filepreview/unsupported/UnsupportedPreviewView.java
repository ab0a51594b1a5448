package com.dalveren.filepreview.unsupported;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.dalveren.filepreview.FilePreviewInfo;
import com.dalveren.filepreview.databinding.UnsupportedPreviewBinding;
import com.dalveren.vn.R;

import java.io.File;

import org.jetbrains.annotations.NotNull;

@SuppressLint({"ViewConstructor"})
public class UnsupportedPreviewView extends LinearLayout {

    @NotNull
    public final FilePreviewInfo previewInfo;
    public final boolean isLocalFile;

    @NotNull
    public final UnsupportedPreviewBinding binding;

    public UnsupportedPreviewView(@NotNull Context context, @NotNull FilePreviewInfo filePreviewInfo, String filePath, boolean isLocalFile) {
        super(context);
        this.previewInfo = filePreviewInfo;
        this.isLocalFile = isLocalFile;
        LayoutInflater.from(context).inflate(R.layout.unsupported_preview, this);
        int i = R.id.file_name;
        TextView textView = (TextView) ViewBindings.findChildViewById(this, R.id.file_name);
        if (textView != null) {
            i = R.id.file_open_button;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(this, R.id.file_open_button);
            if (textView2 != null) {
                i = R.id.file_size;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(this, R.id.file_size);
                if (textView3 != null) {
                    this.binding = new UnsupportedPreviewBinding(this, textView, textView2, textView3);
                    setGravity(Gravity.CENTER_HORIZONTAL);
                    setOrientation(VERTICAL);
                    int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.screen_padding_large);
                    setPadding(dimensionPixelSize, 0, dimensionPixelSize, dimensionPixelSize);
                    if (filePath != null) {
                        setFilePath(filePath);
                        return;
                    }
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(i)));
    }

    public final void setFilePath(@NotNull String filePath) {
        if (this.isLocalFile) {
            File file = new File(filePath);
            this.binding.fileName.setText(file.getName());
            String formattedSize = Formatter.formatFileSize(getContext(), file.length());
            this.binding.fileSize.setText(formattedSize);
            this.binding.fileOpenButton.setOnClickListener(new LocalFileClickListener(this, file));
            return;
        }
        this.binding.fileName.setText(filePath);
        this.binding.fileSize.setVisibility(View.GONE);
        this.binding.fileOpenButton.setOnClickListener(new RemoteFileClickListener(this, filePath));
    }
}
