// Stand-in for the vivo ad SDK's player log tag holder: players log under its name.
package com.vivo.mobilead.player;

final class PlayerLog {
    private PlayerLog() {
    }
}
