// Stand-in for the SDK's HttpURLConnection engine of one request kind: the connector's engine under this kind.
package com.ixtavio.cmn.an.net.impl.writer;

import com.ixtavio.cmn.an.net.HttpWriter;
import com.ixtavio.cmn.an.net.impl.connector.DefaultConnector;

public class DefaultWriter extends DefaultConnector implements HttpWriter {
}
