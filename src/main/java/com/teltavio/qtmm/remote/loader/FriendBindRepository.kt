/*
 * Calls two friend-binding POST endpoints through Retrofit and exposes each result as an RxJava
 * Observable of the unwrapped payload. Each method builds a FriendBindApi proxy from the shared
 * ApiClient instance. It sends a query map from RequestParams and a body map from ParamsBuilder.
 * It then flatMaps the BaseResponse through ResponseUnwrapper and applies
 * RxSchedulers.applySchedulers().
 */
package com.teltavio.qtmm.remote.loader

import com.android.base.helper.RxSchedulers
import com.android.base.net.ApiClient
import com.android.base.net.BaseResponse
import com.android.base.net.ParamsBuilder
import com.android.base.net.ResponseUnwrapper
import com.teltavio.qtmm.application.App
import com.teltavio.qtmm.remote.base.RequestParams
import com.teltavio.qtmm.remote.model.VmBindMaster
import com.teltavio.qtmm.remote.model.VmMasterInfo
import retrofit2.http.POST as SjzApSK_2
import retrofit2.http.QueryMap as gyYgwuE_2
import retrofit2.http.Body as iIS7rKpoN_2
import io.reactivex.Observable
import app.strings.StringLookup

object FriendBindRepository : BaseLoader() {

    /**
     * The body puts the given userId twice and App.userId() once, each under a key from
     * StringLookup. The query uses buildFullParams, where submitBound uses buildCommonParams.
     */
    fun getBoundFriend(userId: String?): Observable<VmBindMaster> {
        val api = ApiClient.getInstance().create(FriendBindApi::class.java)
        return api.boundFriend(
            RequestParams.buildFullParams(),
            ParamsBuilder.create().put(StringLookup.lookup("", ""), userId).put(StringLookup.lookup("", ""), userId).put(StringLookup.lookup("", ""), App.userId()).build()
        ).flatMap(ResponseUnwrapper()).compose(RxSchedulers.applySchedulers())
    }

    /**
     * The body holds only the given userId. The query uses the common parameter set.
     */
    fun submitBound(userId: String?): Observable<VmMasterInfo> {
        val api = ApiClient.getInstance().create(FriendBindApi::class.java)
        return api.submitBound(
            RequestParams.buildCommonParams(),
            ParamsBuilder.create().put(StringLookup.lookup("", ""), userId).build()
        ).flatMap(ResponseUnwrapper()).compose(RxSchedulers.applySchedulers())
    }

    /**
     * Each method is a POST to a relative path, with the query sent as a QueryMap and the body as
     * a Body, and it returns the wrapped BaseResponse that the callers above unwrap.
     */
    interface FriendBindApi {
        @SjzApSK_2("friend/boundFriend")
        fun boundFriend(@gyYgwuE_2 query: Map<String, Any>, @iIS7rKpoN_2 body: Map<String, Any>): Observable<BaseResponse<VmBindMaster>>
        @SjzApSK_2("friend/submitBound")
        fun submitBound(@gyYgwuE_2 query: Map<String, Any>, @iIS7rKpoN_2 body: Map<String, Any>): Observable<BaseResponse<VmMasterInfo>>
    }
}
