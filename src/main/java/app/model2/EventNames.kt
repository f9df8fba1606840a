package app.model2

/** The config type that an [EventPayload] carries: the exposure settings' view and scroll configs. */
interface EventNames
