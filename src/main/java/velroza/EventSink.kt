package velroza

/** Where the SDK's metrics events go: the session's marker. */
typealias EventSink = Marker
