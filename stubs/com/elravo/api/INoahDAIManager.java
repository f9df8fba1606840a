// Stand-in for the Noah SDK's on-device AI manager that the host may register (none is here).
package com.elravo.api;

public interface INoahDAIManager {
}
