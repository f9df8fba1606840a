// Stand-in for the download engine's job type (a task the task pool runs).
package com.ixtavio.cmn.func.dl.base.prepare;

public interface DownloadJob extends Runnable {
}
