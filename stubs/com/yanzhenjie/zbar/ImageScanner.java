// Stands for the ZBar barcode library's scanner (com.yanzhenjie.zbar), a native decoder that no
// served package holds. It decodes a grey ("Y800") image with ZXing (com.google.zxing:core) and
// answers with ZBar's symbol types.
package com.yanzhenjie.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ImageScanner {
    private SymbolSet results = new SymbolSet(Collections.<Symbol>emptyList());

    /** Decodes the image; returns the number of symbols found (0 for none). */
    public int scanImage(Image image) {
        if (!"Y800".equals(image.getFormat())) {
            throw new UnsupportedOperationException("format " + image.getFormat());
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.getData(), image.getWidth(),
                image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<Symbol> symbols = new ArrayList<>();
        try {
            Result[] found = new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
            for (Result result : found) {
                symbols.add(new Symbol(typeOf(result.getBarcodeFormat()), result.getText()));
            }
        } catch (NotFoundException e) {
            // nothing found
        }
        results = new SymbolSet(symbols);
        return symbols.size();
    }

    public SymbolSet getResults() {
        return results;
    }

    private static int typeOf(BarcodeFormat format) {
        switch (format) {
            case QR_CODE:
                return Symbol.QRCODE;
            case EAN_8:
                return Symbol.EAN8;
            case EAN_13:
                return Symbol.EAN13;
            case UPC_A:
                return Symbol.UPCA;
            case UPC_E:
                return Symbol.UPCE;
            case ITF:
                return Symbol.I25;
            case CODABAR:
                return Symbol.CODABAR;
            case CODE_39:
                return Symbol.CODE39;
            case CODE_93:
                return Symbol.CODE93;
            case CODE_128:
                return Symbol.CODE128;
            case PDF_417:
                return Symbol.PDF417;
            // ZXing finds formats ZBar cannot read, such as Data Matrix or Aztec; here they come
            // back as NONE, where ZBar would not report them at all.
            default:
                return Symbol.NONE;
        }
    }
}
