package com.ixtavio.process.bridge.client;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Bundle;

import com.ixtavio.process.bridge.annotation.IBridgeTargetIdentify;
import com.ixtavio.process.bridge.bundle.BridgeException;
import com.ixtavio.process.bridge.bundle.BridgeInvokeException;
import com.ixtavio.process.bridge.bundle.BridgeLog;
import com.ixtavio.process.bridge.bundle.BridgeRemoteException;
import com.ixtavio.process.bridge.model.BridgeConnection;
import com.ixtavio.process.bridge.model.CallInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Bridge invoker
 */
abstract class BridgeInvoker {
    final ReentrantLock lock = new ReentrantLock(true);
    protected final List<BridgeRecord> callbacks = new ArrayList<BridgeRecord>();
    protected Context context;
    protected BridgeConnection connection;
    protected IBridgeTargetIdentify identify;
    protected Bundle bundle;
    protected List<CallInterceptor> interceptors = new ArrayList<CallInterceptor>();
    //默认5秒超时
    int timeoutMillis = 5000;

    /**
     * execute remote method call
     *
     * @param context the android context
     * @param method the target name
     * @param args the method args
     */
    protected void dispatch(Context context, String method, IBridgeTargetIdentify identify, int timeoutMillis, Object... args) throws BridgeInvokeException, BridgeException {
        BridgeLog.debug(StringLookup.get("", ""), StringLookup.get("", "") + method + StringLookup.get("", "") + timeoutMillis);
        execute(context, method, identify, timeoutMillis, args);
    }

    /**
     * check object is null
     *
     * @param object the object
     * @param clazz  the class
     * @throws BridgeException
     */
    public void checkNullPrimitive(Object object, Class<?> clazz) throws BridgeException {
        if (clazz.isPrimitive() && object == null) {
            throw new BridgeException(StringLookup.get("", ""), 101009);
        }
    }

    /**
     * execute remote method call and read the response
     *
     * @param context       the android context
     * @param targetName    the target name
     * @param identify      the target identify
     * @param timeoutMillis the timeout in milliseconds
     * @param args          the method args
     * @return the return value
     * @throws BridgeInvokeException
     * @throws BridgeException
     */
    protected Object execute(Context context, String targetName, IBridgeTargetIdentify identify, int timeoutMillis, Object... args) throws BridgeInvokeException, BridgeException {
        BridgeLog.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        Bundle response = sendRequest(context, targetName, identify, timeoutMillis, args);
        BridgeLog.verbose(StringLookup.get("", ""), StringLookup.get("", "") + response);
        if (response == null) {
            BridgeLog.errorMessage(StringLookup.get("", ""), StringLookup.get("", ""));
            throw new BridgeException(StringLookup.get("", ""), 102004);
        }
        response.setClassLoader(getClass().getClassLoader());
        int resultCode = response.getInt(StringLookup.get("", ""));
        if (resultCode == 0) {
            return response.get(StringLookup.get("", ""));
        }

        String resultMessage = response.getString(StringLookup.get("", ""));
        BridgeLog.errorMessage(StringLookup.get("", ""), StringLookup.get("", "") + resultCode + StringLookup.get("", "") + resultMessage);

        if (resultCode == 101008) {
            Exception exception = (Exception) response.getSerializable(StringLookup.get("", ""));
            BridgeLog.error(StringLookup.get("", ""), StringLookup.get("", "") + resultCode, exception);
            throw new BridgeException(exception, resultCode);
        } else if (resultCode < 102000) {
            BridgeException e = new BridgeException(resultMessage, resultCode);
            throw e;
        } else if (resultCode < 103000) {
            throw new BridgeInvokeException(resultMessage, resultCode);
        } else if (resultCode == 103000) {
            int errorCode = response.getInt(StringLookup.get("", ""));
            String errorMessage = response.getString(StringLookup.get("", ""));
            BridgeLog.errorMessage(StringLookup.get("", ""), StringLookup.get("", "") + resultCode + StringLookup.get("", "") + resultMessage);
            throw new BridgeRemoteException(errorMessage, errorCode);
        } else {
            BridgeException e = new BridgeException(resultMessage, resultCode);
            throw e;
        }
    }

    /**
     * prepare the invoker
     *
     * @throws BridgeException
     */
    protected abstract void prepare() throws BridgeException;

    /**
     * send the call request
     *
     * @param context       the android context
     * @param targetName    the target name
     * @param identify      the target identify
     * @param timeoutMillis the timeout in milliseconds
     * @param args          the method args
     * @return the response bundle
     * @throws BridgeException       bridge exception
     * @throws BridgeInvokeException invoke exception
     */
    protected abstract Bundle sendRequest(Context context, String targetName, IBridgeTargetIdentify identify, int timeoutMillis, Object... args) throws BridgeInvokeException, BridgeException;

    /**
     * copy records
     *
     * @return records
     */
    protected List<BridgeRecord> copyCallbacks() {
        List<BridgeRecord> records = new ArrayList<BridgeRecord>();
        for (BridgeRecord record : callbacks) {
            records.add(new BridgeRecord(record));
        }
        return records;
    }
}
