package com.teltavio.qtmm.remote.loader

import android.os.Build

import appconfig.AppConfig

import com.android.base.helper.RxSchedulers
import com.android.base.net.BaseResponse
import com.android.base.net.ParamsBuilder
import com.android.base.net.ResponseDataFunction
import com.android.base.net.ResponseFunction
import com.baidu.location.Address
import com.teltavio.qtmm.application.App
import com.teltavio.qtmm.remote.base.RequestParams
import com.teltavio.qtmm.remote.model.VmAccessKey
import com.teltavio.qtmm.remote.model.VmIdCardCheck
import com.teltavio.qtmm.remote.model.VmPushCardResult
import com.teltavio.qtmm.remote.model.VmResultBoolean
import com.teltavio.qtmm.remote.model.VmUserInfo
import com.teltavio.qtmm.remote.model.VmVersion

import app.config3.TextHelper
import app.config3.LocationTracker
import support.SignUtils

import retrofit2.http.POST as SjzApSK_2
import retrofit2.http.Body as UxhSlYxRhr_2
import retrofit2.http.Url as cb9qbNu_2
import retrofit2.http.FormUrlEncoded as cqHX9OlNWe_2
import retrofit2.http.POST as dqyH8wf_2
import retrofit2.http.QueryMap as gyYgwuE_2
import retrofit2.http.Body as iIS7rKpoN_2
import retrofit2.http.FieldMap as u0jMgr_2

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

import java.util.Random

object ApiRepository : BaseLoader() {
    private interface ApiService {
        @cqHX9OlNWe_2
        @dqyH8wf_2
        fun checkStatus(
            @cb9qbNu_2 url: String,
            @gyYgwuE_2 queryMap: Map<String, @JvmSuppressWildcards Any>,
            @u0jMgr_2 fieldMap: Map<String, @JvmSuppressWildcards Any>
        ): Observable<VmResultBoolean>

        @cqHX9OlNWe_2
        @dqyH8wf_2
        fun fetchVersion(
            @cb9qbNu_2 url: String,
            @gyYgwuE_2 queryMap: Map<String, @JvmSuppressWildcards Any>,
            @u0jMgr_2 fieldMap: Map<String, @JvmSuppressWildcards Any>
        ): Observable<BaseResponse<VmVersion>>

        @SjzApSK_2
        fun fetchUserInfo(
            @cb9qbNu_2 url: String,
            @gyYgwuE_2 queryMap: Map<String, @JvmSuppressWildcards Any>,
            @iIS7rKpoN_2 fieldMap: Map<String, @JvmSuppressWildcards Any>
        ): Observable<BaseResponse<VmUserInfo>>

        @SjzApSK_2
        fun checkIdCard(
            @cb9qbNu_2 url: String,
            @gyYgwuE_2 queryMap: Map<String, @JvmSuppressWildcards Any>,
            @iIS7rKpoN_2 fieldMap: Map<String, @JvmSuppressWildcards Any>
        ): Observable<BaseResponse<VmIdCardCheck>>

        @SjzApSK_2
        fun reportConfig(
            @cb9qbNu_2 url: String,
            @gyYgwuE_2 queryMap: Map<String, @JvmSuppressWildcards Any>,
            @iIS7rKpoN_2 fieldMap: Map<String, @JvmSuppressWildcards Any>
        ): Observable<BaseResponse<Any?>>

        @cqHX9OlNWe_2
        @dqyH8wf_2
        fun uploadLocation(
            @cb9qbNu_2 url: String,
            @gyYgwuE_2 queryMap: Map<String, @JvmSuppressWildcards Any>,
            @u0jMgr_2 fieldMap: Map<String, @JvmSuppressWildcards Any>
        ): Observable<VmResultBoolean>

        @SjzApSK_2
        fun fetchAccessKey(
            @cb9qbNu_2 url: String,
            @gyYgwuE_2 queryMap: Map<String, @JvmSuppressWildcards Any>,
            @iIS7rKpoN_2 fieldMap: Map<String, @JvmSuppressWildcards Any>
        ): Observable<BaseResponse<VmAccessKey>>

        @dqyH8wf_2
        fun pushCard(
            @cb9qbNu_2 url: String,
            @gyYgwuE_2 queryMap: Map<String, @JvmSuppressWildcards Any>,
            @UxhSlYxRhr_2 body: RequestBody
        ): Observable<VmPushCardResult>
    }

    @JvmStatic
    fun checkStatus(str: String?): Observable<VmResultBoolean> {
        return createService(ApiService::class.java).checkStatus(
            withThirdKey(TextHelper.transform("", "")),
            RequestParams.buildCommonParams(),
            ParamsBuilder.create().put(TextHelper.transform("", ""), str).build()
        ).compose(RxSchedulers.applySchedulers())
    }

