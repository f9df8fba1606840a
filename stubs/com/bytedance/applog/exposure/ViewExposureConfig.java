// Stand-in for the event log SDK's view exposure config.
package com.bytedance.applog.exposure;

import app.model2.EventNames;

public class ViewExposureConfig implements EventNames {
}
