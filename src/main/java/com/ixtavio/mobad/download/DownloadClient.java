/*
 * Connects app code to the Android DownloadService through Messenger messages. startTask records
 * one ResourceInfo per tag in taskMap. If a service Messenger exists it sends a start message
 * (what 1); otherwise it starts and binds the service and queues the task in pendingTasks until
 * onServiceConnected sends it. Service replies arrive on replyMessenger, which stores the state
 * code in showCount and the progress in clickCount and calls the task's listeners. pauseTask,
 * cancelTask and deleteTask send what 2, 4 and 5, and deleteTask unbinds (what 7) once no task is
 * active. init must run before the first bind for its mode, network flag and callback to reach the
 * bind Intent.
 */
package com.ixtavio.mobad.download;

import app.strings.StringLookup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.util.StringUtils2;
import com.ixtavio.mobad.f.install.ResourceInfo;
import com.ixtavio.mobad.service.DownloadService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载客户端，通过Messenger与下载服务通信
 */
public class DownloadClient {
    /**
     * Static options written only through init and setDownloadOptions and copied into every bind
     * Intent; being static, they outlive release.
     */
    private static int downloadMode = 3;
    private static boolean allowMobileNetwork = true;
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built client.
     */
    private static volatile DownloadClient instance;
    /**
     * Zero-length array used only as the monitor for getInstance.
     */
    private static final byte[] instanceLock = new byte[0];
    private Context appContext;
    /**
     * Keyed by task tag; entries are added by startTask, removed when the service reports state
     * 104 or 105, and emptied by release.
     */
    private ConcurrentHashMap<String, ResourceInfo> taskMap = new ConcurrentHashMap<>();
    /**
     * Tasks started while serviceMessenger was null; drained by resubmitPending once the
     * connection is up.
     */
    private List<ResourceInfo> pendingTasks = new CopyOnWriteArrayList<>(); //thread-safe
    /**
     * Null before the first connection and again after a disconnect or unbindService; each send
     * path checks it and skips the send (startTask queues instead) while it is null.
     */
    private Messenger serviceMessenger;
    /**
     * Set by the first init call; later calls return early, so options and callback cannot be
     * replaced afterwards.
     */
    private boolean initialized = false;
    private DownloadCallback callback;

    /**
     * 服务断开后的重连次数，最多重连3次，发起下载任务时清零
     */
    private int reconnectCount = 0;

