package com.dalveren.shpssdk.http.request;

import com.dalveren.shpssdk.cursor.AbstractBodyWriter;
import com.dalveren.shpssdk.cursor.FormBodyWriter;
import com.dalveren.shpssdk.cursor.MultipartBodyWriter;
import com.dalveren.shpssdk.net.ssl.HttpConnection;
import com.dalveren.shpssdk.crypto.StringCodec;

public final class Request2 {
    private final FormData body;
    private final String host;
    private final AbstractBodyWriter httpUrl;
    private final HttpConnection.Method2 method;
    private final int port;
    private final int timeout;
    private final String userAgent;
    /**
     * url stays mutable after build so it can be replaced through setUrl.
     */
    private String url;
    private Headers2 headers;
    /**
     * followRedirect is not set by the builder; it starts false and only changes through
     * setFollowRedirect.
     */
    private boolean followRedirect;

    /**
     * Headers come from the builder's map as is; if headers(null) was called, headers stays null
     * and callers must check getHeaders().
     */
    private Request2(Builder builder) {
        this.url = Builder.getUrl(builder);
        if (Builder.getHeaders(builder) != null) {
            this.headers = Builder.getHeaders(builder).build();
        }
        this.method = Builder.getMethod(builder);
        this.body = Builder.getBody(builder);
        this.httpUrl = Builder.getHttpUrl(builder);
        this.userAgent = Builder.getUserAgent(builder);
        this.timeout = Builder.getTimeout(builder);
        this.host = Builder.getHost(builder);
        this.port = Builder.getPort(builder);
    }

    public Headers2 getHeaders() {
        return this.headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HttpConnection.Method2 getMethod() {
        return this.method;
    }

    public FormData getBody() {
        return this.body;
    }

    public AbstractBodyWriter getHttpUrl() {
        return this.httpUrl;
    }

    public boolean isFollowRedirect() {
        return this.followRedirect;
    }

    public void setFollowRedirect(boolean followRedirect) {
        this.followRedirect = followRedirect;
    }

    public String getHost() {
        return this.host;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public String getUrl() {
        return this.url;
    }

    public int getPort() {
        return this.port;
    }

    public int getTimeout() {
        return this.timeout;
    }

    /** The charset the body is written and read in. */
    public String getHeaderValue() {
        return this.userAgent;
    }

    public String getBodyFormat() {
        return this.userAgent;
    }

    public AbstractBodyWriter getBodyWriter() {
        return this.httpUrl;
    }

    /** A request sent to an address given apart from its host name skips the name check. */
    public boolean isHostnameCheckDisabled() {
        return this.host != null;
    }

    public static final class Builder {
        private String url;
        private Headers2.Builder headers;
        private HttpConnection.Method2 method;
        private FormData body;
        private AbstractBodyWriter httpUrl;
        private String userAgent;
        private int timeout;
        private String host;
        private int port;

        /**
         * Defaults: GET, a fixed user agent, 13000 timeout and an empty header builder, so build()
         * works with only a url.
         */
        public Builder() {
            this.method = HttpConnection.Method2.GET;
            this.userAgent = StringCodec.decodeXorHex("232333584D", "vwuuuwvvu");
            this.timeout = 13000;
            this.headers = new Headers2.Builder();
        }

        public static AbstractBodyWriter getHttpUrl(Builder b) {
            return b.httpUrl;
        }

        public static Headers2.Builder getHeaders(Builder b) {
            return b.headers;
        }

        public static String getUrl(Builder b) {
            return b.url;
        }

        public static String getUserAgent(Builder b) {
            return b.userAgent;
        }

        public static FormData getBody(Builder b) {
            return b.body;
        }

        public static HttpConnection.Method2 getMethod(Builder b) {
            return b.method;
        }

        public static int getPort(Builder b) {
            return b.port;
        }

        public static String getHost(Builder b) {
            return b.host;
        }

        public static int getTimeout(Builder b) {
            return b.timeout;
        }

        public Builder httpUrl(AbstractBodyWriter val) {
            if (val == null) {
                throw new NullPointerException(StringCodec.decodeXorHex("151A19011219015615171B571B1803551413561B02191B", "vuwuwwuvv"));
            }
            this.httpUrl = val;
            return this;
        }

        public Builder body(FormData val) {
            if (val == null) {
                throw new NullPointerException(StringCodec.decodeXorHex("051404161A065515171B55181803551713561B001A1B", "uuvwwuuvv"));
            }
            this.body = val;
            return this;
        }

        public Request2 build() {
            // Without an explicit writer, pick a multipart one when files are attached.
            if (this.httpUrl == null && this.body != null) {
                if (this.body.getFiles() != null) {
                    // Multipart is picked on a non-null files map, not a non-empty one: addFile
                    // creates the map before checking existence.
                    this.httpUrl = new MultipartBodyWriter(this.body, this.userAgent);
                } else {
                    this.httpUrl = new FormBodyWriter(this.body, this.userAgent);
                }
            }
            return new Request2(this);
        }

        public Builder method(HttpConnection.Method2 val) {
            if (val == null) {
                throw new NullPointerException(StringCodec.decodeXorHex("1A12011F181255161619571B1803561710571902191B", "wwuwwvuuw"));
            }
            this.method = val;
            return this;
        }

        public Builder userAgent(String val) {
            if (val == null) {
                throw new NullPointerException(StringCodec.decodeXorHex("101B151813125715171B55181803571513561B001A1B", "uuvwwwwvv"));
            }
            this.userAgent = val;
            return this;
        }

        /**
         * Unlike the other setters this accepts null, which leaves the built request without
         * headers.
         */
        public Builder headers(Headers2.Builder val) {
            this.headers = val;
            return this;
        }

        public Builder url(String val) {
            if (val == null) {
                throw new NullPointerException(StringCodec.decodeXorHex("1B20051B5714171857181A035715125618021A19", "vuwwwwvvw"));
            }
            this.url = val;
            return this;
        }

        /**
         * Host and port are stored together; port is taken unchecked, and with no call both stay
         * null and 0.
         */
        public Builder host(String host, int port) {
            if (host == null) {
                throw new NullPointerException(StringCodec.decodeXorHex("1F19060155161718571919015517105618021B1A", "wvuuuuvvw"));
            }
            this.host = host;
            this.port = port;
            return this;
        }

        /**
         * Zero or negative timeouts fall back to the 13000 default rather than meaning "no
         * timeout".
         */
        public Builder timeout(int val) {
            this.timeout = val;
            if (val <= 0) {
                this.timeout = 13000;
            }
            return this;
        }
    }
}
