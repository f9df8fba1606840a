// Stand-in for the Noah SDK's negative-feedback settings of an ad (its fields come with the negative-feedback
// code that fills them).
package com.elravo.api;

public class NegativeFeedBackInfo {
}
