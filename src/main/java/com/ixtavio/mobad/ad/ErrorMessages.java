/*
 * Converts an integer error code into a message string taken from StringLookup, with a fallback
 * message for any code it does not list.
 */
package com.ixtavio.mobad.ad;

import app.strings.StringLookup;

public class ErrorMessages {
    /**
     * Each listed code has its own lookup, and every other value, including 0 and negative
     * numbers, reaches the default branch; the result is whatever StringLookup returns, so this
     * method adds no null handling of its own. Case order in the switch has no effect on matching,
     * which is why the 10400 to 10413 block can sit after 11001.
     */
    public static final String getErrorMessage(int errorCode) {
        String message;

        switch (errorCode) {
            // Each case assigns the message and then breaks; a case added without a break would
            // fall through, and the next case's assignment would overwrite its message.
            case 10003:
                message = StringLookup.lookup("", "");
                break;
            case 10006:
                message = StringLookup.lookup("", "");
                break;
            case 10010:
                message = StringLookup.lookup("", "");
                break;
            case 10208:
                message = StringLookup.lookup("", "");
                break;
            case 10700:
                message = StringLookup.lookup("", "");
                break;
            case 10702:
                message = StringLookup.lookup("", "");
                break;
            case 11001:
                message = StringLookup.lookup("", "");
                break;
            // The codes from 10400 to 10413 are consecutive, and each one has its own lookup, so a
            // code inside this range that is later removed from the switch would fall back to the
            // default message.
            case 10400:
                message = StringLookup.lookup("", "");
                break;
            case 10401:
                message = StringLookup.lookup("", "");
                break;
            case 10402:
                message = StringLookup.lookup("", "");
                break;
            case 10403:
                message = StringLookup.lookup("", "");
                break;
            case 10404:
                message = StringLookup.lookup("", "");
                break;
            case 10405:
                message = StringLookup.lookup("", "");
                break;
            case 10406:
                message = StringLookup.lookup("", "");
                break;
            case 10407:
                message = StringLookup.lookup("", "");
                break;
            case 10408:
                message = StringLookup.lookup("", "");
                break;
            case 10409:
                message = StringLookup.lookup("", "");
                break;
            case 10410:
                message = StringLookup.lookup("", "");
                break;
            case 10411:
                message = StringLookup.lookup("", "");
                break;
            case 10412:
                message = StringLookup.lookup("", "");
                break;
            case 10413:
                message = StringLookup.lookup("", "");
                break;
            // The codes from 10500 to 10502 and from 10600 to 10604 are handled the same way as
            // the 104xx block, one lookup per code.
            case 10500:
                message = StringLookup.lookup("", "");
                break;
            case 10501:
                message = StringLookup.lookup("", "");
                break;
            case 10502:
                message = StringLookup.lookup("", "");
                break;
            case 10600:
                message = StringLookup.lookup("", "");
                break;
            case 10601:
                message = StringLookup.lookup("", "");
                break;
            case 10602:
                message = StringLookup.lookup("", "");
                break;
            case 10603:
                message = StringLookup.lookup("", "");
                break;
            case 10604:
                message = StringLookup.lookup("", "");
                break;
            case 11003:
                message = StringLookup.lookup("", "");
                break;
            case 11004:
                message = StringLookup.lookup("", "");
                break;
            case 11005:
                message = StringLookup.lookup("", "");
                break;
            // Any code not listed above, including codes that sit between the listed ranges such
            // as 10414 or 11002, gets this fallback message.
            default:
                message = StringLookup.lookup("", "");
                break;
        }

        return message;
    }
}
