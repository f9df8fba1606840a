// Stand-in for the SDK's HttpURLConnection engine of one request kind: the connector's engine under this kind.
package com.ixtavio.cmn.an.net.impl.listener;

import com.ixtavio.cmn.an.net.NetRequest;
import com.ixtavio.cmn.an.net.impl.connector.DefaultConnector;

public class DefaultListener extends DefaultConnector implements NetRequest {
}
