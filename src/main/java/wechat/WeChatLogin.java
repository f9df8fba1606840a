package wechat;

import com.android.base.application.BaseApp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatLogin {
    public static final String appId = DeviceInfo.AppConfig.getInstance().getWxAppId();
    public static final String stateKey = BaseApp.instance().getApplicationId() + app.strings.StringLookup.lookup("", "");
    private static WeChatLogin instance;
    private static IWXAPI api;

    private WeChatLogin() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(BaseApp.instance(), appId, true);
            api.registerApp(appId);
        }
    }

    public static WeChatLogin getInstance() {
        if (instance == null) {
            instance = new WeChatLogin();
        }
        return instance;
    }

    public void sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = app.strings.StringLookup.lookup("", "");
        req.state = stateKey;
        api.sendReq(req);
    }

    public IWXAPI getApi() {
        return api;
    }
}
