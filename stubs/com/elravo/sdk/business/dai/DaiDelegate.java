// Stand-in for the Noah SDK's on-device AI selection hook (DaiExloadDispatcher implements it).
package com.elravo.sdk.business.dai;

public interface DaiDelegate {
}
