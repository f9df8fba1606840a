// Stand-in for the Noah SDK's SSP ad wrapper (its members come with the SSP fetch code that uses them).
package com.elravo.sdk.business.fetchad.ssp;

public class SspAdWrapper {
}
