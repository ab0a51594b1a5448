package com.dalveren.app.bridges.rn.qrcode;

import com.dalveren.multifunctionalcamera.function.barcode.BarcodeScanResult;
import com.yanzhenjie.zbar.Image;
import com.yanzhenjie.zbar.ImageScanner;
import com.yanzhenjie.zbar.Symbol;
import com.yanzhenjie.zbar.SymbolSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;

/**
 * Wraps ZBar and splits the decoded symbols into QR codes and other barcodes.
 */
public final class QrCodeImageScanner {

    /**
     * One scanner per thread, created on first use and kept for the thread's lifetime.
     */
    @NotNull
    public final ThreadLocal<ImageScanner> scannerPerThread = new ThreadLocal<>();

    @NotNull
    public final BarcodeScanResult decodeResult(@NotNull Image image) {
        // An image with no data yields an empty result and is never scanned.
        if (image.getData() == null) {
            return new BarcodeScanResult();
        }

        long startTimeMs = System.currentTimeMillis();
        // Each thread reuses its own scanner, so calls on separate threads never share one
        // instance.
        ImageScanner scanner = scannerPerThread.get();
        if (scanner == null) {
            scanner = new ImageScanner();
            scannerPerThread.set(scanner);
        }
        BarcodeScanResult result;

        // A return of 0 means no symbols were found, which gives an empty result.
        if (scanner.scanImage(image) != 0) {
            SymbolSet symbols = scanner.getResults();
            ArrayList<String> qrCodeList = new ArrayList();
            ArrayList<String> barcodeList = new ArrayList();

            Iterator it = symbols.iterator();
            while (it.hasNext()) {
                Symbol symbol = (Symbol) it.next();
                String code = symbol.getData();
                // Symbols that have no text are dropped.
                if (code == null) {
                    continue;
                }
                // 64 is ZBar's QR code symbol type
                if (symbol.getType() == 64) {
                    qrCodeList.add(code);
                } else {
                    barcodeList.add(code);
                }
            }
            // The start time is set only in this branch, so timing values exist only for
            // successful scans.
            result = new BarcodeScanResult(qrCodeList, barcodeList, startTimeMs, 2);
        } else {
            result = new BarcodeScanResult();
        }

        return result;
    }

    @NotNull
    public final List<String> decodeStrings(@NotNull Image image) {
        if (image.getData() == null) {
            return (List) EmptyList.INSTANCE;
        }

        ImageScanner scanner = new ImageScanner();
        List codes;

        if (scanner.scanImage(image) != 0) {
            Iterable results = scanner.getResults();
            codes = new ArrayList<>();
            Iterator it = results.iterator();
            while (it.hasNext()) {
                Symbol symbol = (Symbol) it.next();
                String data = symbol.getData();
                if (data != null) {
                    codes.add(data);
                }
            }
        } else {
            codes = EmptyList.INSTANCE;
        }

        return codes;
    }
}
