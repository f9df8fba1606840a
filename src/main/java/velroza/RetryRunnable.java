/*
 * Deletes, for every entry in host.mPathSegments, the files given by six fixed names, calling
 * host.deleteFile once per entry and name in order. A failed single deletion is logged and the
 * loop goes on; any other exception ends the run without logging.
 */
package velroza;

import codec.StringCodec;
import velroza.LoggerFactory;

public class RetryRunnable implements Runnable {
    public final PendingFileRemover host;

    @Override
    public void run() {
        // Index into host.mPathSegments; its size is reread on every pass.
        int retval = 0;
        try {
            String[] offsets;
            for (; retval < this.host.mPathSegments.size(); retval++) {
                // The six names are rebuilt for each path entry.
                offsets = new String[]{
                        StringCodec.decode("", ""),
                        StringCodec.decode("", ""),
                        StringCodec.decode("", ""),
                        StringCodec.decode("", ""),
                        StringCodec.decode("", ""),
                        StringCodec.decode("", "")
                };
                int inner = 0;
                while (true) {
                    // 6 matches the length of offsets.
                    if (inner >= 6) {
                        break;
                    }
                    String name = offsets[inner];
                    try {
                        this.host.deleteFile(this.host.mPathSegments.get(retval), name);
                    } catch (Exception ex) {
                        LoggerFactory.getInstance().error(
                                StringCodec.decode("", "")
                                , ex);
                    }

                    inner++;
                }
            }
        } catch (Exception ex) {
            // any other failure ends the run
        }
    }

    public RetryRunnable(PendingFileRemover pendingFileRemover) {
        host = pendingFileRemover;
    }
}
