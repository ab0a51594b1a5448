/*
 * Holds one compiled template's name, bytes, checksum and origin flag in final fields that are set
 * once in the constructor.
 */
package com.dalveren.app.biz.home.ui.home.native_home.template.base;

/**
 * A leego template in its compiled (binary) form: the template's name, its bytes, their MD5 and
 * whether it ships with the app rather than from the template download.
 */
public final class TemplateDefinition {
    public final String name;
    public final byte[] data;
    public final String md5;
    public final boolean builtIn;

    public TemplateDefinition(String name, byte[] data, String md5, boolean builtIn) {
        this.name = name;
        this.data = data;
        this.md5 = md5;
        this.builtIn = builtIn;
    }
}
