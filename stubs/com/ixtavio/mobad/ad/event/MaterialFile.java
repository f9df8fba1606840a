// Stand-in for the MobAd SDK's media file of a native ad (an image, icon or video) as the host sees it.
package com.ixtavio.mobad.ad.event;

public interface MaterialFile {
}