    /**
     * The Handler runs on the main looper, so every ResourceInfo update and listener callback
     * happens on the main thread whatever thread the service replied from; it is attached as
     * replyTo to start and unbind messages.
     */
    private Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages without a Bundle are dropped; a missing progress key reads as 0 through
            // getInt.
            if (msg == null || msg.getData() == null) {
                return;
            }
            Bundle data = msg.getData();
            int state = msg.what;
            int progress = data.getInt(StringLookup.decode("", ""));
            String resTag = data.getString(StringLookup.decode("", ""));
            // Codes 101 to 107 are forwarded; only 106 also reads an extra string from the Bundle,
            // and any other what value is ignored.
            switch (state) {
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 107:
                    notifyState(state, progress, resTag);
                    break;
                case 106:
                    String errorMsg = data.getString(StringLookup.decode("", ""));
                    notifyStateWithExtra(state, progress, resTag, errorMsg);
                    break;
                default:
                    break;
            }
        }
    });

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
            // The Messenger is set first because resubmitPending and rebindPending send through
            // it.
            serviceMessenger = new Messenger(service);
            resubmitPending();
            rebindPending();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
            serviceMessenger = null;
            // Post-increment compares the old value: with reconnectCount at 0, 1 and 2 the client
            // rebinds, and at 3 it stops; startTask resets the count to 0. An explicit
            // unbindService does not reach this callback, so it never triggers a rebind.
            if (reconnectCount++ < 3) {
                bindService();
            }
        }

        // Iterates a copy of taskMap's values and sends every task last reported as 102 or 107
        // again over the new connection.
        private void rebindPending() {
            Collection<ResourceInfo> infoList = taskMap.values();
            ArrayList<ResourceInfo> infoArray = new ArrayList<>(infoList);
            for (ResourceInfo info : infoArray) {
                if (info.showCount == 102
                        || info.showCount == 107) {
                    submitTask(info);
                }
            }
        }

        /**
         * 重新提交pending的任务
         */
        private void resubmitPending() {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + pendingTasks.size());
            try {
                if (null != pendingTasks && pendingTasks.size() > 0) {
                    // The queue is copied to an array and the copied elements removed before
                    // submitting, so tasks added after the copy stay queued for a later
                    // connection.
                    ResourceInfo[] tempArray = new ResourceInfo[pendingTasks.size()];
                    tempArray = pendingTasks.toArray(tempArray);
                    pendingTasks.removeAll(Arrays.asList(tempArray));
                    for (ResourceInfo info : tempArray) {
                        submitTask(info);
                    }
                }
            } catch (Exception e) {
                // An exception while draining is logged, and the remaining tasks in the copy are
                // not submitted.
                Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""), e);
            }
        }
    };

    private DownloadClient(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold an
        // Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * The context is used only by the call that creates the instance; later calls return that
     * instance and ignore their argument.
     */
    public static DownloadClient getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new DownloadClient(context);
                }
            }
        }
        return instance;
    }

    /**
     * 通知状态改变
     */
    private void notifyState(int state, int progress, String resTag) {
        notifyStateWithExtra(state, progress, resTag, null);
    }


    /**
     * 通知状态改变，带扩展字段
     */
    private void notifyStateWithExtra(int state, int progress, String resTag, String extra) {
        // Looks up the tag in taskMap, writes the state and progress, then calls the listener
        // method matching the state on each non-null listener. Empty or unknown tags are ignored,
        // for example a reply that arrives after a 104 already removed the task.
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + state
                + StringLookup.decode("", "") + progress + StringLookup.decode("", "") + resTag);
        if (TextUtils.isEmpty(resTag) || null == taskMap) {
            return;
        }
        ResourceInfo info = taskMap.get(resTag);
        if (info == null) {
            return;
        }
        // 101 calls onStart, 102 onWaiting, 107 onFailed, 103 onPause, 104 onComplete, 105
        // onCancel and 106 onStateWithExtra; other codes change nothing.
        switch (state) {
            case 101:
                info.showCount = 101;
                info.clickCount = progress;
                if (null != info.listeners && info.listeners.size() > 0) {
                    for (DownloadListener2 listener : info.listeners) {
                        if (null != listener) {
                            listener.onStart(state, progress, resTag, info.url);
                        }
                    }
                }
                break;
            case 102:
                info.showCount = 102;
                info.clickCount = progress;

                if (null != info.listeners && info.listeners.size() > 0) {
                    for (DownloadListener2 listener : info.listeners) {
                        if (null != listener) {
                            listener.onWaiting(state, progress, resTag, info.url);
                        }
                    }
                }
                break;
            case 107:
                info.showCount = 107;
                info.clickCount = progress;
                if (null != info.listeners && info.listeners.size() > 0) {
                    for (DownloadListener2 listener : info.listeners) {
                        if (null != listener) {
                            listener.onFailed(state, progress, resTag, info.url);
                        }
                    }
                }
                break;
            case 103:
                info.showCount = 103;
                info.clickCount = progress;
                if (null != info.listeners && info.listeners.size() > 0) {
                    for (DownloadListener2 listener : info.listeners) {
                        if (null != listener) {
                            listener.onPause(state, progress, resTag, info.url);
                        }
                    }
                }
                break;
            // On 104 the listeners are cleared after being notified and the entry removed, so a
            // later startTask with the same tag builds a new ResourceInfo and getStatus returns
            // {0, 0} for it.
            case 104:
                info.showCount = 104;
                info.clickCount = progress;
                if (null != info.listeners && info.listeners.size() > 0) {
                    for (DownloadListener2 listener : info.listeners) {
                        if (null != listener) {
                            listener.onComplete(state, progress, resTag, info.url);
                        }
                    }
                    //通知后清空监听
                    info.listeners.clear();
                }
                //结束状态，移除任务
                taskMap.remove(resTag);
                break;
            // On 105 the entry is removed but its listener list is left as is on the detached
            // ResourceInfo.
            case 105:
                info.showCount = 105;
                info.clickCount = progress;
                if (null != info.listeners && info.listeners.size() > 0) {
                    for (DownloadListener2 listener : info.listeners) {
                        if (null != listener) {
                            listener.onCancel(state, progress, resTag, info.url);
                        }
                    }
                }
                //结束状态，移除任务
                taskMap.remove(resTag);
                break;
            // 106 keeps the task in taskMap, and checkIdleAndUnbind treats it as active.
            case 106:
                info.showCount = 106;
                info.clickCount = progress;
                if (null != info.listeners && info.listeners.size() > 0) {
                    for (DownloadListener2 listener : info.listeners) {
                        if (null != listener) {
                            listener.onStateWithExtra(state, progress, resTag, info.url, extra);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 设置下载选项
     */
    private static final void setDownloadOptions(int downloadMode, boolean allowMobileNetwork) {
        DownloadClient.downloadMode = downloadMode;
        DownloadClient.allowMobileNetwork = allowMobileNetwork;
    }

    /**
     * 绑定服务
     */
    private void bindService() {
        // startService comes before bindService so the service keeps running as a started service
        // after this client unbinds; BIND_AUTO_CREATE creates it if needed. The extras carry a 0,
        // the static mode and network flag, and the callback from init.
        Intent intent = new Intent(appContext, DownloadService.class);
        intent.putExtra(StringLookup.decode("", ""), 0);
        intent.putExtra(StringLookup.decode("", ""), downloadMode);
        intent.putExtra(StringLookup.decode("", ""), allowMobileNetwork);
        intent.putExtra(StringLookup.decode("", ""), callback);
        appContext.startService(intent);
        appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 解绑
     */
    private void unbindService() {
        // Does nothing when not connected. Otherwise it sends what 7 with replyTo so the service
        // can react, unbinds even if that send throws RemoteException, and clears serviceMessenger
        // so later sends queue or skip.
        if (serviceMessenger != null) {
            try {
                //通知服务端去解绑
                Message message = Message.obtain();
                message.what = 7;
                message.replyTo = replyMessenger;
                try {
                    serviceMessenger.send(message);
                } catch (RemoteException e) {
                    Logger2.debug(StringLookup.decode("", ""), "", e);
                }

                if (appContext != null && serviceConnection != null) {
                    appContext.unbindService(serviceConnection);
                }
                serviceMessenger = null;
                Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
            } catch (Exception e) {
                Logger2.verbose(StringLookup.decode("", ""), "", e);
            }
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Unbinds and empties both collections; any exception is swallowed. initialized and the
        // static options stay as they were, so calling init after release has no effect.
        try {
            if (appContext == null || serviceConnection == null) {
                return;
            }
            unbindService();

            if (taskMap != null) {
                taskMap.clear();
            }
            if (pendingTasks != null) {
                pendingTasks.clear();
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * 初始化客户端
     *
     * @param downloadMode       下载模式
     * @param allowMobileNetwork 是否允许移动网络下
     * @param downloadCallback   回调
     */
    public void init(int downloadMode, boolean allowMobileNetwork, DownloadCallback downloadCallback) {
        //初始化条件，只初始化一次
        if (initialized) {
            return;
        }
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "")
                + downloadMode + StringLookup.decode("", "") + allowMobileNetwork);
        // The options are stored statically and only reach the service on the next bindService
        // call.
        setDownloadOptions(downloadMode, allowMobileNetwork);
        callback = downloadCallback;
        initialized = true;
    }

    /**
     * "添加下载监听"
     */
    public void addListener(DownloadListener2 listener) {
        // A null listener is ignored and an empty taskMap leaves it unattached; otherwise it joins
        // only the first non-null task in ConcurrentHashMap iteration order, which does not follow
        // insertion order.
        if (null == listener) {
            return;
        }
        Collection<ResourceInfo> infoList = taskMap.values();
        for (ResourceInfo info : infoList) {
            if (info == null) {
                continue;
            }
            info.addListener(listener);
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
            //只作用于第一个非空任务
            return;
        }
    }

    /**
     * 提交下载任务
     */
    private boolean submitTask(ResourceInfo info) {
        // Sends only when info is non-null with non-empty tag and url; returns false otherwise or
        // when the send fails. The log line concatenates info, which prints "null" for a null
        // argument.
        boolean result = false;
        if (null != info && !StringUtils2.isEmpty(info.tag)
                && !StringUtils2.isEmpty(info.url)) {
            result = sendStartMessage(info.tag, info.url, info.pkg, info.name);
        }
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + result
                + StringLookup.decode("", "") + info);
        return result;
    }

    /**
     * 客户端提交下载任务
     *
     * @param tag     下载tag
     * @param url     下载url
     * @param pkgName 包名
     * @param appName 应用名称
     */
    private boolean sendStartMessage(String tag, String url, String pkgName, String appName) {
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + url
                + StringLookup.decode("", "") + tag
                + StringLookup.decode("", "") + pkgName
                + StringLookup.decode("", "") + appName);
        // Returns true only when tag and url are non-empty, serviceMessenger exists and send did
        // not throw.
        boolean result = true;
        if (!StringUtils2.isEmpty(tag) && !StringUtils2.isEmpty(url) && null != serviceMessenger) {
            try {
                Message message = Message.obtain();
                message.what = 1;
                Bundle data = new Bundle();
                data.putString(StringLookup.decode("", ""), tag);
                data.putString(StringLookup.decode("", ""), url);
                // Package and name are added only when non-empty, so the service sees missing keys
                // rather than empty strings.
                if (!TextUtils.isEmpty(pkgName)) {
                    data.putString(StringLookup.decode("", ""), pkgName);
                }
                if (!TextUtils.isEmpty(appName)) {
                    data.putString(StringLookup.decode("", ""), appName);
                }
                message.setData(data);
                // replyTo routes status replies for this task to replyMessenger.
                message.replyTo = replyMessenger;
                serviceMessenger.send(message);
            } catch (Exception e) {
                Logger2.verbose(StringLookup.decode("", ""), "", e);
                result = false;
            }
        } else {
            result = false;
        }
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + taskMap.size());
        return result;
    }

    /**
     * 启动下载任务
     *
     * @param tag              下载的tag
     * @param url              下载url
     * @param pkg              包名
     * @param name             应用的名称
     * @param downloadListener 下载监听
     */
    public void startTask(final String tag, final String url, final String pkg,
                          final String name, final DownloadListener2 downloadListener) {
        // Empty tag or url is ignored. For a known tag only the listener is added; url, pkg and
        // name from this call do not replace the stored ones.
        if (StringUtils2.isEmpty(tag) || StringUtils2.isEmpty(url)) {
            return;
        }
        ResourceInfo info;
        if (taskMap.containsKey(tag)) {
            info = taskMap.get(tag);
            if (info != null) {
                info.addListener(downloadListener);
            }
        } else {
            info = new ResourceInfo(tag, name, url, pkg);
            info.addListener(downloadListener);
            taskMap.put(tag, info);
        }

        // While disconnected, every call binds again and queues the task; the task is sent when
        // onServiceConnected runs.
        if (null == serviceMessenger) {
            bindService();
            pendingTasks.add(info);
        } else {
            submitTask(info);
        }
        // Each start restores the full reconnect budget used in onServiceDisconnected.
        reconnectCount = 0;
    }

    /**
     * 下载状态
     *
     * @param tag 下载tag标识
     * @param url 下载链接
     * @return 返回下载状态int数组， resultInt[0]: 下载状态 resultInt[1] : 下载进度
     */
    public int[] getStatus(String tag, String url) {
        //状态，进度
        int[] resultInt = new int[2];
        // Returns {state, progress} from the stored ResourceInfo, or {0, 0} when tag or url is
        // empty or the tag is unknown; url is only checked for emptiness, not compared.
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(url)) {
            ResourceInfo info = taskMap.get(tag);
            if (null != info) {
                resultInt[0] = info.showCount;
                resultInt[1] = info.clickCount;
            }
        }
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "")
                + resultInt[0] + StringLookup.decode("", "") + resultInt[1]);
        return resultInt;
    }

    /**
     * 暂停下载任务<br>
     *
     * @param tag 下载tag标识
     */
    public void pauseTask(final String tag) {
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + tag);
        // Sends what 2 without replyTo and does nothing when not connected; local state and
        // onPause change only when the service reports 103 through a message that reaches
        // replyMessenger.
        if (!StringUtils2.isEmpty(tag) && null != serviceMessenger) {
            try {
                Message message = Message.obtain();
                message.what = 2;
                Bundle data = new Bundle();
                data.putString(StringLookup.decode("", ""), tag);
                message.setData(data);
                serviceMessenger.send(message);
            } catch (Exception e) {
                Logger2.verbose(StringLookup.decode("", ""), "", e);
            }
        }

    }

    /**
     * 取消下载任务<br>
     *
     * @param tag 下载tag标识
     */
    public void cancelTask(final String tag) {
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + tag);
        // Sends what 4; the task leaves taskMap only when a 105 reply is handled.
        if (!StringUtils2.isEmpty(tag) && null != serviceMessenger) {
            try {
                Message message = Message.obtain();
                message.what = 4;
                Bundle data = new Bundle();
                data.putString(StringLookup.decode("", ""), tag);
                message.setData(data);
                serviceMessenger.send(message);
            } catch (Exception e) {
                Logger2.verbose(StringLookup.decode("", ""), "", e);
            }
        }
    }

    /**
     * 删除下载任务，之后检查是否可以断开连接<br>
     *
     * @param tag 下载tag标识
     */
    public void deleteTask(final String tag) {
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + tag);
        // Both the delete message (what 5) and the idle check run only when connected. The check
        // runs right after sending, before any reply, so it sees the states last reported.
        if (!StringUtils2.isEmpty(tag) && null != serviceMessenger) {
            try {
                Message message = Message.obtain();
                message.what = 5;
                Bundle data = new Bundle();
                data.putString(StringLookup.decode("", ""), tag);
                message.setData(data);
                serviceMessenger.send(message);
            } catch (Exception e) {
                Logger2.verbose(StringLookup.decode("", ""), "", e);
            }
            checkIdleAndUnbind();
        }

    }

    /**
     * 检查是否没有任务处于活动状态，是则断开连接
     */
    private void checkIdleAndUnbind() {
        // Tasks in states 101, 107, 102, 106 or 103 count as active; 104 and 105 entries are
        // already removed. Any other value, such as 0 for a task never reported, counts as idle,
        // so a map holding only that task, or an empty map, leads to unbindService.
        boolean idle = true;
        Collection<ResourceInfo> infoList = taskMap.values();
        ArrayList<ResourceInfo> infoArray = new ArrayList<>(infoList);
        for (ResourceInfo info : infoArray) {
            if (info.showCount == 101
                    || info.showCount == 107
                    || info.showCount == 102
                    || info.showCount == 106
                    || info.showCount == 103) {
                idle = false;
                break;
            }
        }
        if (idle) {
            unbindService();
        }
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + idle);
    }
}
