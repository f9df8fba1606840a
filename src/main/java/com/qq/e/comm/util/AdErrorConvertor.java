/*
 * Turns a raw integer error code into an AdError that carries a public code and a message fetched
 * through StringLookup.lookup. One static switch does all the work. Most listed codes keep their
 * own number, several are folded onto a shared public code, and any unlisted code becomes 6000. No
 * state is kept, and each call builds a new AdError.
 */
package com.qq.e.comm.util;

import app.strings.StringLookup;

public class AdErrorConvertor {
    /**
     * Every branch assigns ret, so the method always returns a new AdError and never null.
     * Negative or zero input simply reaches the default branch. For example, 200102 yields code
     * 2001, and 42 yields code 6000.
     */
    public static AdError formatErrorCode(int errorcode) {
        AdError ret;
        switch (errorcode) {
            case 2001:
                ret = new AdError(2001, StringLookup.lookup("",""));
                break;
            case 2002:
                ret = new AdError(2002, StringLookup.lookup("",""));
                break;
            case 2003:
                ret = new AdError(2003, StringLookup.lookup("",""));
                break;

            case 3001:
            // Codes 3004 and 3005 come out as 3001, so a caller reading only the result code
            // cannot tell these three inputs apart.
            case 3004:
            case 3005:
                ret = new AdError(3001, StringLookup.lookup("",""));
                break;
            case 3002:
                ret = new AdError(3002, StringLookup.lookup("",""));
                break;
            case 3003:
                ret = new AdError(3003, StringLookup.lookup("",""));
                break;

            case 4001:
                ret = new AdError(4001, StringLookup.lookup("",""));
                break;
            case 4002:
                ret = new AdError(4002, StringLookup.lookup("",""));
                break;
            case 4003:
                ret = new AdError(4003, StringLookup.lookup("",""));
                break;
            // Only the 4xxx values listed here map to themselves. An input of 4010, 4012, 4013 or
            // 4016 reaches the default branch and becomes 6000, even though 4013 and 4016 are
            // produced below from other inputs.
            case 4004:
                ret = new AdError(4004, StringLookup.lookup("",""));
                break;
            case 4005:
                ret = new AdError(4005, StringLookup.lookup("",""));
                break;
            case 4006:
                ret = new AdError(4006, StringLookup.lookup("",""));
                break;
            case 4007:
                ret = new AdError(4007, StringLookup.lookup("",""));
                break;
            case 4008:
                ret = new AdError(4008, StringLookup.lookup("",""));
                break;
            case 4009:
                ret = new AdError(4009, StringLookup.lookup("",""));
                break;
            case 4011:
                ret = new AdError(4011, StringLookup.lookup("",""));
                break;
            case 4014:
                ret = new AdError(4014, StringLookup.lookup("",""));
                break;
            case 4015:
                ret = new AdError(4015, StringLookup.lookup("",""));
                break;
            case 4017:
                ret = new AdError(4017, StringLookup.lookup("",""));
                break;

            case 5001:
                ret = new AdError(5001, StringLookup.lookup("",""));
                break;
            case 5002:
                ret = new AdError(5002, StringLookup.lookup("",""));
                break;
            case 5003:
                ret = new AdError(5003, StringLookup.lookup("",""));
                break;
            case 5004:
                ret = new AdError(5004, StringLookup.lookup("",""));
                break;
            case 5005:
                ret = new AdError(5005, StringLookup.lookup("",""));
                break;
            case 5006:
                ret = new AdError(5006, StringLookup.lookup("",""));
                break;
            case 5007:
                ret = new AdError(5007, StringLookup.lookup("",""));
                break;
            case 5008:
                ret = new AdError(5008, StringLookup.lookup("",""));
                break;
            case 5009:
                ret = new AdError(5009, StringLookup.lookup("",""));
                break;

            // 107034 is reported with the same code as 5010
            case 5010:
            case 107034:
                ret = new AdError(5010, StringLookup.lookup("",""));
                break;

            case 5011:
                ret = new AdError(5011, StringLookup.lookup("",""));
                break;
            case 5012:
                ret = new AdError(5012, StringLookup.lookup("",""));
                break;
            case 5013:
                ret = new AdError(5013, StringLookup.lookup("",""));
                break;
            case 5014:
                ret = new AdError(5014, StringLookup.lookup("",""));
                break;
            // The gaps at 5015 to 5017, 5020 and 5023 are not matched, so those inputs become
            // 6000.
            case 5018:
                ret = new AdError(5018, StringLookup.lookup("",""));
                break;
            case 5019:
                ret = new AdError(5019, StringLookup.lookup("",""));
                break;
            case 5021:
                ret = new AdError(5021, StringLookup.lookup("",""));
                break;
            case 5022:
                ret = new AdError(5022, StringLookup.lookup("",""));
                break;
            case 5024:
                ret = new AdError(5024, StringLookup.lookup("",""));
                break;

            case 100133:
                ret = new AdError(100133, StringLookup.lookup("",""));
                break;
            case 100135:
                ret = new AdError(100135, StringLookup.lookup("",""));
                break;
            case 100136:
                ret = new AdError(100136, StringLookup.lookup("",""));
                break;
            // Input 100159 is reported under the shorter code 4016 rather than its own number.
            case 100159:
                ret = new AdError(4016, StringLookup.lookup("",""));
                break;
            case 102006:
                ret = new AdError(102006, StringLookup.lookup("",""));
                break;

            case 107009:
                ret = new AdError(107009, StringLookup.lookup("",""));
                break;
            case 107011:
                ret = new AdError(107011, StringLookup.lookup("",""));
                break;
            case 107030:
                ret = new AdError(107030, StringLookup.lookup("",""));
                break;
            // Input 107035 is renamed to 4013, the only way this method yields that code.
            case 107035:
                ret = new AdError(4013, StringLookup.lookup("",""));
                break;
            case 107040:
                ret = new AdError(107040, StringLookup.lookup("",""));
                break;
            case 107049:
                ret = new AdError(107049, StringLookup.lookup("",""));
                break;
            case 107050:
                ret = new AdError(107050, StringLookup.lookup("",""));
                break;

            case 109502:
                ret = new AdError(109502, StringLookup.lookup("",""));
                break;
            // These two 1095xx inputs are folded onto the existing 5xxx codes: 109506 becomes 5005
            // and 109507 becomes 5009, while their neighbours 109502 and 109512 keep their own
            // numbers.
            case 109506:
                ret = new AdError(5005, StringLookup.lookup("",""));
                break;
            case 109507:
                ret = new AdError(5009, StringLookup.lookup("",""));
                break;
            case 109512:
                ret = new AdError(109512, StringLookup.lookup("",""));
                break;

            case 132005:
                ret = new AdError(132005, StringLookup.lookup("",""));
                break;
            case 132007:
                ret = new AdError(132007, StringLookup.lookup("",""));
                break;
            case 132008:
                ret = new AdError(132008, StringLookup.lookup("",""));
                break;

            // The six-digit codes 200101 to 200103 collapse to 2001, and 200201 to 200202 collapse
            // to 2002. Their messages carry no suffix, so the original sub-code is lost in the
            // result.
            case 200101:
                ret = new AdError(2001, StringLookup.lookup("",""));
                break;
            case 200102:
                ret = new AdError(2001, StringLookup.lookup("",""));
                break;
            case 200103:
                ret = new AdError(2001, StringLookup.lookup("",""));
                break;
            case 200201:
                ret = new AdError(2002, StringLookup.lookup("",""));
                break;
            case 200202:
                ret = new AdError(2002, StringLookup.lookup("",""));
                break;

            // the original code is appended to the message
            case 400101:
            case 400102:
            case 400103:
            case 400104:
                // Java string concatenation converts the int to decimal, so input 400103 gives
                // code 4001 with the looked-up text followed by "400103". A plain 4001 input
                // (above) gets no suffix, which is the only difference between the two results.
                ret = new AdError(4001, StringLookup.lookup("","")+errorcode);
                break;

            default:
                // Unlisted codes share 6000 but keep the raw value at the end of the message. For
                // example, 7777 gives code 6000 with the lookup text followed by "7777", so the
                // input can still be recovered from the message.
                ret = new AdError(6000, StringLookup.lookup("","")+errorcode);
                break;
        }
        // Adding a new case needs its own break; without one, control would fall through into the
        // next case and overwrite ret with that case's code.
        return ret;
    }
}
