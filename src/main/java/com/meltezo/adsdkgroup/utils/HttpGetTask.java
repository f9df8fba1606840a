/*
 * Performs an HTTP request in the background to the URL given as the first task argument, and
 * returns the response body as one string. The connection uses the looked-up request method and
 * 15-second connect and read timeouts, and every response line is appended with no separators. An
 * empty address returns null immediately. An IOException is logged, and the result is null as
 * well.
 */
package com.meltezo.adsdkgroup.utils;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGetTask extends AsyncTask<String, Void, String> {

    public static final String TAG = app.strings.StringLookup.lookup("", "");
    public static final String REQUEST_METHOD = app.strings.StringLookup.lookup("", "");

    public HttpGetTask() {

    }

    @Override
    protected String doInBackground(String... objects) {
        // Only the first argument is read, so executing the task with no arguments throws
        // ArrayIndexOutOfBoundsException.
        String address=objects[0];
        if(TextUtils.isEmpty(address)){
            return null;
        }
        Log.d(TAG, app.strings.StringLookup.lookup("", "") + address);
        String content = null;
        try {
            //新建一个URL对象
            URL url = new URL(address);
            //打开一个HttpURLConnection连接
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setRequestMethod(REQUEST_METHOD);
            //设置请求超时时间
            urlConn.setReadTimeout(15000);
            urlConn.setConnectTimeout(15000);
            //开始连接
            urlConn.connect();

            //获取返回的数据
            InputStreamReader inputStreamReader = new InputStreamReader(urlConn.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String str = null;
            // readLine strips line breaks, so a body with the lines a and b comes back as "ab".
            while ((str = bufferedReader.readLine()) != null) {
                sb.append(str);
            }

            bufferedReader.close();
            inputStreamReader.close();

            content = sb.toString();
        } catch (IOException e) {
            Log.e(TAG, app.strings.StringLookup.lookup("", ""), e);
        }

        return content;
    }
}
