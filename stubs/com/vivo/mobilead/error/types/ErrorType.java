// Stand-in for the vivo ad SDK's error sources.
package com.vivo.mobilead.error.types;

public enum ErrorType {
    INPUT, NETWORK, SERVER, RENDER
}
