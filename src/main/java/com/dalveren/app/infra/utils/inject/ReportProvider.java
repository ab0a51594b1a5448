package com.dalveren.app.infra.utils.inject;

/** A dependency that DependencyProvider supplies; its members come with their callers. */
public interface ReportProvider {
}
