package com.facebook.shopee.hermes.reactexecutor;

/**
 * The fork's Hermes executor (the fork is not served); loading the class loads the Hermes native
 * library, as React Native's HermesExecutor does.
 */
public class HermesExecutor {
    static {
        com.facebook.hermes.reactexecutor.HermesExecutor.loadLibrary();
    }
}
