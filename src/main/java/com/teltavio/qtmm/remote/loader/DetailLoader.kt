/*
 * Posts a detail request for one id and emits the response as a PlaceholderVm. The common params
 * go in the query and the id goes in the body.
 */
package com.teltavio.qtmm.remote.loader

import app.strings.StringLookup
import com.android.base.helper.RxSchedulers
import com.android.base.net.ParamsBuilder
import com.teltavio.qtmm.remote.base.RequestParams
import com.teltavio.qtmm.remote.model.PlaceholderVm
import retrofit2.http.Url as cb9qbNu_2
import retrofit2.http.POST as dqyH8wf_2
import retrofit2.http.QueryMap as gyYgwuE_2
import retrofit2.http.Body as iIS7rKpoN_2
import io.reactivex.Observable

object DetailLoader : BaseLoader()
{
    fun fetchDetail(id: Int): Observable<PlaceholderVm>
    {

        val api = createService(com.teltavio.qtmm.remote.loader.DetailLoader.DetailApi::class.java)
        // This key gets no UrlConfig prefix, so the looked-up value is used as the URL unchanged.
        val key = StringLookup.lookup("", "")
        val commonParams: Map<String, Any> = RequestParams.buildCommonParams()
        // The body map holds a single entry: the id, stored under a looked-up name.
        val detailParams = ParamsBuilder.create()
            .put(StringLookup.lookup("", ""), id)
            .build()
        // This stream skips ResponseDataFunction, so Retrofit parses the whole response body as
        // the PlaceholderVm.
        return api.postDetail(key, commonParams, detailParams)
            .compose(RxSchedulers.applySchedulers())
    }

    interface DetailApi {
        @dqyH8wf_2
        fun postDetail(
            @cb9qbNu_2 key: String,
            @gyYgwuE_2 commonParams: Map<String, Any>,
            @iIS7rKpoN_2 detailParams: Map<String, Any>
        ): Observable<PlaceholderVm>
    }
}
