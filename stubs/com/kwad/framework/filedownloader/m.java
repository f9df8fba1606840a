// Stand-in for the Kuaishou ad SDK's download listener (obfuscated name): c on completion, a on error.
package com.kwad.framework.filedownloader;

public abstract class m {
    public void c(a_2 task) {
    }

    public void a(a_2 task, Throwable error) {
    }
}
