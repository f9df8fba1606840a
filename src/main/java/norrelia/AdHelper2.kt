package norrelia

import android.annotation.SuppressLint
import android.content.Context
import com.teltavio.qtmm.application.App
import com.teltavio.qtmm.remote.base.ObserverAdapter
import com.teltavio.qtmm.remote.loader.RemoteDataLoader
import app.config2.ConfigLoader
import app.config2.Settings2
import app.strings.StringLookup

object AdHelper2 {

    init {
        // The results of these lookups are not used.
        StringLookup.lookup("", "")
        StringLookup.lookup("", "")
        StringLookup.lookup("", "")
        StringLookup.lookup("", "")
        StringLookup.lookup("", "")
        StringLookup.lookup("", "")
    }

    private var source = ""
    private var appKey = StringLookup.lookup("", "")

    private var appSecret = StringLookup.lookup("", "")
    private var placement = StringLookup.lookup(
        "",
        ""
    )

    private var posId: String = ""

    /**
     * Passes the referrer on, then fetches remote data when a count and a scene id are set.
     */
    @JvmStatic
    fun loadAd(referrer: String?, showCount: Int) {
        try {
            ConfigLoader.lookup(appKey).lookup(referrer)
            if (showCount == 0 || posId.isEmpty()) return
            RemoteDataLoader.fetchByUser(posId, showCount)
                .subscribe(ObserverAdapter())
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    /**
     * Return the scene id.
     */
    fun getPosId(): String {
        return posId
    }

    /**
     * Builds the settings from the stored keys and hands them to ConfigLoader.
     */
    @SuppressLint("CheckResult")
    fun initAd(app: Context?) {
        try {
            ConfigLoader.isAvailable(
                app,
                Settings2.Builder(
                    appKey,
                    appSecret,
                ).setPosId(posId)
                    .setType(1)
                    .setDebug(App.configRemb().isDebug())
                    .setPlacement(placement)
                    .setSource(
                        source
                    )
                    .build2()
            )
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    fun loadAgreementPage(context: Context) {
    }
}
