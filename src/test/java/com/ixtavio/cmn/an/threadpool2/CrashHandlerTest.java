package com.ixtavio.cmn.an.threadpool2;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionReachesTheHandlerItReplaced() throws Exception {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        final AtomicReference<Throwable> passedOn = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.set(e));
        try {
            // a fresh handler, as the shared one may have been made before this test set the default
            Constructor<CrashHandler> constructor = CrashHandler.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            Throwable crash = new IllegalStateException("boom");
            constructor.newInstance().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, passedOn.get());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
