/*
 * Copies device and user details from the SDK's UserProperty into an AppRecord and passes it to
 * AdRequestManager.fetchConfig, which reports through the given callback.
 */
package ad.cache.report;

import ads.request.AdRequestManager;
import model.AppRecord;
import ads.sdkinit.AdSdkManager;
import app.callback.ResultCallback;
import app.strings.StringLookup;

import com.meltezo.adsdkgroup.hit.UserProperty;

public class UserInfoReporter {
    public static void reportUserInfo(ResultCallback<String> callback){
        AdRequestManager adRequestManager = AdRequestManager.getInstance();
        UserProperty userProperty = AdSdkManager.getInstance().getUserProperty();
        AppRecord appRecord = new AppRecord();
        //1.androidId
        appRecord.setAppId(userProperty.getAndroidId());
        //2.ip
        appRecord.setErrorMessage(userProperty.getIp());
        //3.oaid
        appRecord.setVersionName(userProperty.getOaid());
        // Status code is fixed at 0 and the fail reason is a looked-up constant, whatever the
        // device state.
        appRecord.setStatusCode(0);
        appRecord.setFailReason(StringLookup.lookup("",""));
        appRecord.setAppName(userProperty.getProduct());
        // Concatenation turns the user id into a string, so a null id becomes "null".
        appRecord.setVersionCode(userProperty.getUserid() + "");
        appRecord.setPackageName(userProperty.getActiveChannel());
        adRequestManager.fetchConfig(appRecord, callback);
    }
}
