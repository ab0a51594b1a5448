package com.dalveren.shpssdk.utils.tokenbridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class TokenRequest {

    final String requestKey;
    @Nullable final String sessionId;
    final long sequence;
    final String token;
    final boolean clearRequest;

    public TokenRequest(@NonNull String requestKey, @Nullable String sessionId, long sequence,
                        @NonNull String token, boolean clearRequest) {
        this.requestKey = requestKey;
        this.sessionId = sessionId;
        this.sequence = sequence;
        this.token = token;
        this.clearRequest = clearRequest;
    }

    /**
     * A request supersedes only a same-key, same-session predecessor with a higher sequence; a
     * null previous is always superseded.
     */
    public boolean supersedes(@Nullable TokenRequest previous) {
        // A null sessionId matches only a null previous sessionId.
        return previous == null ||
                requestKey.equals(previous.requestKey) &&
                (sessionId == null ? previous.sessionId == null : sessionId.equals(previous.sessionId)) &&
                sequence > previous.sequence;
    }
}
