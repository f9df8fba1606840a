// Stand-in for the Noah SDK's on-device AI loader, as DaiComponentRegistry holds it.
package com.elravo.sdk.business.dai;

public interface DaiAdResult extends AdResult {
}
