package com.ixtavio.cmn.func.dl.base.state;

import static org.junit.Assert.assertEquals;

import com.ixtavio.cmn.func.dl.base.DownloadListener2;
import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.func.dl.base.DownloadResponse;
import com.ixtavio.cmn.func.dl.base.prepare.DownloadTaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class DownloadStateMachineTest {

    @Test
    public void eachQueuedProgressReportKeepsItsOwnValues() throws Exception {
        final List<Runnable> queued = new ArrayList<>();
        CallbackDispatcher dispatcher = new CallbackDispatcher();
        dispatcher.executor = queued::add;
        final List<String> seen = new ArrayList<>();
        dispatcher.listeners.add(new DownloadListener2() {
            @Override
            public void onProgress(DownloadRequest request, DownloadResponse response) {
                seen.add(response.state + ":" + response.progress);
            }

            @Override
            public void onPaused(DownloadRequest request, DownloadResponse response) {
                seen.add(response.state + ":" + response.progress);
            }
        });
        // the task's constructor names its file by a hidden digest, which the stand-ins can't make
        Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        DownloadTaskInfo task = (DownloadTaskInfo) ((Unsafe) unsafe.get(null)).allocateInstance(DownloadTaskInfo.class);
        task.request = new DownloadRequest();
        task.downloadedSize = new AtomicLong();
        DownloadStateMachine machine = new DownloadStateMachine(task, dispatcher);
        machine.connect();
        machine.startDownload();
        machine.downloadCompleted();

        machine.reportProgress(10);
        machine.reportProgress(20);
        machine.pause();
        for (Runnable r : queued) {
            r.run();
        }
        assertEquals(Arrays.asList("3:10", "3:20", "4:0"), seen);
    }
}
