// Stand-in for a Baidu SDK digest value: the words a hasher gives.
package com.baidu.b.a;

final class b {
    final long[] words;

    private b(long[] words) {
        this.words = words;
    }

    static b a(long[] words) {
        return new b(words);
    }
}
