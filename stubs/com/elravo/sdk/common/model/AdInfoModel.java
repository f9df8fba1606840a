// Stand-in for the Noah SDK's updated ad info handed to a native adapter (no members are read).
package com.elravo.sdk.common.model;

public class AdInfoModel {
}
