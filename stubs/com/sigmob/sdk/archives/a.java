// Stand-in for the Sigmob SDK's archive reader: an archive entry; d() is its name.
package com.sigmob.sdk.archives;

public abstract class a {
    public abstract String d();
}
