package com.baidu.b.a;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class MyqMR1zK54_2Test {

    @Test
    public void sixteenBytesHashAsTheirLanes() {
        byte[] input = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        MyqMR1zK54_2 hash = new MyqMR1zK54_2();
        hash.cUR4ir(input, 0, input.length);
        assertEquals(0xC2C45B69L, hash.i6tOXpJ());
    }
}
