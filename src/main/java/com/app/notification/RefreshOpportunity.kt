package com.app.notification

/** Why the permanent notification is (re)built. */
enum class RefreshOpportunity {
    Init,
}
