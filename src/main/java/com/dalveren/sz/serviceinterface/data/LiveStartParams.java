package com.dalveren.sz.serviceinterface.data;

/**
 * The parameters a live or video component is opened, prepared or played with.
 */
public class LiveStartParams {
}
