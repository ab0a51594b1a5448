package com.dalveren.app.network.util.file;

/**
 * File helpers of the network layer; provided to the React container by the user component.
 */
public class FileUtil {
}
