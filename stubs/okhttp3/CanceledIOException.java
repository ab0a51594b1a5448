// Stand-in for the app's patched OkHttp fork (not served): the IOException a call fails with when
// it is cancelled, carrying the cancel reason code (2: the server is in maintenance).
package okhttp3;

import java.io.IOException;

public class CanceledIOException extends IOException {
    private final int reasonCode;

    public CanceledIOException(String message, int reasonCode) {
        super(message);
        this.reasonCode = reasonCode;
    }

    public int getReasonCode() {
        return reasonCode;
    }
}
