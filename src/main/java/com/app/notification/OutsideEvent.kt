package com.app.notification

/** What a tap from outside the app (the permanent notification) asks the app to show. */
enum class OutsideEvent {
    PermanentNotificationDefault,
}
