package com.ixtavio.mobad.service.tasks;

import android.content.Context;

import com.omes.scorpion.OmasStub;
import com.ixtavio.cmn.device.TimerHandler;
import com.ixtavio.mobad.cache.AdConfig2;
import com.ixtavio.mobad.service.AdTaskExecutor;

// Method bodies are dispatched through OmasStub by index.
public class TaskController {


    private AdConfig2 config;
    private Context mContext;
    private boolean started = false;
    private BaseTask.TaskCallback callback = null;
    private int state = 0;
    private MaterialHelper worker ;
    private TimerHandler handler;
    public TaskController(AdConfig2 config){
        this.config = config;
        worker = new MaterialHelper();
        handler = new TimerHandler(AdTaskExecutor.getInstance(), new Runnable() {
            @Override
            public void run() {
                OmasStub.omasVoid(16, new Object[]{this});
            }
        });
    }

    static Context access$6500(TaskController controller) {
        return (Context) OmasStub.omasObject(5, new Object[]{controller});
    }

    private boolean isReady(){
        return OmasStub.omasBoolean(6, new Object[]{this});
    }

    static boolean access$6600(TaskController controller) {
        return OmasStub.omasBoolean(7, new Object[]{controller});
    }

    static int access$6800(TaskController controller) {
        return OmasStub.omasInt(8, new Object[]{controller});
    }

    static BaseTask.TaskCallback access$7100(TaskController controller) {
        return (BaseTask.TaskCallback) OmasStub.omasObject(9, new Object[]{controller});
    }

    static boolean access$7200(TaskController controller) {
        return OmasStub.omasBoolean(10, new Object[]{controller});
    }

    static MaterialHelper access$7300(TaskController controller) {
        return (MaterialHelper) OmasStub.omasObject(11, new Object[]{controller});
    }

    static AdConfig2 access$7500(TaskController controller) {
        return (AdConfig2) OmasStub.omasObject(12, new Object[]{controller});
    }

    static TimerHandler access$7600(TaskController controller) {
        return (TimerHandler) OmasStub.omasObject(13, new Object[]{controller});
    }

    public void start(){
        OmasStub.omasVoid(14,new Object[]{this});
    }

    public void init(Context ctx, boolean immediately, int netType, BaseTask.TaskCallback callback){
        OmasStub.omasVoid(15, new Object[]{this,ctx,immediately,netType,callback});
    }
}
