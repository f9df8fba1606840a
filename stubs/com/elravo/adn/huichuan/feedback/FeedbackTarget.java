// Stand-in for the huichuan ADN's feedback target (vendor SDK not served): what an event happened on.
package com.elravo.adn.huichuan.feedback;

public interface FeedbackTarget {
}
