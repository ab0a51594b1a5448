/*
 * The name is fixed at construction; mTotal starts at 0 and any holder can change it.
 */
package com.dalveren.app.biz.launch.api.monitor;

/** A screen monitor's tag in the launch report: its name and the number of images it waits for. */
public final class AssistTag {
    public final String name;
    public int mTotal;

    public AssistTag(String name) {
        this.name = name;
    }
}
