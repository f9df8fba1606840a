/*
 * Holds one record of four identifying numbers (a, b, c, d) plus signal, flag, time offset and
 * extra fields, stamped with its creation time. Predicates test which identifiers are set, using
 * -1 as unset, and check equality or freshness; g(), h() and i() render the record as text through
 * format patterns from StringLookup, with h() adding more fields than i().
 */
package com.baidu.location.c;

import app.strings.StringLookup;

import java.util.Locale;

public class a {
    /**
     * -1 marks the identifiers a, b, c and d as unset; c() is true only while all four still hold
     * it.
     */
    public int a = -1;
    public long b = -1L;
    public int c = -1;
    public int d = -1;
    public int e = Integer.MAX_VALUE;
    public int f = Integer.MAX_VALUE;
    public long g = 0L;
    public int h = -1;
    public char i = '0';
    /**
     * Integer.MAX_VALUE means no offset; h() and i() then leave it out of the text.
     */
    public int j = Integer.MAX_VALUE;
    public int k = 0;
    public int l = 0;
    public String m = null;
    public String n = null;
    private boolean o = false;

    public a() {
        this.g = System.currentTimeMillis();
    }

    public a(int networkType, long cellId, int areaCode, int cellCode, int signalStrength, char sourceFlag, int timeOffset) {
        this.a = networkType;
        this.b = cellId;
        this.c = areaCode;
        this.d = cellCode;
        this.h = signalStrength;
        this.i = sourceFlag;
        this.g = System.currentTimeMillis();
        this.j = timeOffset;
    }

    public a(a other) {
        this(other.a, other.b, other.c, other.d, other.h, other.i, other.j);
        // The chained constructor stamped the current time, so this restores the source's time to
        // keep its age.
        this.g = other.g;
        this.m = other.m;
        this.k = other.k;
        this.n = other.n;
        this.l = other.l;
    }

    // True if the creation time lies less than three seconds in the past.
    public boolean a() {
        long nowTime = System.currentTimeMillis();
        // Both bounds are strict: with g at 1000, a clock of 3999 gives true, 4000 gives false,
        // and 1000 or earlier gives false.
        return nowTime - this.g > 0L && nowTime - this.g < 3000L;
    }

    public boolean a(a other) {
        // Only the four identifiers are compared; signal, flag, times and strings are ignored.
        return this.a == other.a && this.b == other.b && this.d == other.d && this.c == other.c;
    }

    public boolean b() {
        // b must be above zero here, while d() and e() accept zero; a=1, b=0 fails this but can
        // pass d().
        return this.a > -1 && this.b > 0L;
    }

    public boolean c() {
        return this.a == -1 && this.b == -1L && this.d == -1 && this.c == -1;
    }

    public boolean d() {
        return this.a > -1 && this.b > -1L && this.d == -1 && this.c == -1;
    }

    public boolean e() {
        return this.a > -1 && this.b > -1L && this.d > -1 && this.c > -1;
    }

    public void f() {
        // Only h() reads this flag.
        this.o = true;
    }

    public String g() {
        return String.format(Locale.CHINA, StringLookup.lookup("",""), Integer.valueOf(this.c), Integer.valueOf(this.d), Integer.valueOf(this.a), Long.valueOf(this.b));
    }

    public String h() {
        StringBuffer buffer = new StringBuffer(128);
        buffer.append(StringLookup.lookup("",""));
        buffer.append(this.i);
        buffer.append(String.format(Locale.CHINA, StringLookup.lookup("",""), Integer.valueOf(this.c), Integer.valueOf(this.d), Integer.valueOf(this.a), Long.valueOf(this.b), Integer.valueOf(this.h), Integer.valueOf(this.k)));
        if (this.j != Integer.MAX_VALUE) {
            buffer.append(StringLookup.lookup("",""));
            buffer.append(this.j);
        }
        if (this.o) {
            buffer.append(StringLookup.lookup("",""));
        }
        // Besides the o flag, this is where h() differs from i(): l is always appended here and
        // never in i().
        buffer.append(StringLookup.lookup("",""));
        buffer.append(this.l);
        if (this.n != null) {
            buffer.append(StringLookup.lookup("",""));
            buffer.append(this.n);
        }
        return buffer.toString();
    }

    public String i() {
        StringBuffer buffer = new StringBuffer(128);
        buffer.append(StringLookup.lookup("",""));
        buffer.append(this.i);
        buffer.append(String.format(Locale.CHINA, StringLookup.lookup("",""), Integer.valueOf(this.c), Integer.valueOf(this.d), Integer.valueOf(this.a), Long.valueOf(this.b), Integer.valueOf(this.h), Integer.valueOf(this.k)));
        if (this.j != Integer.MAX_VALUE) {
            buffer.append(StringLookup.lookup("",""));
            buffer.append(this.j);
        }
        if (this.n != null) {
            buffer.append(StringLookup.lookup("",""));
            buffer.append(this.n);
        }
        return buffer.toString();
    }
}
