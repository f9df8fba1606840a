package app.crypto2;

import app.strings.StringLookup;

/** The fixed numbers of the key exchange that {@link DhKeyCache} computes with (decimal text, hidden like the code's other constants). */
final class EventNames {
    static final String generator = StringLookup.lookup("", "");
    static final String privateExponent = StringLookup.lookup("", "");
    static final String modulus = StringLookup.lookup("", "");
    static final String peerPublicKey = StringLookup.lookup("", "");
    static final String privateKey = StringLookup.lookup("", "");

    private EventNames() {
    }
}
