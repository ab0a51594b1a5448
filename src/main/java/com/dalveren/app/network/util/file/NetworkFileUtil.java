package com.dalveren.app.network.util.file;

/** The user's network file helper, handed out by the user component. */
public class NetworkFileUtil {
}
