package install

/** Told when the app of [packageName] has been installed. */
interface InstallListener {
    fun onInstalled()

    fun packageName(): String?
}

typealias AppInstallListener = InstallListener

/** A screen that redraws itself when an install it waits for is reported. */
interface AppContextHolder {
    fun onUiChange()
}
