package com.ixtavio.cmn.func.dl.base.task.segment;

import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.RandomAccessFile;

/** Releasing a task closes and drops the file the writer holds for it. */
public class FileWriteWorkerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void releaseClosesTheTasksFile() throws Exception {
        FileWriteWorker worker = new FileWriteWorker(null);
        RandomAccessFile file = new RandomAccessFile(folder.newFile(), "rw");
        worker.fileHandles.put(7, file);
        worker.release(7);
        assertFalse(worker.fileHandles.containsKey(7));
        assertFalse(file.getFD().valid());
    }
}
