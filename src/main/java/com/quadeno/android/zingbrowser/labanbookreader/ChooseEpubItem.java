/*
 * Holds one immutable list entry: its kind (parent, directory or document) and its name.
 */
package com.quadeno.android.zingbrowser.labanbookreader;

public class ChooseEpubItem {
    public static enum Type {
        PARENT, DIR, DOC
    }

    public final Type type;
    public final String name;

    public ChooseEpubItem(Type t, String n) {
        type = t;
        name = n;
    }

}
