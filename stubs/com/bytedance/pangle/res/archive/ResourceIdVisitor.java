// Stand-in for the plugin host's resource id visitor: maps each resource id met in a plugin's resources.
package com.bytedance.pangle.res.archive;

public interface ResourceIdVisitor {
    /** The id to write in place of the given one. */
    int visitId(int resId);

    /** Whether the named archive entry is to be rewritten. */
    boolean accepts(String entryName);
}
