// Stand-in for the vivo ad SDK's video player options; the banner only hands them on.
package com.vivo.mobilead.player;

public class PlayerOptions {
}
