// Stand-in for the Sigmob SDK's page presenter listener: the page asks its activity to finish.
package com.sigmob.sdk.base.common;

public interface PresenterListener {
    void onFinish();
}
