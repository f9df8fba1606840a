package config

import org.greenrobot.eventbus.EventBus

/** Tells the app's screens that the signed-in user changed, so that they load the user's data again. */
object ActionHandler {
    const val USER_CHANGED = "config.user_changed"

    @JvmStatic
    fun trigger() {
        EventBus.getDefault().post(USER_CHANGED)
    }
}
