/*
 * Maps each business to the integer code the for-you list uses: LIVE is 1 and VIDEO is 2.
 */
package com.dalveren.live.livewrapper.mixtab.data;

/** The business of a mix tab item, by its code in the for-you list. */
public enum BizType {
    LIVE(1),
    VIDEO(2);

    private final int code;

    BizType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
