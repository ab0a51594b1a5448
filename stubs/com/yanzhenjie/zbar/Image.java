// Stands for the ZBar barcode library's image (com.yanzhenjie.zbar), a native decoder that no
// served package holds. Just the members the app calls: a width, height, format and data, and a
// conversion of packed RGB 565 ("RGBP") to grey ("Y800").
package com.yanzhenjie.zbar;

public class Image {
    private final int width;
    private final int height;
    private final String format;
    private byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getFormat() {
        return format;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /** Only "RGBP" to "Y800"; pixels of 4 bytes (RGBA) are read as such. */
    public Image convert(String toFormat) {
        // Any other pair of formats throws here, while ZBar's native convert also handles formats
        // besides RGBP.
        if (!"Y800".equals(toFormat) || !"RGBP".equals(format)) {
            throw new UnsupportedOperationException(format + " -> " + toFormat);
        }
        int n = width * height;
        byte[] grey = new byte[n];
        boolean rgba = data.length >= n * 4;
        for (int i = 0; i < n; i++) {
            int r;
            int g;
            int b;
            if (rgba) {
                r = data[i * 4] & 0xff;
                g = data[i * 4 + 1] & 0xff;
                b = data[i * 4 + 2] & 0xff;
            } else {
                int p = (data[i * 2] & 0xff) | ((data[i * 2 + 1] & 0xff) << 8);
                r = ((p >> 11) & 0x1f) << 3;
                g = ((p >> 5) & 0x3f) << 2;
                b = (p & 0x1f) << 3;
            }
            grey[i] = (byte) ((r * 299 + g * 587 + b * 114) / 1000);
        }
        Image out = new Image(width, height, "Y800");
        out.setData(grey);
        return out;
    }
}
