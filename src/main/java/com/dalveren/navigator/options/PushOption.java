/*
 * Describes how a page is pushed: a fixed push type plus presentation, security, animation, extra
 * JSON and activity options. Instances come from of, defaultOption or the Builder. Only
 * animationType has a setter, and the Builder fills in activityOptions and animation on a default
 * option.
 */
package com.dalveren.navigator.options;

import com.google.gson.JsonObject;

/** How a page is pushed, by push type. */
public final class PushOption {
    private final int pushType;
    private int presentType;
    private boolean secure;
    /**
     * Never null. getExtras returns this same object, so callers add extras by editing it in
     * place.
     */
    private JsonObject extras = new JsonObject();

    private PushOption(int pushType) {
        this.pushType = pushType;
    }

    /**
     * Any int is accepted; nothing checks the push type.
     */
    public static PushOption of(int pushType) {
        return new PushOption(pushType);
    }

    public int getPushType() {
        return pushType;
    }

    /** How the page is presented (the React container type). */
    public int getPresentType() {
        return presentType;
    }

    public boolean isSecure() {
        return secure;
    }

    /** How the page comes in (7 to 9: as a drawer); 0 for the plain way. */
    private int animationType;

    public int getAnimationType() {
        return animationType;
    }

    /**
     * Returns this for chaining, e.g. PushOption.of(1).setAnimationType(8).
     */
    public PushOption setAnimationType(int animationType) {
        this.animationType = animationType;
        return this;
    }

    /** The route's extra values as JSON. */
    public JsonObject getExtras() {
        return extras;
    }

    /** The plain push (type 0). */
    public static PushOption defaultOption() {
        return of(0);
    }

    /** The activity options (such as a scale-up animation) the page is started with; null for none. */
    private androidx.core.app.ActivityOptionsCompat activityOptions;

    public androidx.core.app.ActivityOptionsCompat getActivityOptions() {
        return activityOptions;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Builds a plain push with the activity options it is given. */
    public static final class Builder {
        public androidx.core.app.ActivityOptionsCompat activityOptions;

        public PushOption build() {
            // Starting from defaultOption fixes pushType at 0; an untouched builder gives null
            // activity options and animation 0.
            PushOption option = defaultOption();
            option.activityOptions = activityOptions;
            option.animationType = animation;
            return option;
        }

        /** The push animation (the route's __anim__ value); 0 for the plain way. */
        public int animation;
    }
}
