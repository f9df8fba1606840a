/*
 * Routes JS bridge calls from web content to native actions. dispatch compares the incoming url
 * against a fixed set of keys and passes the JSON arguments to a private helper, which returns a
 * JSApiResult or null. A non-null result is delivered at once through the callback. The two phone
 * lookups return null and answer later from the host app's asynchronous callbacks. Each native
 * capability is fetched from AdContext's SDK config and may be absent, and dispatch itself always
 * returns an empty string.
 */
package com.elravo.adn.huichuan.js;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.elravo.adn.base.web.js.jssdk.JSApiResult;
import com.elravo.adn.base.web.js.jssdk.HttpResponse;
import com.elravo.adn.base.web.js.jssdk.handler.JsApiHandler;
import com.elravo.adn.base.web.js.jssdk.JsSdkManager;
import com.elravo.api.ISdkLoginPhone;
import com.elravo.api.ISdkShareNotify;
import com.elravo.api.IUCParamsFetcher;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.subscribe.SubscribeDownloadManager;
import com.elravo.sdk.util.StringUtil;

import org.json.JSONObject;

/**
 * Huichuan JS bridge event handler.
 */
public class HuichuanJsHandler implements JsApiHandler {

    /**
     * Upper bound, in chars, for copied text: 100 * 1024 = 102400; longer text is cut to this
     * length before it reaches the clipboard.
     */
    private static final int MAX_TEXT_LENGTH = 100 * 1024;
    private static final String TAG = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    @Override
    public boolean supportsApi(String method) {
        // Only one method key is claimed here, so this handler reports support for that single
        // name.
        if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(method)) {
            return true;
        }
        return false;
    }

    @Override
    public String dispatch(String url, JSONObject object, int applicationId, String creativeId, HttpResponse callBack) {
        RunLog.i(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + url);
        // result stays null when the url matches none of the keys, so an unknown call gets no
        // callback at all.
        JSApiResult result = null;
        if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(url)) {
            result = shareToWeiXin(object);
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(url)) {
            result = copyToClipboard(object);
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(url)) {
            result = getLoginPhone(callBack, object);
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(url)) {
            result = getPhoneToken(callBack, object);
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(url)) {
            result = handleBoolFlag(object);
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(url)) {
            // This key and the last one answer OK at once without touching any native component.
            result = new JSApiResult(JSApiResult.JsResultStatus.OK, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(url)) {
            result = getUcParams(object, creativeId);
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(url)) {
            result = handleSubscribe(object);
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(url)) {
            result = new JSApiResult(JSApiResult.JsResultStatus.OK, "");
        }

        // Null also comes from the asynchronous helpers, which answer through callBack themselves;
        // any other result is delivered here on the calling thread.
        if (result != null) {
            callBack.onResult(result);
        }
        // The return value carries nothing; every answer travels through callBack.
        return "";
    }

    @Override
    public boolean checkJsPermission(String sdkName, String sdkVersion, String jsApi) {
        // Permission is decided entirely by the shared JsSdkManager.
        return JsSdkManager.getInstance().isJsApiPermitted(sdkName, sdkVersion, jsApi);
    }

    /**
     * Gets the phone token from the app; the result is delivered through the callback.
     */
    private JSApiResult getPhoneToken(final HttpResponse callBack, JSONObject object) {

        // optString yields "" and optInt yields 0 when a key is missing, so an absent polling
        // count is passed on as 0.
        final String phone = object.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        int pollingCount = object.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));

        // The empty-phone check comes before the callback check, so this error is still returned
        // to dispatch and sent to the page.
        if (StringUtil.isEmpty(phone)) {
            return buildResult(JSApiResult.JsResultStatus.INVALID_PARAM, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        // Without a callback the later answer has nowhere to go, so the lookup is skipped.
        if (callBack == null) {
            return null;
        }

        ISdkLoginPhone sdkLoginPhone = AdContext.getInstance().getSdkConfig().getSdkLoginPhone();
        // With no login-phone provider configured, null is returned and the page receives no
        // result.
        if (sdkLoginPhone != null) {
            sdkLoginPhone.getPhoneTokenFromApp(phone, pollingCount, new ISdkLoginPhone.IPhoneTokenGetCallback() {
                @Override
                public void onSuccess(String token, String phoneNoHash) {
                    // put can throw JSONException; any exception becomes UNKNOWN_ERROR carrying
                    // its message.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), token);
                        jsonObject.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), phoneNoHash);
                        JSApiResult result = new JSApiResult(JSApiResult.JsResultStatus.OK, jsonObject);
                        callBack.onResult(result);
                        RunLog.i(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + phoneNoHash + UxhSlYxRhr_2.UxhSlYxRhr("", "") + phone);
                    } catch (Exception e) {
                        e.printStackTrace();
                        JSApiResult result = buildResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, e.getMessage());
                        callBack.onResult(result);
                    }
                }

                @Override
                public void onFail(String msg) {
                    RunLog.i(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + msg + UxhSlYxRhr_2.UxhSlYxRhr("", "") + phone);
                    JSApiResult result = buildResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, msg);
                    callBack.onResult(result);
                }
            });
        }
        // Null tells dispatch not to respond; onSuccess or onFail does it instead.
        return null;
    }

    /**
     * Gets the login phone from the app; the result is delivered through the callback.
     */
    private JSApiResult getLoginPhone(final HttpResponse callBack, final JSONObject object) {

        // Unlike getPhoneToken, an empty credentials type is not rejected and is passed to the app
        // as "".
        final String credentialsType = object.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        int pollingCount = object.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));

        if (callBack == null) {
            return null;
        }
        ISdkLoginPhone loginPhoneInstance = AdContext.getInstance().getSdkConfig().getSdkLoginPhone();
        if (loginPhoneInstance != null) {
            loginPhoneInstance.getLoginPhoneFromApp(credentialsType, pollingCount, new ISdkLoginPhone.ISdkLoginPhoneGetCallback() {
                @Override
                public void onSuccess(String phoneNo, String unionId, String nick, String headImgUrl) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), phoneNo);
                        jsonObject.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), unionId);
                        jsonObject.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), nick);
                        jsonObject.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), headImgUrl);
                        RunLog.i(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + phoneNo);
                        JSApiResult result = new JSApiResult(JSApiResult.JsResultStatus.OK, jsonObject);
                        callBack.onResult(result);
                        RunLog.i(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + phoneNo + UxhSlYxRhr_2.UxhSlYxRhr("", "") + credentialsType);
                    } catch (Exception e) {
                        e.printStackTrace();
                        JSApiResult result = buildResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, e.getMessage());
                        callBack.onResult(result);
                    }
                }

                @Override
                public void onFail(String msg) {
                    RunLog.i(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + msg + UxhSlYxRhr_2.UxhSlYxRhr("", "") + credentialsType);
                    JSApiResult result = buildResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, msg);
                    callBack.onResult(result);
                }
            });
        }
        // As in getPhoneToken, the answer comes only from the callbacks, and not at all when no
        // provider is configured.
        return null;
    }

    /**
     * Wraps msg under a single key with the given status; if building the object throws, the same
     * status is sent with an empty string payload. A null msg makes put remove the key, giving an
     * empty object.
     */
    private JSApiResult buildResult(JSApiResult.JsResultStatus status, String msg) {
        JSApiResult jsapiResult;
        try {
            final JSONObject jsonResp = new JSONObject();
            jsonResp.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), msg);
            jsapiResult = new JSApiResult(status, jsonResp);
        } catch (Exception e) {
            e.printStackTrace();
            jsapiResult = new JSApiResult(status, "");
        }
        return jsapiResult;
    }

    /**
     * The fetcher returns one string of pairs; it is split into entries, then each entry into key
     * and value, and only entries that split into exactly two parts are kept, so an entry with no
     * separator or with two separators is dropped. Both splits treat their separators as regular
     * expressions, and a repeated key keeps its last value. With no fetcher or an empty answer the
     * page gets OK with "{}"; the payload is JSON text, not an object.
     */
    private JSApiResult getUcParams(JSONObject object, String creativeId) {

        String scene = object.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        boolean needVipOriKey = object.optBoolean(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        JSONObject jsonObject = new JSONObject();
        String reportRs = null;

        IUCParamsFetcher fetcher = AdContext.getInstance().getSdkConfig().getUCParamsFetcher();
        if (fetcher != null) {
            reportRs = fetcher.getUCParams(creativeId, scene, needVipOriKey);
            if (!StringUtil.isEmpty(reportRs)) {
                try {
                    String[] params = reportRs.split(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    for (String keyValue : params) {
                        if (!StringUtil.isEmpty(keyValue)) {
                            String[] keyValueArr = keyValue.split(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                            if (keyValueArr.length == 2) {
                                jsonObject.putOpt(keyValueArr[0], keyValueArr[1]);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure discards the pairs already collected and sends an empty payload.
                    return new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, "");
                }
            }
        }
        return new JSApiResult(JSApiResult.JsResultStatus.OK, jsonObject.toString());
    }

    /**
     * A null or empty object is rejected; otherwise the whole object goes to
     * SubscribeDownloadManager and OK is reported whatever it does with it.
     */
    private JSApiResult handleSubscribe(JSONObject object) {
        if (object == null || object.length() == 0) {
            return new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "");
        }

        SubscribeDownloadManager.INSTANCE.onReceiveSubScribeRequest(object);
        return new JSApiResult(JSApiResult.JsResultStatus.OK, "");
    }

    private JSApiResult handleBoolFlag(JSONObject object) {
        // A null object is still answered with OK.
        if (object == null) {
            return new JSApiResult(JSApiResult.JsResultStatus.OK, "");
        }

        // The flag is read but not used.
        object.optBoolean(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        return new JSApiResult(JSApiResult.JsResultStatus.OK, "");
    }

    /**
     * The toast is shown unless the option string equals one fixed key, and also when object is
     * null; a missing text leaves "" and nothing is copied.
     */
    private JSApiResult copyToClipboard(JSONObject object) {
        String text = "";
        boolean isShowToast = true;
        if (object != null) {
            text = object.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            isShowToast = !object.optString(UxhSlYxRhr_2.UxhSlYxRhr("", "")).equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        if (StringUtil.isNotEmpty(text)) {
            // Example: 150000 chars are cut to the first 102400.
            if (text.length() > MAX_TEXT_LENGTH) {
                text = text.substring(0, MAX_TEXT_LENGTH);
            }
            final Context context = AdContext.getApplicationContext();
            if (context != null) {
                // Errors from the clipboard are swallowed and the call still reports OK.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                if (cmb != null) {
                    try {
                        cmb.setText(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The toast does not depend on whether the copy succeeded.
            if (isShowToast) {
                Toast.makeText(AdContext.getApplicationContext(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), Toast.LENGTH_LONG).show();
            }
        }
        // OK is returned in every branch, including when nothing was copied.
        return new JSApiResult(JSApiResult.JsResultStatus.OK, "");
    }

    /**
     * Static, so it works without a handler instance; the whole params object is forwarded, and OK
     * is returned even when no share notifier is configured.
     */
    public static JSApiResult shareToWeiXin(JSONObject params) {
        if (params == null || params.length() == 0) {
            return new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "");
        }

        ISdkShareNotify shareNotify = AdContext.getInstance().getSdkConfig().getSdkShareNotify();
        if (shareNotify != null) {
            shareNotify.notifyShareWeiXin(params);
        }
        return new JSApiResult(JSApiResult.JsResultStatus.OK, "");
    }
}
