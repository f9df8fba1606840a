// Stand-in for the SDK's HttpURLConnection engine of one request kind: the connector's engine under this kind.
package com.ixtavio.cmn.an.net.impl.reader;

import com.ixtavio.cmn.an.net.HttpReader;
import com.ixtavio.cmn.an.net.impl.connector.DefaultConnector;

public class DefaultReader extends DefaultConnector implements HttpReader {
}
