/*
 * Builds and sends four remote requests through a Retrofit service created from the private
 * ApiService interface, returning RxJava Observables. Each call puts the map from
 * RequestParams.buildCommonParams() in the query string and a per-call map of values in the
 * request, then composes RxSchedulers.ioToMain(). fetchMj and fetchCity unwrap the reply to its
 * data model with ResponseDataFunction, fetchByUser keeps the BaseResponse after ResponseFunction,
 * and fetchSetting applies neither.
 */
package com.teltavio.qtmm.remote.loader

import app.strings.StringLookup
import com.android.base.helper.RxSchedulers
import com.android.base.net.BaseResponse
import com.android.base.net.MapBuilder
import com.android.base.net.ResponseDataFunction
import com.android.base.net.ResponseFunction
import com.teltavio.qtmm.application.App
import com.teltavio.qtmm.remote.base.RequestParams
import com.teltavio.qtmm.remote.model.VmCity
import com.teltavio.qtmm.remote.model.VmMj
import retrofit2.http.Url as cb9qbNu_2
import retrofit2.http.QueryMap as gyYgwuE_2
import retrofit2.http.Body as iIS7rKpoN_2
import retrofit2.http.FieldMap as u0jMgr_2
import retrofit2.http.POST as SjzApSK_2
import retrofit2.http.FormUrlEncoded as cqHX9OlNWe_2
import retrofit2.http.POST as dqyH8wf_2
import io.reactivex.Observable

object RemoteDataLoader : BaseLoader() {

    /**
     * Posts a user action for one page, together with the client id and the current user id.
     */
    @JvmStatic
    fun fetchByUser(userAction: String,
                    page: Int,
                    reported: Pair<String, Int>? = null): Observable<BaseResponse<*>> {
        val fields = MapBuilder.create<String, Any>()
            .put(StringLookup.lookup("", ""), DeviceInfo.AppConfig.getInstance().clientId())
            .put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .put(StringLookup.lookup("", ""), App.userId())
            .put(StringLookup.lookup("", ""), userAction)
            .put(StringLookup.lookup("", ""), page).build()
        // The optional pair is sent as two separate fields
        if (reported != null) {
            // Both entries are written after build(), so build() must return a mutable map; with a
            // null pair nothing extra is sent.
            fields[StringLookup.lookup("", "")] = reported.first
            fields[StringLookup.lookup("", "")] = reported.second
        }
        // After ResponseFunction the element type is still BaseResponse<*>, so callers receive the
        // wrapper, not its data.
        return createService(ApiService::class.java)
            .postAction(StringLookup.lookup("", ""), RequestParams.buildCommonParams(), fields)
            .flatMap(ResponseFunction()).compose(RxSchedulers.ioToMain())
    }

    /**
     * With no flatMap step, subscribers get the server's BaseResponse unprocessed; the path goes
     * through withFirstKey first, as in fetchMj but not in fetchByUser or fetchCity.
     */
    @JvmStatic
    fun fetchSetting(key: String, value: String): Observable<BaseResponse<*>> {
        val fields = MapBuilder.create<String, Any>()
            .put(StringLookup.lookup("", ""), key)
            .put(StringLookup.lookup("", ""), value)
            .put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .put(StringLookup.lookup("", ""), App.configRemb().code())
            .put(StringLookup.lookup("", ""), DeviceInfo.AppConfig.getInstance().clientId()).build()
        return createService(ApiService::class.java)
            .postConfig(withFirstKey(StringLookup.lookup("", "")), RequestParams.buildCommonParams(), fields)
            .compose(RxSchedulers.ioToMain())
    }

    fun fetchMj(): Observable<VmMj> {
        val fields = MapBuilder.create<String, Any>()
            .put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .put(StringLookup.lookup("", ""), DeviceInfo.AppConfig.getInstance().sourceId()).build()
        return createService(ApiService::class.java)
            .getMj(withFirstKey(StringLookup.lookup("", "")), RequestParams.buildCommonParams(), fields)
            .flatMap(ResponseDataFunction()).compose(RxSchedulers.ioToMain())
    }

    /**
     * Sends the device location and client id and emits the VmCity taken out of the response.
     */
    fun fetchCity(): Observable<VmCity> {
        val fields = MapBuilder.create<String, Any>()
            .put(StringLookup.lookup("", ""), DeviceInfo.AppConfig.getInstance().location())
            .put(StringLookup.lookup("", ""), DeviceInfo.AppConfig.getInstance().clientId()).build()
        return createService(ApiService::class.java)
            .postCity(StringLookup.lookup("", ""), RequestParams.buildCommonParams(), fields)
            .flatMap(ResponseDataFunction()).compose(RxSchedulers.ioToMain())
    }

    /**
     * Each path argument is bound as the full request URL and each querys map as query parameters.
     * Only getMj is form-encoded and sends its map as fields; the other three send it as the
     * request body, and postAction and postConfig have identical signatures.
     */
    private interface ApiService {
        @cqHX9OlNWe_2
        @dqyH8wf_2
        fun getMj(@cb9qbNu_2 path: String,
                  @gyYgwuE_2 querys: MutableMap<String, Any>,
                  @u0jMgr_2 field: MutableMap<String, Any>
        ): Observable<BaseResponse<VmMj>>

        @SjzApSK_2
        fun postAction(@cb9qbNu_2 path: String,
                       @gyYgwuE_2 querys: MutableMap<String, Any>,
                       @iIS7rKpoN_2 field: MutableMap<String, Any>
        ): Observable<BaseResponse<Any>>

        @SjzApSK_2
        fun postConfig(@cb9qbNu_2 path: String,
                       @gyYgwuE_2 querys: MutableMap<String, Any>,
                       @iIS7rKpoN_2 field: MutableMap<String, Any>
        ): Observable<BaseResponse<Any>>

        @SjzApSK_2
        fun postCity(@cb9qbNu_2 path: String,
                     @gyYgwuE_2 querys: MutableMap<String, Any>,
                     @iIS7rKpoN_2 field: MutableMap<String, Any>
        ): Observable<BaseResponse<VmCity>>
    }
}
