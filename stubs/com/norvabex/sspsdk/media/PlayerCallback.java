// Stand-in for the Qy ad SDK's owner of a player engine, to which the engine forwards its events.
package com.norvabex.sspsdk.media;

interface PlayerCallback {
}
