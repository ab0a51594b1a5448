// Stand-in for the DRE (leego) renderer's data that asks a bound node to switch its text to a
// translation mode instead of new data.
package com.dalveren.leego.renderv3.vaf.virtualview.core;

public final class TranslationDataWrapper {
    public final String mode;

    private TranslationDataWrapper(String mode) {
        this.mode = mode;
    }

    public static TranslationDataWrapper create(String mode) {
        return new TranslationDataWrapper(mode);
    }
}
