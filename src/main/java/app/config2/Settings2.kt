package app.config2

/** The settings the app's ad-scene service is set up with: its key and secret, scene, type and source. */
class Settings2 private constructor(
    val appKey: String,
    val appSecret: String,
    val posId: String,
    val type: Int,
    val debug: Boolean,
    val placement: String,
    val source: String,
) {
    class Builder(private val appKey: String, private val appSecret: String) {
        private var posId = ""
        private var type = 0
        private var debug = false
        private var placement = ""
        private var source = ""

        fun setPosId(posId: String) = apply { this.posId = posId }
        fun setType(type: Int) = apply { this.type = type }
        fun setDebug(debug: Boolean) = apply { this.debug = debug }
        fun setPlacement(placement: String) = apply { this.placement = placement }
        fun setSource(source: String) = apply { this.source = source }
        fun build2() = Settings2(appKey, appSecret, posId, type, debug, placement, source)
    }
}
