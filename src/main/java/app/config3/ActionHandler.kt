package app.config3

import com.teltavio.qtmm.application.User
import elmetix.ActivityStack
import org.greenrobot.eventbus.EventBus

/** Signs a screen up for the app's events on the EventBus for as long as it lives, and off again. */
object ActionHandler {

    @JvmStatic
    fun register(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber)
        }
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber)
        }
    }

    /** Takes the sign-in token that an opened link carries as the user's. */
    @JvmStatic
    fun refresh(token: String) {
        User.current().setAccessKey(token).commit()
    }

    /** Closes the app's open screens. */
    @JvmStatic
    fun exit() {
        ActivityStack.finishAll()
    }
}
