/*
 * Posts a request for a share URL and emits the VmShareUrl taken out of its BaseResponse, on the
 * schedulers from RxSchedulers.
 */
package com.teltavio.qtmm.remote.loader

import app.strings.StringLookup
import com.android.base.helper.RxSchedulers
import com.android.base.net.BaseResponse
import com.android.base.net.NetClient
import com.android.base.net.ParamsBuilder
import com.android.base.net.ResponseDataFunction
import com.teltavio.qtmm.remote.base.RequestParams
import com.teltavio.qtmm.remote.model.VmShareUrl
import retrofit2.http.POST as SjzApSK_2
import retrofit2.http.Url as cb9qbNu_2
import retrofit2.http.QueryMap as gyYgwuE_2
import retrofit2.http.Body as iIS7rKpoN_2
import io.reactivex.Observable

object ShareUrlLoader : BaseLoader()
{
    fun fetchShareUrl(): Observable<VmShareUrl>
    {

        // The service comes straight from NetClient, which is the same call createService makes.
        val api = NetClient.getInstance().create(com.teltavio.qtmm.remote.loader.ShareUrlLoader.ShareUrlApi::class.java)
        // The key is used as the request URL without any UrlConfig prefix.
        val key = StringLookup.lookup("", "")
        val commonParams: Map<String, Any> = RequestParams.buildCommonParams()
        // The body map is empty, so only the common query params carry data.
        val detailParams = ParamsBuilder.create().build()
        return api.postShareUrl(key, commonParams, detailParams)
            .flatMap(ResponseDataFunction())
            .compose(RxSchedulers.applySchedulers())
    }

    interface ShareUrlApi
    {
        // Because key carries the Url annotation, the full request address comes from the caller
        // and the POST annotation needs no path.
        @SjzApSK_2
        fun postShareUrl(
            @cb9qbNu_2 key: String,
            @gyYgwuE_2 commonParams: Map<String, Any>,
            @iIS7rKpoN_2 detailParams: Map<String, Any>
        ): Observable<BaseResponse<VmShareUrl>>
    }
}
