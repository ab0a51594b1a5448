/*
 * A mutable holder whose public data field is read back through getData.
 */
package com.dalveren.app.commonbiz.baseui.react.protocol;

/** What a closed page sends back to the page below it: its data as a JSON string. */
public class PopData {
    public String data;

    public String getData() {
        return data;
    }
}
