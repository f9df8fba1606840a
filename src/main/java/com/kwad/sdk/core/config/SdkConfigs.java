/*
 * A flat set of public static config items, each built with a key from StringLookup.lookup and,
 * for most of them, a default value of the matching type. The JVM creates every field in textual
 * order the first time the class is initialized. The empty init() method exists to trigger that,
 * and reading any field has the same effect. The typed items (int, long, boolean, float, double,
 * string, list, object) take their default as a constructor argument. The specialised items take
 * no arguments or only a key, and leave their state to their own constructors.
 */
package com.kwad.sdk.core.config;

import app.strings.StringLookup;

import com.kwad.sdk.core.config.item.BooleanConfigItem;
import com.kwad.sdk.core.config.item.CacheConfigItem;
import com.kwad.sdk.core.config.item.DefaultConfigItem;
import com.kwad.sdk.core.config.item.DoubleConfigItem;
import com.kwad.sdk.core.config.item.ExperimentConfigItem;
import com.kwad.sdk.core.config.item.FloatConfigItem;
import com.kwad.sdk.core.config.item.GenericConfigItem;
import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem;
import com.kwad.sdk.core.config.item.IntConfigItem;
import com.kwad.sdk.core.config.item.ListConfigItem;
import com.kwad.sdk.core.config.item.LongConfigItem;
import com.kwad.sdk.core.config.item.ObjectConfigItem;
import com.kwad.sdk.core.config.item.PlainConfigItem;
import com.kwad.sdk.core.config.item.ReminderConfigItem;
import com.kwad.sdk.core.config.item.SplashConfigItem;
import com.kwad.sdk.core.config.item.StringConfigItem;
import com.kwad.sdk.core.config.item.TextConfigItem;
import com.kwad.sdk.core.config.item.TipsConfigItem;
import com.kwad.sdk.core.config.item.UrlConfigItem;
import com.kwad.sdk.core.network.UserAgentProvider;

import java.util.ArrayList;

/**
 * Registry of SDK config items together with their default values.
 */
