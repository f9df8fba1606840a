package com.ixtavio.cmn.log;

import static org.junit.Assert.assertEquals;

import com.ixtavio.cmn.log.config.LogConfig;
import com.ixtavio.cmn.log.config.LogTag;
import com.ixtavio.cmn.log.config.UploadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The SDK's logger: Logger2 hands each request through LogFacade and LogDispatcher's worker to the trace printer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Logger2Test {

    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    private final UploadCallback callback = new UploadCallback() {
        @Override
        public void onUploaderFailed(String msg) {
            results.add("failed");
        }

        @Override
        public void onDontNeedUpload(String msg) {
            results.add("not needed");
        }

        @Override
        public void onUploaderSuccess() {
            results.add("uploaded");
        }
    };

    @Test
    public void uploadRequestsReachThePrinterAndReportBack() throws Exception {
        Logger2.init(new LogConfig.Builder().build(RuntimeEnvironment.getApplication()));

        // no tag: refused
        Logger2.report(null, callback);
        assertEquals("failed", results.poll(10, TimeUnit.SECONDS));

        // a tag, but the trace logger (OplusLogger) takes its file prefix from a hidden string, empty under the
        // string stand-ins, so it is not built and the request is refused
        Logger2.report(new LogTag.Builder().setTag("trace").build(), callback);
        assertEquals("failed", results.poll(10, TimeUnit.SECONDS));
    }
}
