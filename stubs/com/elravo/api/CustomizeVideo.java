// Stand-in for the Noah SDK's host-played video of an ad (vendor SDK not served): its members come with the host
// code that plays it.
package com.elravo.api;

public interface CustomizeVideo {
}
