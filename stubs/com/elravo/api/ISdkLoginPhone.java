// Stand-in for the Noah SDK's host hook for the signed-in phone number (vendor SDK not served).
package com.elravo.api;

public interface ISdkLoginPhone {
    void getPhoneTokenFromApp(String phone, int pollingCount, IPhoneTokenGetCallback callback);

    void getLoginPhoneFromApp(String credentialsType, int pollingCount, ISdkLoginPhoneGetCallback callback);

    interface IPhoneTokenGetCallback {
        void onSuccess(String token, String phoneNoHash);

        void onFail(String msg);
    }

    interface ISdkLoginPhoneGetCallback {
        void onSuccess(String phoneNo, String unionId, String nick, String headImgUrl);

        void onFail(String msg);
    }
}
