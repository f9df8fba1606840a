// Stand-in for the Noah SDK's fetch request of an ad task (its members come with the fetch code that uses them).
package com.elravo.sdk.business.fetchad;

public class FetchRequest {
}
