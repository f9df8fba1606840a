/*
 * Runs network requests on background pools and reports their results through Callback2. enqueue
 * and submitWithRetry both pass a Request2 to executeTask and differ only in pool: the compute
 * pool versus the timeout serial pool. executeTask makes one attempt per entry of the request's
 * timeout array. For each attempt it chooses HttpsConnection or HttpConnection by the URL prefix
 * and reports the attempt to FeedbackManager, stopping at the first 200 or 206. sendRequest
 * instead uploads a MultipartBody once through MultipartClient. Every callback goes through
 * notifyCallback, which keeps callback exceptions from reaching the worker.
 */
package com.norvabex.sspsdk.network;

import app.strings.StringLookup;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.threadpool.ThreadManager;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * 网络管理器：单例模式，提供统一的请求入口。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class NetworkManager {


    /**
     * volatile is needed for the double-checked locking in getInstance, so that no thread sees a
     * partly constructed instance.
     */
    private static volatile NetworkManager instance;

    /**
     * Used when a request supplies no timeouts: two entries mean two attempts, and each passes
     * 10000 to HttpRequest.execute.
     */
    private static final int[] DEFAULT_TIMEOUTS = new int[]{10000, 10000}; // 默认超时时间
    private NetworkManager() {
    }

    /**
     * 异步发送请求到线程池执行具体任务。
     *
     * @param request 请求对象
     */
    public void enqueue(@NonNull Request2 request) {
        // Returns at once; the request, its retries and its callback all run on a compute pool
        // thread.
        ThreadManager.getComputePool().execute(new Runnable() {
            @Override
            public void run() {
                executeTask(NetworkManager.this, request);
            }
        });
    }

    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    /**
     * 通知回调接口，分发请求结果。
     *
     * @param type         1 成功, 其他 失败
     * @param callback     回调接口
     * @param response     响应内容
     * @param costTime     请求耗时
     * @param responseCode 响应码
     * @param retryCount   重试次数
     */
    private static void notifyCallback(int type,
                                       Callback2 callback,
                                       String response,
                                       long costTime,
                                       int responseCode,
                                       int retryCount) {
        if (callback == null) {
            return;
        }
        try {
            // Only elapsed time and attempt count go into the result. costTime is cast to int, and
            // responseCode reaches onFailure only.
            Callback2.JumpResult result = new Callback2.JumpResult();
            result.elapsedMillis = (int) costTime;
            result.attempts = retryCount;
            if (type == 1) {
                callback.onSuccess(response, result);
            } else {
                callback.onFailure(responseCode, result);
            }
        } catch (Throwable throwable) {
            Logger2.error(
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""),
                    throwable);
        }
    }

    /**
     * 发送带文件的请求。
     *
     * @param url      地址
     * @param body     请求体
     * @param callback 回调接口
     * @see MultipartBody
     */
    public void sendRequest(String url, MultipartBody body, Callback2 callback) {

        ThreadManager.getComputePool().execute(new Runnable() {
            @Override
            public void run() {
                // Timing starts inside the task, so time spent waiting in the queue is not
                // counted. Attempts is always reported as 1 because nothing is retried here.
                long t1 = System.currentTimeMillis();
                MultipartClient client = new MultipartClient();
                String response = client.upload(url, body);
                // Any code other than 200, including -7 from a thrown exception, is reported as a
                // failure with an empty string.
                int rc = client.responseCode;
                if (rc == 200) {
                    notifyCallback(1, callback, response,
                            System.currentTimeMillis() - t1, rc, 1);
                } else {
                    notifyCallback(2, callback, "",
                            System.currentTimeMillis() - t1, rc, 1);
                }
            }
        });
    }

    /**
     * 提交请求（带重试）。
     *
     * @param req 请求对象
     */
    public void submitWithRetry(@NonNull Request2 req) {
        // Unlike enqueue, this hands the work to the timeout serial pool.
        ThreadManager.getTimeoutSerialPool().execute(new Runnable() {
            @Override
            public void run() {
                executeTask(NetworkManager.this, req);
            }
        });
    }

    /**
     * 执行请求任务（带重试机制）。
     *
     * @param req 请求对象
     */
    static void executeTask(NetworkManager self, Request2 request) {
        try {
            // 初始化相关参数
            String url = request.url;
            long startTime = System.currentTimeMillis();
            int rc;
            // Resetting retryCount makes a reused Request2 start from its first attempt; the
            // counter also indexes the timeout array.
            request.retryCount = 0;
            // statusCodes serves as the per-attempt timeout list: its length sets the number of
            // attempts, and entry i is passed to attempt i.
            int[] timeouts = request.statusCodes;
            if (timeouts == null || timeouts.length == 0) {
                timeouts = DEFAULT_TIMEOUTS;
            }

            // 进行重试循环
            while (request.retryCount < timeouts.length) {
                long iterStart = System.currentTimeMillis();

                // 确定请求类型
                HttpRequest connection;
                // The URL is re-read on every attempt, and each attempt gets a new connection
                // object chosen by the URL prefix.
                String currentUrl = request.url;
                if (currentUrl.startsWith(StringLookup.lookup("", ""))) {
                    connection = new HttpsConnection(currentUrl);
                } else {
                    connection = new HttpConnection(currentUrl);
                }

                String responseData = connection.execute(request, timeouts[request.retryCount]);
                rc = connection.responseCode;
                // costTime covers only this attempt, not the whole time since startTime.
                long costTime = System.currentTimeMillis() - iterStart;

                // Every attempt is reported, whether it succeeded or not.
                FeedbackManager.getInstance().report(request, rc, costTime);

                // 判断是否成功
                if (rc == 200 || rc == 206) {
                    String data = responseData;
                    if (request.followRedirects) {
                        // When followRedirects is set, the body goes through
                        // CommonUtils.xorDecodeBase64 with request.tag and 20 before it is
                        // delivered.
                        data = CommonUtils.xorDecodeBase64(data, request.tag, 20);
                    }
                    // On success the callback gets 0 as the response code and retryCount as the
                    // number of earlier failed attempts; for example, success on the second try
                    // reports 1.
                    notifyCallback(1, request.callback, data, costTime, 0, request.retryCount);
                    break; // 成功则跳出循环
                }

                // 进入下一次重试
                request.retryCount++;
                // The failure callback fires only after the last attempt. With the default two
                // entries, the second failure raises retryCount to 2 and reports the last code
                // with 2 attempts.
                if (request.retryCount == timeouts.length) {
                    notifyCallback(2, request.callback, null, costTime, rc, request.retryCount);
                }
            }
        } catch (Throwable e) {
            Logger2.error(
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), e);
            // Any throwable ends the loop and reports failure with code -1 and zero elapsed time.
            notifyCallback(2, request.callback, null, 0, -1, request.retryCount);
        }
    }
}
