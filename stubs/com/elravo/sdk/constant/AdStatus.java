// Stand-in for the Noah SDK's ad status that StatsReporter reports (its values come with the code that sets them).
package com.elravo.sdk.constant;

public class AdStatus {
}
