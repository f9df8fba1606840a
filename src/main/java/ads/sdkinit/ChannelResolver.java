/*
 * Maps an integer channel id to a numeric feed channel id and to three kinds of looked-up strings,
 * each chosen by testing the id's decimal text. Every method turns the id into a string, then
 * tries its branches in order: prefix tests against StringLookup results and, in some branches, an
 * InsertUtils check. The first branch that matches sets the result. The class holds no state, so
 * the methods can be called in any order.
 */
package ads.sdkinit;

import app.strings.StringLookup;
import com.meltezo.adsdkgroup.model.cache.bidding.insert.InsertUtils;

public class ChannelResolver {
    /**
     * Returns 1, 2 or 3 for the first three branches and 10 otherwise. For example, an id for
     * which InsertUtils.isTT is true returns 1, even if isGDT would also accept it, because the TT
     * branch is tried first.
     */
    public static Integer resolveChannelId(Integer channelId) {
        // Default kept for any id that matches none of the first three branches, including those
        // reaching the last two branches, which do not assign.
        Integer feedChannelId = 10;
        // Concatenating with "" gives the decimal text, and a null id becomes the text "null"
        // rather than throwing here. Because || short-circuits, the InsertUtils check runs only
        // when the prefix test fails.
        if ((channelId + "").startsWith(StringLookup.lookup("", "")) ||
                InsertUtils.isTT(channelId + "")) {
            //TT
            feedChannelId = 1;
        } else if ((channelId + "").startsWith(StringLookup.lookup("", "")) ||
                InsertUtils.isGDT(channelId + "")) {
            //GDT

            feedChannelId = 2;
        } else if ((channelId + "").startsWith(StringLookup.lookup("", "")) ||
                InsertUtils.isKs(channelId + "")) {
            //Ks
            feedChannelId = 3;
        } else if ((channelId + "").startsWith(StringLookup.lookup("", ""))) {
        } else {
            (channelId + "").startsWith(StringLookup.lookup("", ""));
        }
        return feedChannelId;
    }

    /**
     * Works like formatChannelCode, but its fallback is a looked-up string rather than empty. Its
     * third branch is a single prefix test placed ahead of the Ks branch, so an id matching both
     * gets this method's third result.
     */
    public static String resolveChannelName(Integer channelId) {
        // Returned unchanged when no branch below matches.
        String feedChannelName = StringLookup.lookup("", "");
        if ((channelId + "").startsWith(StringLookup.lookup("", "")) ||
                (channelId + "").startsWith(StringLookup.lookup("", "")) ||
                (channelId + "").startsWith(StringLookup.lookup("", "")) ||
                InsertUtils.isTT(channelId + "")) {
            feedChannelName = StringLookup.lookup("", "");
        } else if ((channelId + "").startsWith(StringLookup.lookup("", "")) ||
                (channelId + "").startsWith(StringLookup.lookup("", "")) ||
                InsertUtils.isGDT(channelId + "")) {
            feedChannelName = StringLookup.lookup("", "");
        } else if ((channelId + "").startsWith(StringLookup.lookup("", ""))) {
            feedChannelName = StringLookup.lookup("", "");
        } else if ((channelId + "").startsWith(StringLookup.lookup("", "")) ||
                InsertUtils.isKs(channelId + "")) {
            feedChannelName = StringLookup.lookup("", "");
        } else if ((channelId + "").startsWith(StringLookup.lookup("", ""))) {
            feedChannelName = StringLookup.lookup("", "");
        } else if ((channelId + "").startsWith(StringLookup.lookup("", ""))) {
            feedChannelName = StringLookup.lookup("", "");
        } else if ((channelId + "").startsWith(StringLookup.lookup("", ""))
        || (channelId + "").startsWith(StringLookup.lookup("", ""))
        || (channelId + "").startsWith(StringLookup.lookup("", ""))) {
            feedChannelName = StringLookup.lookup("", "");
        } else if ((channelId + "").startsWith(StringLookup.lookup("", ""))) {
            feedChannelName = StringLookup.lookup("", "");
        }
        return feedChannelName;
    }

    /**
     * Same branch structure as resolveChannelName except for branch order and its empty fallback,
     * returning the string picked by the first branch that matches.
     */
    public static String formatChannelCode(Integer channelId) {
        // Stays empty when no branch matches, so callers can tell an unmatched id by an empty
        // result.
        String feedChannelName = "";
        if ((channelId + "").startsWith(StringLookup.lookup("", "")) ||
                (channelId + "").startsWith(StringLookup.lookup("", "")) ||
                (channelId + "").startsWith(StringLookup.lookup("", "")) ||
                InsertUtils.isTT(channelId + "")) {
            feedChannelName = StringLookup.lookup("", "");
        } else if ((channelId + "").startsWith(StringLookup.lookup("", "")) ||
                (channelId + "").startsWith(StringLookup.lookup("", "")) ||
                InsertUtils.isGDT(channelId + "")) {
            feedChannelName = StringLookup.lookup("", "");
        } else if ((channelId + "").startsWith(StringLookup.lookup("", "")) ||
                InsertUtils.isKs(channelId + "")) {
            feedChannelName = StringLookup.lookup("", "");
        } else if ((channelId + "").startsWith(StringLookup.lookup("", ""))) {
            feedChannelName = StringLookup.lookup("", "");
        } else if ((channelId + "").startsWith(StringLookup.lookup("", ""))) {
            feedChannelName = StringLookup.lookup("", "");
        } else if ((channelId + "").startsWith(StringLookup.lookup("", ""))
                || (channelId + "").startsWith(StringLookup.lookup("", ""))
                || (channelId + "").startsWith(StringLookup.lookup("", ""))) {
            feedChannelName = StringLookup.lookup("", "");
        } else if ((channelId + "").startsWith(StringLookup.lookup("", ""))) {
            feedChannelName = StringLookup.lookup("", "");
        }
        return feedChannelName;
    }

    /**
     * Picks a label through six ordered branches. This is the only method that consults
     * InsertUtils.isBD.
     */
    public static String formatChannelLabel(Integer channelId) {
        String feedChannelLabel = "";
        if ((channelId + "").startsWith(StringLookup.lookup("", "")) ||
                InsertUtils.isTT(channelId + "")) {
            feedChannelLabel = StringLookup.lookup("", "");
        } else if ((channelId + "").startsWith(StringLookup.lookup("", "")) ||
                InsertUtils.isGDT(channelId + "")) {
            feedChannelLabel = StringLookup.lookup("", "");
        } else if ((channelId + "").startsWith(StringLookup.lookup("", "")) ||
                InsertUtils.isKs(channelId + "")) {
            feedChannelLabel = StringLookup.lookup("", "");
        } else if ((channelId + "").startsWith(StringLookup.lookup("", ""))) {
            feedChannelLabel = StringLookup.lookup("", "");
        } else if ((channelId + "").startsWith(StringLookup.lookup("", ""))) {
            feedChannelLabel = StringLookup.lookup("", "");
        } else if ((channelId + "").startsWith(StringLookup.lookup("", "")) ||
                InsertUtils.isBD(channelId + "")) {
            //BD
            feedChannelLabel = StringLookup.lookup("", "");
        }
        return feedChannelLabel;
    }
}
