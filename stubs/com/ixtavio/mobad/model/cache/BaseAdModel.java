// Stand-in for the MobAd SDK's internal base of its cached ad models.
package com.ixtavio.mobad.model.cache;

import java.io.Serializable;

public class BaseAdModel implements Serializable {
}