    @JvmStatic
    fun getAppVersion(): Observable<VmVersion> {
        val value: String = (Random().nextInt(20) + 1).toString()
        return createService(ApiService::class.java).fetchVersion(
            withFirstKey(TextHelper.transform("", "")),
            RequestParams.buildCommonParams(),
            ParamsBuilder.create().put(TextHelper.transform("", ""), 1).put(TextHelper.transform("", ""), value)
                .put(TextHelper.transform("", ""), SignUtils.sign(value, TextHelper.transform("", "")))
                .put(
                    TextHelper.transform("", ""),
                    App.user().token()
                )
                .put(
                    TextHelper.transform("", ""),
                    App.userId()
                ).put(
                    TextHelper.transform("", ""),
                    android.os.Build.VERSION.SDK_INT
                ).put(
                    TextHelper.transform("", ""), android.os.Build.MANUFACTURER
                ).put(
                    TextHelper.transform("", ""),
                    App.configRemb().channel()
                ).build()
        ).flatMap(ResponseDataFunction()).compose(RxSchedulers.applySchedulers())
    }

    @JvmStatic
    fun getUserInfo(): Observable<VmUserInfo> {
        return createService(ApiService::class.java).fetchUserInfo(
            withThirdKey(TextHelper.transform("", "")),
            RequestParams.buildCommonParams(),
            ParamsBuilder.create().build()
        ).flatMap(ResponseDataFunction()).compose(RxSchedulers.applySchedulers())
    }

    @JvmStatic
    fun checkIdCard(): Observable<VmIdCardCheck> {
        return createService(ApiService::class.java).checkIdCard(
            withFirstKey(TextHelper.transform("", "")),
            RequestParams.buildCommonParams(),
            ParamsBuilder.create()
                .put(TextHelper.transform("", ""), AppConfig.getInstance().appKey())
                .put(TextHelper.transform("", ""), TextHelper.transform("", ""))
                .put(TextHelper.transform("", ""), App.configRemb().userAgent())
                .put(TextHelper.transform("", ""), App.configRemb().deviceResolution())
                .put(TextHelper.transform("", ""), App.configRemb().deviceId())
                .put(TextHelper.transform("", ""), TextHelper.transform("", ""))
                .put(TextHelper.transform("", ""), App.configRemb().deviceModel())
                .build()
        ).flatMap(ResponseDataFunction()).compose(RxSchedulers.applySchedulers())
    }

    @JvmStatic
    fun reportConfig(): Observable<BaseResponse<*>> {
        return createService(ApiService::class.java).reportConfig(
            withThirdKey(TextHelper.transform("", "")),
            RequestParams.buildCommonParams(),
            ParamsBuilder.create()
                .put(TextHelper.transform("", ""), App.configRemb().sessionId())
                .build()
        ).flatMap(ResponseFunction()).compose(RxSchedulers.applySchedulers())
    }

    @JvmStatic
    fun uploadLocation(lat: Double, lng: Double): Observable<VmResultBoolean> {
        val address: Address? = LocationTracker.getLastAddress()
        val paramsRef: ParamsBuilder =
            if (address != null) ParamsBuilder.create()
                .put(TextHelper.transform("", ""), App.userId())
                .put(TextHelper.transform("", ""), lat)
                .put(TextHelper.transform("", ""), lng)
                .put(TextHelper.transform("", ""), address.province)
                .put(TextHelper.transform("", ""), address.city)
                .put(TextHelper.transform("", ""), address.cityCode)
                .put(TextHelper.transform("", ""), address.district)
                .put(TextHelper.transform("", ""), address.adcode)
            else ParamsBuilder.create()
                .put(TextHelper.transform("", ""), App.userId())
                .put(TextHelper.transform("", ""), lat)
                .put(TextHelper.transform("", ""), lng)
        return createService(ApiService::class.java).uploadLocation(
            withThirdKey(TextHelper.transform("", "")),
            RequestParams.buildCommonParams(),
            paramsRef.build()
        ).compose(RxSchedulers.applySchedulers())
    }

    fun getAccessKey(): Observable<VmAccessKey> {
        return createService(ApiService::class.java).fetchAccessKey(
            withThirdKey(TextHelper.transform("", "")),
            RequestParams.buildExtendedParams(),
            ParamsBuilder.create().build()
        ).flatMap(ResponseDataFunction()).compose(RxSchedulers.applySchedulers())
    }

    fun getAccessKeyFor(str: String?): Observable<VmAccessKey> {
        return createService(ApiService::class.java).fetchAccessKey(
            withThirdKey(TextHelper.transform("", "")),
            RequestParams.buildExtendedParams(),
            ParamsBuilder.create()
                .put(TextHelper.transform("", ""), str)
                .put(TextHelper.transform("", ""), App.configRemb().sessionId())
                .build()
        ).flatMap(ResponseDataFunction()).compose(RxSchedulers.applySchedulers())
    }

    fun pushCard(str: String?, str2: String?): Observable<VmPushCardResult> {
        val jSONObject = JSONObject()
        try {
            jSONObject.put(TextHelper.transform("", ""), AppConfig.getInstance().appId())
                .put(TextHelper.transform("", ""), App.userId())
                .put(TextHelper.transform("", ""), str2)
                .put(TextHelper.transform("", ""), str)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body = RequestBody.create(MediaType.parse(TextHelper.transform("", "")), jSONObject.toString())
        return createService(ApiService::class.java).pushCard(
            withSecondKey(
                TextHelper.transform(
                    "",
                    ""
                )
            ),
            RequestParams.buildCommonParams(),
            body
        )
    }
}
