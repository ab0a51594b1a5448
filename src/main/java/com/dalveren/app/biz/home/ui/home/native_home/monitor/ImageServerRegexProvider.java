package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import java.net.URL;

import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import com.dalveren.app.infra.appcontext.AppContextHolder;

public final class ImageServerRegexProvider implements Function0 {
    @Override
    public final Object invoke() {
        try {
            URL url = new URL(AppContextHolder.getInstance().getServerConfig().getImageServer());

            String url_format = "^(http|https)://";
            String url_end = "$";
            // Matches any http or https URL whose host and path begin with the image server's; the
            // port and query are ignored, and dots in the host are not escaped.
            String pattern = url_format + url.getHost() + url.getPath() + ".*" + url_end;
            Regex regex = new Regex(pattern);
            return regex;
        } catch (Throwable thrown) {
            // A malformed image server URL is thrown unchecked to the caller.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
