package com.app.notification

/** The permanent notification's current title and text. */
class NotificationState private constructor() {
    var title: String = ""
    var content: String = ""

    companion object {
        @JvmStatic
        val instance = NotificationState()
    }
}
