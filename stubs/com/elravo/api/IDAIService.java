// Stand-in for the Noah SDK's on-device AI service (vendor SDK not served): runs a registered model.
package com.elravo.api;

import java.util.Map;

public interface IDAIService {
    boolean isModelRegistered(String modelName);

    void runCompute(String modelName, Map<String, Object> params, IDAICallback callback);
}
