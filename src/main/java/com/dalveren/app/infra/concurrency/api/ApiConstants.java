package com.dalveren.app.infra.concurrency.api;

/**
 * Holds no members.
 */
public final class ApiConstants {}