public final class SdkConfigs {
    /**
     * Every key here comes from a method call rather than a constant, so each key is computed
     * during class initialization. An exception thrown inside StringLookup.lookup would surface as
     * an ExceptionInInitializerError on the first access to SdkConfigs, and as a
     * NoClassDefFoundError on every later access.
     */
    public static IntConfigItem intItem01 = new IntConfigItem(StringLookup.lookup("", ""), 20);
    /**
     * Most int items default to 0 or 1. The exceptions are 20, 200, 15, 800, 60, 5, 3, 100
     * (twice), 2500, 30000 and the negatives -3 and -1, so a nonzero default here is not unusual.
     */
    public static IntConfigItem intItem02 = new IntConfigItem(StringLookup.lookup("", ""), 1);
    public static IntConfigItem intItem03 = new IntConfigItem(StringLookup.lookup("", ""), 1);
    public static IntConfigItem intItem04 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem05 = new IntConfigItem(StringLookup.lookup("", ""), 1);
    public static IntConfigItem intItem06 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem07 = new IntConfigItem(StringLookup.lookup("", ""), 1);
    public static IntConfigItem intItem08 = new IntConfigItem(StringLookup.lookup("", ""), 200);
    public static IntConfigItem intItem09 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem10 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem11 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem12 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem13 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem14 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem15 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem16 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem17 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem18 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem19 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem20 = new IntConfigItem(StringLookup.lookup("", ""), 15);
    public static IntConfigItem intItem21 = new IntConfigItem(StringLookup.lookup("", ""), 800);
    /**
     * Boolean items pass their default as the second argument, split onto the next line. The value
     * after the comma is what the item starts with before anything else sets it.
     */
    public static BooleanConfigItem boolItem01 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static LongConfigItem longItem01 = new LongConfigItem(StringLookup.lookup("", "")
            ,0L);
    public static BooleanConfigItem boolItem02 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static BooleanConfigItem boolItem03 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static BooleanConfigItem boolItem04 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static IntConfigItem intItem22 = new IntConfigItem(StringLookup.lookup("", ""), 1);
    /**
     * The default passed is the empty string literal, not null, and the same holds for the other
     * string items and for textItem below.
     */
    public static StringConfigItem stringItem01 = new StringConfigItem(StringLookup.lookup("", ""), "");
    public static StringConfigItem stringItem02 = new StringConfigItem(StringLookup.lookup("", ""), "");
    public static BooleanConfigItem boolItem05 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    /**
     * This is the only item given an explicit null default, so code reading it before any other
     * value is set must handle null.
     */
    public static ObjectConfigItem objectItem01 = new ObjectConfigItem(StringLookup.lookup("", ""), null);
    /**
     * Each list item, including listItem04 further down, is handed its own new ArrayList with
     * initial capacity 0. The four defaults are therefore distinct objects, and a change made
     * through one of those list references cannot appear in another.
     */
    public static ListConfigItem listItem01 = new ListConfigItem(StringLookup.lookup("", ""),new ArrayList(0));
    public static ListConfigItem listItem02 = new ListConfigItem(StringLookup.lookup("", ""),new ArrayList(0));
    public static ListConfigItem listItem03 = new ListConfigItem(StringLookup.lookup("", ""),new ArrayList(0));
    /**
     * These items take no constructor arguments, so any key or default they use is set inside
     * their own classes and cannot be changed from this file.
     */
    public static TipsConfigItem tipsItem = new TipsConfigItem();
    public static SplashConfigItem splashItem = new SplashConfigItem();
    public static InstallActivateReminderConfigItem reminderItem = new InstallActivateReminderConfigItem();
    public static DefaultConfigItem defaultItem = new DefaultConfigItem();
    /**
     * The diamond operator infers Integer from the declared field type. Only a key is passed, so
     * no default is supplied from here.
     */
    public static GenericConfigItem<Integer> genericItem = new GenericConfigItem<>(StringLookup.lookup("", ""));
    public static TextConfigItem textItem = new TextConfigItem(StringLookup.lookup("", ""), "");
    public static PlainConfigItem plainItem = new PlainConfigItem();
    public static IntConfigItem intItem23 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem24 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem25 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem26 = new IntConfigItem(StringLookup.lookup("", ""), 60);
    public static IntConfigItem intItem27 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem28 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem29 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    /**
     * This is a key-only constructor, like urlItem, longItem04 and boolItem36/37 later. Their
     * starting values come from the item classes, not from this file.
     */
    public static CacheConfigItem cacheItem = new CacheConfigItem(StringLookup.lookup("", ""));
    public static IntConfigItem intItem30 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem31 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem32 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem33 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem34 = new IntConfigItem(StringLookup.lookup("", ""), 1);
    public static IntConfigItem intItem35 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem36 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem37 = new IntConfigItem(StringLookup.lookup("", ""), 1);
    public static IntConfigItem intItem38 = new IntConfigItem(StringLookup.lookup("", ""), 1);
    public static StringConfigItem stringItem03 = new StringConfigItem(StringLookup.lookup("", ""), "");
    public static StringConfigItem stringItem04 = new StringConfigItem(StringLookup.lookup("", ""), "");
    public static StringConfigItem stringItem05 = new StringConfigItem(StringLookup.lookup("", ""), "");
    /**
     * This default is negative, as are intItem41 and intItem61 (-1) and floatItem02 (-1f). For
     * these items, the default alone already falls outside any non-negative range a caller might
     * check for.
     */
    public static IntConfigItem intItem39 = new IntConfigItem(StringLookup.lookup("", ""), -3);
    public static BooleanConfigItem boolItem06 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    /**
     * This is another no-argument specialised item, built at this point in the textual order
     * between boolItem06 and boolItem07.
     */
    public static ExperimentConfigItem experimentItem = new ExperimentConfigItem();
    public static BooleanConfigItem boolItem07 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    /**
     * This defaults to true, as do boolItem09 to boolItem11, boolItem16, boolItem28, boolItem29
     * and boolItem31. Every other boolean given an explicit default in this class starts false.
     */
    public static BooleanConfigItem boolItem08 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,true);
    public static StringConfigItem stringItem06 = new StringConfigItem(StringLookup.lookup("", ""), "");
    public static BooleanConfigItem boolItem09 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,true);
    public static BooleanConfigItem boolItem10 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,true);
    public static BooleanConfigItem boolItem11 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,true);
    public static BooleanConfigItem boolItem12 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static IntConfigItem intItem40 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem41 = new IntConfigItem(StringLookup.lookup("", ""), -1);
    public static BooleanConfigItem boolItem13 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static StringConfigItem stringItem07 = new StringConfigItem(StringLookup.lookup("", ""), "");
    public static IntConfigItem intItem42 = new IntConfigItem(StringLookup.lookup("", ""), 1);
    /**
     * This is the only default obtained by calling into another class. getDefaultUserAgent is
     * invoked once, during SdkConfigs initialization, after every field declared above has been
     * constructed. Its result is passed in at that moment, and this file never calls it again. If
     * it throws, the whole class initialization fails, and none of the items become usable.
     */
    public static StringConfigItem stringItem08 = new StringConfigItem(StringLookup.lookup("", ""), UserAgentProvider.getDefaultUserAgent());
    public static IntConfigItem intItem43 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem44 = new IntConfigItem(StringLookup.lookup("", ""), 5);
    public static IntConfigItem intItem45 = new IntConfigItem(StringLookup.lookup("", ""), 3);
    public static IntConfigItem intItem46 = new IntConfigItem(StringLookup.lookup("", ""), 1);
    public static BooleanConfigItem boolItem14 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    /**
     * 0.3f is a float and is not exactly 0.3. Widened to double it reads 0.30000001192092896, so
     * comparing this default with doubleItem02's 0.3d gives unequal values, even though both are
     * written as 0.3.
     */
    public static FloatConfigItem floatItem01 = new FloatConfigItem(StringLookup.lookup("", ""), 0.3f);
    public static FloatConfigItem floatItem02 = new FloatConfigItem(StringLookup.lookup("", ""), -1f);
    public static FloatConfigItem floatItem03 = new FloatConfigItem(StringLookup.lookup("", ""), 0f);
    public static BooleanConfigItem boolItem15 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static BooleanConfigItem boolItem16 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,true);
    public static IntConfigItem intItem47 = new IntConfigItem(StringLookup.lookup("", ""), 1);
    public static BooleanConfigItem boolItem17 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static BooleanConfigItem boolItem18 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static IntConfigItem intItem48 = new IntConfigItem(StringLookup.lookup("", ""), 1);
    public static BooleanConfigItem boolItem19 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static BooleanConfigItem boolItem20 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    /**
     * The long items with explicit defaults are longItem01 (0L), this one (52428800L), longItem03
     * (1000L) and longItem05 (0L). longItem04 passes only a key.
     */
    public static LongConfigItem longItem02 = new LongConfigItem(StringLookup.lookup("", "")
            ,52428800L);
    /**
     * This is a three-argument form: an empty-string default plus a boolean flag, unlike
     * objectItem01, which passes null and no flag. The meaning of the flag lives in
     * ObjectConfigItem.
     */
    public static ObjectConfigItem objectItem02 = new ObjectConfigItem(StringLookup.lookup("", ""), "", false);
    public static LongConfigItem longItem03 = new LongConfigItem(StringLookup.lookup("", "")
            ,1000L);
    public static BooleanConfigItem boolItem21 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static IntConfigItem intItem49 = new IntConfigItem(StringLookup.lookup("", ""), 1);
    public static IntConfigItem intItem50 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static BooleanConfigItem boolItem22 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static BooleanConfigItem boolItem23 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static IntConfigItem intItem51 = new IntConfigItem(StringLookup.lookup("", ""), 1);
    public static IntConfigItem intItem52 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    /**
     * This is a different class from reminderItem above, which is an
     * InstallActivateReminderConfigItem. Both are built with no arguments, so swapping one for the
     * other changes which class supplies the key and state.
     */
    public static ReminderConfigItem reminderItem2 = new ReminderConfigItem();
    public static IntConfigItem intItem53 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    /**
     * No default is passed, so LongConfigItem's key-only constructor decides the starting value,
     * unlike the other long items.
     */
    public static LongConfigItem longItem04 = new LongConfigItem(StringLookup.lookup("", ""));
    public static IntConfigItem intItem54 = new IntConfigItem(StringLookup.lookup("", "")
            ,100);
    /**
     * 1f is exactly representable, so widening it gives 1.0 with no rounding, unlike the 0.3f
     * default above.
     */
    public static FloatConfigItem floatItem04 = new FloatConfigItem(StringLookup.lookup("", ""), 1f);
    public static IntConfigItem intItem55 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem56 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem57 = new IntConfigItem(StringLookup.lookup("", ""), 100);
    public static IntConfigItem intItem58 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static StringConfigItem stringItem09 = new StringConfigItem(StringLookup.lookup("", ""), "");
    public static StringConfigItem stringItem10 = new StringConfigItem(StringLookup.lookup("", ""), "");
    public static StringConfigItem stringItem11 = new StringConfigItem(StringLookup.lookup("", ""), "");
    public static BooleanConfigItem boolItem24 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static StringConfigItem stringItem12 = new StringConfigItem(StringLookup.lookup("", ""), "");
    public static IntConfigItem intItem59 = new IntConfigItem(StringLookup.lookup("", ""), 1);
    public static IntConfigItem intItem60 = new IntConfigItem(StringLookup.lookup("", ""), 2500);
    public static BooleanConfigItem boolItem25 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static IntConfigItem intItem61 = new IntConfigItem(StringLookup.lookup("", ""), -1);
    public static BooleanConfigItem boolItem26 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static IntConfigItem intItem62 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static StringConfigItem stringItem13 = new StringConfigItem(StringLookup.lookup("", ""), "");
    public static StringConfigItem stringItem14 = new StringConfigItem(StringLookup.lookup("", ""), "");
    public static StringConfigItem stringItem15 = new StringConfigItem(StringLookup.lookup("", ""), "");
    public static StringConfigItem stringItem16 = new StringConfigItem(StringLookup.lookup("", ""), "");
    /**
     * These are the only two double items. Their literals are doubles, so 0.3d in doubleItem02 is
     * the nearest double to 0.3, not the widened float value held by floatItem01.
     */
    public static DoubleConfigItem doubleItem01 = new DoubleConfigItem(StringLookup.lookup("", ""), 1.0d);
    public static DoubleConfigItem doubleItem02 = new DoubleConfigItem(StringLookup.lookup("", ""), 0.3d);
    public static BooleanConfigItem boolItem27 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static BooleanConfigItem boolItem28 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,true);
    public static BooleanConfigItem boolItem29 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,true);
    public static BooleanConfigItem boolItem30 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static BooleanConfigItem boolItem31 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,true);
    public static BooleanConfigItem boolItem32 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static BooleanConfigItem boolItem33 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static IntConfigItem intItem63 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem64 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static BooleanConfigItem boolItem34 = new BooleanConfigItem(StringLookup.lookup("", "")
    ,false);
    public static BooleanConfigItem boolItem35 = new BooleanConfigItem(StringLookup.lookup("", "")
            ,false);
    public static StringConfigItem stringItem17 = new StringConfigItem(StringLookup.lookup("", ""), "");
    public static IntConfigItem intItem65 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    /**
     * This is the fourth list item, again given its own empty ArrayList rather than sharing the
     * instances created for listItem01 to listItem03.
     */
    public static ListConfigItem listItem04 = new ListConfigItem(StringLookup.lookup("", ""),new ArrayList(0));
    public static IntConfigItem intItem66 = new IntConfigItem(StringLookup.lookup("", ""), 1);
    public static IntConfigItem intItem67 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem68 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem69 = new IntConfigItem(StringLookup.lookup("", ""), 1);
    public static IntConfigItem intItem70 = new IntConfigItem(StringLookup.lookup("", ""), 0);
    public static IntConfigItem intItem71 = new IntConfigItem(StringLookup.lookup("", ""), 1);
    public static StringConfigItem stringItem18 = new StringConfigItem(StringLookup.lookup("", ""), "");
    public static StringConfigItem stringItem19 = new StringConfigItem(StringLookup.lookup("", ""), "");
    public static UrlConfigItem urlItem = new UrlConfigItem(StringLookup.lookup("", ""));
    /**
     * Unlike every other boolean here, this one and boolItem37 use the key-only constructor. Their
     * default comes from BooleanConfigItem itself rather than from a literal in this file.
     */
    public static BooleanConfigItem boolItem36 = new BooleanConfigItem(StringLookup.lookup("", ""));
    public static IntConfigItem intItem72 = new IntConfigItem(StringLookup.lookup("", ""), 1);
    /**
     * At 30000 this is the largest int default here. The int defaults range from -3 (intItem39) up
     * to this value.
     */
    public static IntConfigItem intItem73 = new IntConfigItem(StringLookup.lookup("", ""), 30000);
    public static LongConfigItem longItem05 = new LongConfigItem(StringLookup.lookup("", ""),0L);
    public static BooleanConfigItem boolItem37 = new BooleanConfigItem(StringLookup.lookup("", ""));
    /**
     * This is the last item. init() below has an empty body because calling a static method is
     * enough to force class initialization. That builds every field above in order, runs each
     * StringLookup.lookup call and the single user-agent call, and so moves all that work to the
     * first call of init().
     */
    public static IntConfigItem intItem74 = new IntConfigItem(StringLookup.lookup("", ""), 0);

    /** Forces the static config items above to be created. */
    public static void init() {
    }
}
