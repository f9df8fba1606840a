/*
 * Wraps a cUR4ir_2 tracker and exposes the logger reached through its giN63zcdf property.
 */
package velroza

import android.os.Handler
import android.os.Looper
import com.bytedance.bdtracker.cUR4ir_2

class MainThreadBridge(val tracker: cUR4ir_2) {

    init {
        // 主线程 Handler 仅被创建，不保存
        Handler(Looper.getMainLooper())
    }

    val logger = tracker.giN63zcdf.logger
}
