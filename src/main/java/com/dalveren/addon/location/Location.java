package com.dalveren.addon.location;

/**
 * The location addon's service; provided by the React container's parent component.
 */
public class Location {
}
