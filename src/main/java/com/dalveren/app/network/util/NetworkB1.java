package com.dalveren.app.network.util;

/**
 * A network helper of the app; provided by the React container's parent component.
 */
public class NetworkB1 {
}
