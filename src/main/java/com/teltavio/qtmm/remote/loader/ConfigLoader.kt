/*
 * Posts the common request params to a config endpoint and emits the unwrapped VmConf on the
 * schedulers from RxSchedulers.
 */
package com.teltavio.qtmm.remote.loader

import app.strings.StringLookup
import com.android.base.helper.RxSchedulers
import com.android.base.net.BaseResponse
import com.android.base.net.ResponseDataFunction
import com.teltavio.qtmm.remote.base.RequestParams
import com.teltavio.qtmm.remote.model.VmConf
import retrofit2.http.POST as SjzApSK_2
import retrofit2.http.Url as cb9qbNu_2
import retrofit2.http.QueryMap as gyYgwuE_2
import io.reactivex.Observable

object ConfigLoader : BaseLoader()
{
    @JvmStatic
    fun fetchConfig(): Observable<VmConf>
    {
        val api = createService(ConfigApi::class.java)
        // The looked-up key gets UrlConfig's first prefix and becomes the dynamic URL of the POST.
        val key = withFirstKey(StringLookup.lookup("", ""))
        val commonParams: Map<String, Any> = RequestParams.buildCommonParams()
        // ResponseDataFunction unwraps the BaseResponse into its VmConf before the schedulers are
        // applied.
        return api.postConfig(key, commonParams)
            .flatMap(ResponseDataFunction<VmConf>())
            .compose(RxSchedulers.applySchedulers())
    }

    private  interface ConfigApi
    {
        // JvmSuppressWildcards stops Kotlin from adding a wildcard to the map's value type, so
        // Retrofit sees a plain Map of String to Object.
        @SjzApSK_2
        fun postConfig(
            @cb9qbNu_2 key: String,
            @gyYgwuE_2 commonParams: Map<String, @JvmSuppressWildcards Any>
        ): Observable<BaseResponse<VmConf>>
    }
}
