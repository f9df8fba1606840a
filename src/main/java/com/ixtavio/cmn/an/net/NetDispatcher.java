/*
 * Static entry point for network requests. On first use it lazily builds one shared NetworkOptions
 * with the four default handlers. Each HttpRequest is routed by its method: 0 goes to connector, 1
 * to reader, 2 to writer, 3 to listener, and any other value to connector. Callers tag a request
 * with an id from nextRequestId and can pass that id to cancelRequest, which forwards it to all
 * four handlers.
 */
package com.ixtavio.cmn.an.net;

import strings.EventNames;

import android.content.Context;

import com.ixtavio.cmn.an.net.impl.connector.DefaultConnector;
import com.ixtavio.cmn.an.net.impl.writer.DefaultWriter;
import com.ixtavio.cmn.an.net.impl.reader.DefaultReader;
import com.ixtavio.cmn.an.net.impl.listener.DefaultListener;
import com.ixtavio.cmn.log.Logger2;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 网络请求
 */
public final class NetDispatcher {

    /**
     * 请求顺序id
     */
    private static AtomicLong requestCounter = new AtomicLong(0);
    /**
     * Built once by ensureDispatcher and shared by every call afterwards.
     */
    private static NetworkOptions dispatcher;
    private static final byte[] lock = new byte[0];


    /**
     * @return 请求顺序id
     */
    public static long nextRequestId() {
        // Ids start at 0 and rise by one per call. getAndIncrement keeps them distinct across
        // threads.
        return requestCounter.getAndIncrement();
    }

    /**
     * 请求方法
     *  @param context 上下文
     * @param sequence 请求顺序id
     * @param httpRequest 请求参数封装
     */
    public static HttpResponse execute(Context context, long sequence, HttpRequest httpRequest) {
        HttpResponse httpResponse = null;
        // Runs before the argument checks, so even a call that returns null early creates the
        // handlers.
        ensureDispatcher();
        // A null context or null request returns null without calling any handler.
        if (context == null) {
            return httpResponse;
        }
        if (httpRequest == null) {
            return httpResponse;
        }
        try {
            switch (httpRequest.method) {
                case 0:
                    // Handlers always receive the application context, not the context the caller
                    // passed in.
                    httpResponse = dispatcher.connector.execute(context.getApplicationContext(), sequence, httpRequest);
                    break;
                case 1:
                    httpResponse = dispatcher.reader.execute(context.getApplicationContext(), sequence, httpRequest);
                    break;
                case 2:
                    httpResponse = dispatcher.writer.execute(context.getApplicationContext(), sequence, httpRequest);
                    break;
                case 3:
                    httpResponse = dispatcher.listener.execute(context.getApplicationContext(), sequence, httpRequest);
                    break;
                default:
                    httpResponse = dispatcher.connector.execute(context.getApplicationContext(), sequence, httpRequest);
                    break;
            }
        } catch (Exception e) {
            // Any Exception from a handler is logged through Logger2.info, and null is returned.
            Logger2.info(EventNames.lookup("", ""),
                    EventNames.lookup("", ""), e);
        }
        return httpResponse;
    }

    /**
     * 取消当前请求
     *
     * @param sequence 请求顺序id
     */
    public static void cancelRequest(long sequence) {
        try {
            // Before the first execute call the dispatcher is still null; the resulting exception
            // is caught and logged. If one handler's cancel throws, the handlers after it are not
            // called.
            dispatcher.connector.cancel(sequence);
            dispatcher.reader.cancel(sequence);
            dispatcher.writer.cancel(sequence);
            dispatcher.listener.cancel(sequence);
        } catch (Exception e) {
            Logger2.info(EventNames.lookup("", ""),
                    EventNames.lookup("", ""), e);
        }
    }

    /**
     * Double-checked locking. The second null check inside the lock stops two threads that both
     * saw null from each building a dispatcher.
     */
    private static void ensureDispatcher() {
        if (dispatcher == null) {
            synchronized (lock) {
                if (dispatcher == null) {

                    dispatcher = new NetworkOptions.Builder()
                            .setWriter(new DefaultWriter())
                            .setConnector(new DefaultConnector())
                            .setReader(new DefaultReader())
                            .setListener(new DefaultListener())
                            .build();
                }
            }
        }
    }
}
