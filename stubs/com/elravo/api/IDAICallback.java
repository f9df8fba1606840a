// Stand-in for the Noah SDK's on-device AI callback (vendor SDK not served): a model run's result.
package com.elravo.api;

import java.util.Map;

public interface IDAICallback {
    void onResult(String modelName, boolean isSuccess, Map<String, Object> result);
}
