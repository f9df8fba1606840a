package com.elravo.adn.custom.feedback;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import java.lang.reflect.Method;

public class FeedbackDispatcherTest {

    @Test
    public void urlWithoutSessionIdIsStillFilledIn() throws Exception {
        Method replaceMacros = FeedbackDispatcher.class.getDeclaredMethod("replaceMacros", String.class, String.class, int.class);
        replaceMacros.setAccessible(true);
        assertNotNull(replaceMacros.invoke(null, "https://ad.example.com/fb?idx=3", null, 3));
    }
}
