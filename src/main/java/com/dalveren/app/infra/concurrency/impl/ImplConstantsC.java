package com.dalveren.app.infra.concurrency.impl;

/**
 * Holds no members.
 */
public final class ImplConstantsC {}
