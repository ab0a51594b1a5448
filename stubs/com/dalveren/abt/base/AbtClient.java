package com.dalveren.abt.base;

/**
 * Stand-in for the A/B testing SDK's client (outside code, not served here). The app's code in
 * the build names only its type.
 */
public class AbtClient {
}
