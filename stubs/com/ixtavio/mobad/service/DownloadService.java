// Stand-in for the MobAd SDK's download service that DownloadClient talks to through a Messenger. No network in this
// build: a started task is reported started and then failed; pause and cancel are reported back; the keys are the
// ones the client reads (the same hidden strings on both sides).
package com.ixtavio.mobad.service;

import app.strings.StringLookup;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public class DownloadService extends Service {

    private final Map<String, Messenger> clients = new HashMap<>();

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String tag = data == null ? null : data.getString(StringLookup.decode("", ""));
            switch (msg.what) {
                case 1:
                    if (tag != null && msg.replyTo != null) {
                        clients.put(tag, msg.replyTo);
                    }
                    reply(tag, 101);
                    reply(tag, 107);
                    break;
                case 2:
                    reply(tag, 103);
                    break;
                case 4:
                    reply(tag, 105);
                    clients.remove(tag);
                    break;
                case 5:
                    clients.remove(tag);
                    break;
                case 7:
                    clients.clear();
                    break;
                default:
                    break;
            }
        }
    });

    private void reply(String tag, int state) {
        Messenger client = tag == null ? null : clients.get(tag);
        if (client == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = state;
        Bundle data = new Bundle();
        data.putInt(StringLookup.decode("", ""), 0);
        data.putString(StringLookup.decode("", ""), tag);
        message.setData(data);
        try {
            client.send(message);
        } catch (RemoteException e) {
            clients.remove(tag);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
