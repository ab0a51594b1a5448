/*
 * Holds what one page render shares: the Android contexts, a type-keyed service registry, the page
 * context, task and view managers, and page settings. The constructors that take an Android
 * Context start a fresh page. The copy constructor makes a child that shares the parent's service
 * map and page context but gets its own task manager, view manager and container service. Services
 * go in with registerService and come out with getService under the same class key.
 */
package com.dalveren.leego.renderv3.vaf.framework;

import android.content.Context;

import com.dalveren.leego.renderv3.vaf.virtualview.task.ItemTaskManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Context of one DRE page render: the Android context, the page's services by type, its bundle
 * path and page settings.
 * Stand-in: the DRE renderer is not part of this tree; this holds only what the containers read.
 */
public class VafContext {
    /** Touch slop in px below which a move still counts as a tap. */
    public static int SLOP = 5;

    /**
     * Falls back to the given context when getApplicationContext() returns null, so this is
     * non-null for any non-null argument.
     */
    private final Context applicationContext;
    private final Context viewContext;
    /**
     * A ConcurrentHashMap, so registering a null type or null service throws NullPointerException.
     * Child contexts share this very map, so a service registered through a child is visible to
     * the parent.
     */
    private final Map<Class<?>, Object> services;
    private final VVPageContext pageContext;
    /**
     * Created per instance, so a child context gets its own managers and container service rather
     * than the parent's.
     */
    private final ItemTaskManager taskManager = new ItemTaskManager();
    private final ViewManager viewManager = new ViewManager();
    private final ContainerService containerService = new ContainerService();
    private String dreBundlePath;
    /**
     * Copied into a child at construction; a later setPageUbtImpressionDelay on the parent does
     * not reach children that already exist.
     */
    private long pageUbtImpressionDelay;

    public VafContext(Context context) {
        this(context, 0L);
    }

    public VafContext(Context context, long pageId) {
        this.applicationContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        this.viewContext = context;
        this.services = new ConcurrentHashMap<>();
        this.pageContext = new VVPageContext(pageId);
    }

    /** A child context of the same page: same Android context, services and bundle path. */
    public VafContext(VafContext parent) {
        this.applicationContext = parent.applicationContext;
        this.viewContext = parent.viewContext;
        this.services = parent.services;
        this.pageContext = parent.pageContext;
        this.dreBundlePath = parent.dreBundlePath;
        this.pageUbtImpressionDelay = parent.pageUbtImpressionDelay;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /** The context native views of the page are built with (the page's own, not the application). */
    public Context forViewConstruction() {
        return viewContext;
    }

    public VVPageContext getPageContext() {
        return pageContext;
    }

    public ItemTaskManager getTaskManager() {
        return taskManager;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public ContainerService getContainerService() {
        return containerService;
    }

    /** Registers a page service under its type, as the engine does when it builds the page. */
    public <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> type) {
        // The unchecked cast holds because registerService stores each service only under its own
        // type key; an unregistered type yields null.
        return (T) services.get(type);
    }

    public String getDreBundlePath() {
        return dreBundlePath;
    }

    public void setPageUbtImpressionDelay(long delay) {
        this.pageUbtImpressionDelay = delay;
    }

    // The page's translation mode, which a list's child contexts carry over (dre part).
    private volatile String translate;

    public String getTranslate() {
        return translate;
    }

    /**
     * The field is volatile, so a value set on one thread is seen by readers on others; a context
     * from the copy constructor starts with null here.
     */
    public void updateTranslate(String translate) {
        this.translate = translate;
    }
}
