// Stand-in for the Qy ad SDK's TextChecker (not in the first commit): the members its callers use.
package com.norvabex.sspsdk.component.webview;

public class TextChecker {
}
