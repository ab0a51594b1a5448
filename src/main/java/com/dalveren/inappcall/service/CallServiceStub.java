package com.dalveren.inappcall.service;

/**
 * Empty class with no members.
 */
public final class CallServiceStub {}
