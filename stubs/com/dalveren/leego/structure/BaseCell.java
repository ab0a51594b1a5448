package com.dalveren.leego.structure;

/**
 * Stand-in for the leego (Tangram-style) rendering engine's cell, the unit of data the engine binds
 * to one view. The engine is not in the tree; this holds no members until a caller in the build
 * needs one.
 */
public class BaseCell<V> implements android.view.View.OnClickListener {

    // The home cells' members: the cell's type, card, parameters (its JSON), style, the engine's
    // services and whether it is bound now; a click goes to the engine's click support.
    public String stringType;
    public String parentId;
    public com.dalveren.leego.dataparser.concrete.Card parent;
    public org.json.JSONObject extras = new org.json.JSONObject();
    public com.dalveren.leego.dataparser.concrete.Style style;
    public com.dalveren.leego.core.service.ServiceManager serviceManager;
    public boolean mIsActivated;

    public boolean hasParam(String key) {
        return extras.has(key);
    }

    public String optStringParam(String key) {
        return extras.optString(key, "");
    }

    public int optIntParam(String key) {
        return extras.optInt(key);
    }

    public boolean optBoolParam(String key) {
        return extras.optBoolean(key);
    }

    public org.json.JSONObject optJsonObjectParam(String key) {
        return extras.optJSONObject(key);
    }

    @Override
    public void onClick(android.view.View view) {
        com.dalveren.leego.support.SimpleClickSupport support = serviceManager == null ? null
                : serviceManager.getService(com.dalveren.leego.support.SimpleClickSupport.class);
        if (support != null) {
            support.onClick(view, this);
        }
    }
}
