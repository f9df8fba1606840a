/*
 * Holds public string constants that other classes read as stats keys, each resolved once through
 * StringLookup.lookup when the class is initialized.
 */
package com.elravo.sdk.stats;

import app.strings.StringLookup;

/**
 * Has only static fields and the implicit default constructor, so instances hold no state and the
 * keys are read through the class.
 */
public class StatsKeys {
    /**
     * Because each initializer is a method call, these fields are not compile-time constants: the
     * first read of any one of them initializes the class, which runs every lookup in declaration
     * order.
     */
    public static final String statKey01 = StringLookup.lookup("", "");

    public static final String statKey02 = StringLookup.lookup("", "");

    public static final String statKey03 = StringLookup.lookup("", "");

    public static final String statKey04 = StringLookup.lookup("", "");

    public static final String statKey05 = StringLookup.lookup("", "");

    public static final String statKey06 = StringLookup.lookup("", "");

    public static final String statKey07 = StringLookup.lookup("", "");

    public static final String statKey08 = StringLookup.lookup("", "");

    public static final String statKey09 = StringLookup.lookup("", "");

    public static final String statKey10 = StringLookup.lookup("", "");

    public static final String statKey11 = StringLookup.lookup("", "");

    public static final String statKey12 = StringLookup.lookup("", "");

    public static final String statKey13 = StringLookup.lookup("", "");

    public static final String statKey14 = StringLookup.lookup("", "");

    public static final String statKey15 = StringLookup.lookup("", "");

    public static final String statKey16 = StringLookup.lookup("", "");

    public static final String statKey17 = StringLookup.lookup("", "");

    public static final String statKey18 = StringLookup.lookup("", "");

    public static final String statKey19 = StringLookup.lookup("", "");

    public static final String statKey20 = StringLookup.lookup("", "");

    public static final String statKey21 = StringLookup.lookup("", "");

    public static final String statKey22 = StringLookup.lookup("", "");

    public static final String statKey23 = StringLookup.lookup("", "");

    public static final String statKey24 = StringLookup.lookup("", "");

    public static final String statKey25 = StringLookup.lookup("", "");

    public static final String statKey26 = StringLookup.lookup("", "");

    public static final String statKey27 = StringLookup.lookup("", "");

    public static final String statKey28 = StringLookup.lookup("", "");

    public static final String statKey29 = StringLookup.lookup("", "");

    public static final String statKey30 = StringLookup.lookup("", "");

    public static final String statKey31 = StringLookup.lookup("", "");

    public static final String statKey32 = StringLookup.lookup("", "");

    public static final String statKey33 = StringLookup.lookup("", "");

    /**
     * statKey80 is declared between statKey33 and statKey34, so declaration order, and with it the
     * order the lookups run, does not follow the numeric suffixes.
     */
    public static final String statKey80 = StringLookup.lookup("", "");

    public static final String statKey34 = StringLookup.lookup("", "");

    public static final String statKey35 = StringLookup.lookup("", "");

    public static final String statKey36 = StringLookup.lookup("", "");

    public static final String statKey37 = StringLookup.lookup("", "");

    public static final String statKey38 = StringLookup.lookup("", "");

    public static final String statKey39 = StringLookup.lookup("", "");

    public static final String statKey40 = StringLookup.lookup("", "");

    public static final String statKey41 = StringLookup.lookup("", "");

    public static final String statKey42 = StringLookup.lookup("", "");

    public static final String statKey43 = StringLookup.lookup("", "");

    public static final String statKey44 = StringLookup.lookup("", "");

    public static final String statKey45 = StringLookup.lookup("", "");

    public static final String statKey46 = StringLookup.lookup("", "");

    public static final String statKey47 = StringLookup.lookup("", "");

    public static final String statKey48 = StringLookup.lookup("", "");

    public static final String statKey49 = StringLookup.lookup("", "");

    public static final String statKey50 = StringLookup.lookup("", "");

    public static final String statKey51 = StringLookup.lookup("", "");

    public static final String statKey52 = StringLookup.lookup("", "");

    public static final String statKey53 = StringLookup.lookup("", "");

    public static final String statKey54 = StringLookup.lookup("", "");

    public static final String statKey55 = StringLookup.lookup("", "");

    public static final String statKey56 = StringLookup.lookup("", "");

    public static final String statKey57 = StringLookup.lookup("", "");

    public static final String statKey58 = StringLookup.lookup("", "");

    public static final String statKey59 = StringLookup.lookup("", "");

    public static final String statKey60 = StringLookup.lookup("", "");

    public static final String statKey61 = StringLookup.lookup("", "");

    public static final String statKey62 = StringLookup.lookup("", "");

    public static final String statKey63 = StringLookup.lookup("", "");

    public static final String statKey64 = StringLookup.lookup("", "");

    public static final String statKey65 = StringLookup.lookup("", "");

    public static final String statKey66 = StringLookup.lookup("", "");

    public static final String statKey67 = StringLookup.lookup("", "");

    public static final String statKey68 = StringLookup.lookup("", "");

    public static final String statKey69 = StringLookup.lookup("", "");

    public static final String statKey70 = StringLookup.lookup("", "");

    public static final String statKey71 = StringLookup.lookup("", "");

    public static final String statKey72 = StringLookup.lookup("", "");

    public static final String statKey73 = StringLookup.lookup("", "");

    public static final String statKey74 = StringLookup.lookup("", "");

    public static final String statKey75 = StringLookup.lookup("", "");

    public static final String statKey76 = StringLookup.lookup("", "");

    public static final String statKey77 = StringLookup.lookup("", "");

    public static final String statKey78 = StringLookup.lookup("", "");

    public static final String statKey79 = StringLookup.lookup("", "");

    /**
     * The numbering picks up at statKey81 here because statKey80 was declared earlier in the list.
     */
    public static final String statKey81 = StringLookup.lookup("", "");

    public static final String statKey82 = StringLookup.lookup("", "");

    public static final String statKey83 = StringLookup.lookup("", "");

    public static final String statKey84 = StringLookup.lookup("", "");

    public static final String statKey85 = StringLookup.lookup("", "");

    public static final String statKey86 = StringLookup.lookup("", "");

    public static final String statKey87 = StringLookup.lookup("", "");

    public static final String statKey88 = StringLookup.lookup("", "");

    public static final String statKey89 = StringLookup.lookup("", "");

    public static final String statKey90 = StringLookup.lookup("", "");

    public static final String statKey91 = StringLookup.lookup("", "");

    public static final String statKey92 = StringLookup.lookup("", "");

    public static final String statKey93 = StringLookup.lookup("", "");

    public static final String statKey94 = StringLookup.lookup("", "");

    public static final String statKey95 = StringLookup.lookup("", "");

    /**
     * Last constant; the suffixes cover 01 to 96, each used exactly once across the class.
     */
    public static final String statKey96 = StringLookup.lookup("", "");
}
