/*
 * Builds and caches one RemoteViews per id: a custom notification layout whose view ids are found
 * by resource name through ResourceIds.getIdentifier. buildViews reuses the cached instance for an
 * id, so settings from earlier calls stay applied, and each status branch sets the visibility of
 * the views it uses. The switch on action picks the status label, the button label, the progress
 * value and which views show. clear and remove drop cached entries, so the next build for that id
 * inflates a new layout.
 */
package com.ixtavio.mobad.download.notification;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.mobad.f.install.ResourceIds;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 自定义remoteview
 */
public class DownloadRemoteViews {
    private Context context;
    /**
     * Keyed by the id passed to buildViews. ConcurrentHashMap lets several threads read and change
     * entries without outside locking.
     */
    private Map<Integer,RemoteViews> viewCache = new ConcurrentHashMap<>();

    public DownloadRemoteViews(Context context) {this.context = context;}

    /**
     * 获取对应的remoteview
     */
    public RemoteViews buildViews(String name,String content,int action,int progress,int id){
        RemoteViews remoteView;
        if(viewCache!=null){
            // A hit returns the same RemoteViews handed out before, and the steps below change it
            // in place.
            remoteView = viewCache.get(id);
        } else{
            remoteView = null;
        }
        if(remoteView==null){
            // On a miss the layout is inflated from the app's own package and stored, so later
            // calls with this id update this instance.
            remoteView = new RemoteViews(context.getPackageName(), ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")));
            viewCache.put(id,remoteView);
        }
        // These three settings run on every call, whatever the action: the icon, the name text and
        // a button label set to delete.
        remoteView.setImageViewResource(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")));
        remoteView.setTextViewText(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),name);
        remoteView.setCharSequence(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),StringLookup.lookup("", ""),context.getResources().getString(R.string.download_delete_bt_txt));
        // An action outside the five cases refreshes only icon, name and the delete label. A
        // cached view keeps whatever the last matched action set; a new one keeps its layout
        // defaults.
        switch (action){
            case 107:
                // GONE frees a view's space; the one INVISIBLE view below keeps its space in the
                // layout.
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.GONE);
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.GONE);
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.GONE);
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.INVISIBLE);
                remoteView.setTextViewText(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),context.getResources().getString(R.string.download_status_waiting_txt));
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")), View.VISIBLE);
                break;
            case 102:
                // content is used as given; unlike DownloadNotificationHelper, nothing here
                // formats the progress into text.
                remoteView.setTextViewText(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),content);
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.VISIBLE);
                remoteView.setTextViewText(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),context.getResources().getString(R.string.download_status_downloading_txt));
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.VISIBLE);
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.GONE);
                // setCharSequence calls a CharSequence setter on the view by method name; here it
                // switches the button label to pause.
                remoteView.setCharSequence(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),StringLookup.lookup("", ""),context.getResources().getString(R.string.download_pause_bt_txt));
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.VISIBLE);
                // The max is 100 in determinate mode, so progress 75 shows three quarters. Only
                // this branch sets the value, so the other branches leave a cached view's last
                // value in place.
                remoteView.setProgressBar(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),100,progress,false);//进度条
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.VISIBLE);
                break;
            case 103:
                remoteView.setTextViewText(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),content);
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.VISIBLE);
                remoteView.setTextViewText(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),context.getResources().getString(R.string.download_status_pause_txt));
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.VISIBLE);
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.GONE);
                // When paused, the button label switches to continue.
                remoteView.setCharSequence(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),StringLookup.lookup("", ""),context.getResources().getString(R.string.download_continue_bt_txt));
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.VISIBLE);
                // INVISIBLE rather than GONE keeps this view's space in the layout while paused.
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.INVISIBLE);
                break;
            case 105:
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.GONE);
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.GONE);
                remoteView.setTextViewText(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),context.getResources().getString(R.string.download_status_complete_txt));
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.VISIBLE);
                // When complete, the button label switches to install.
                remoteView.setCharSequence(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),StringLookup.lookup("", ""),context.getResources().getString(R.string.download_install_bt_txt));
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.VISIBLE);
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.GONE);
                break;
            case 106:
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.GONE);
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.GONE);
                remoteView.setTextViewText(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),context.getResources().getString(R.string.download_status_fail_txt));
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.VISIBLE);
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.VISIBLE);
                // The retry label is set with setTextViewText, while the other states set their
                // button label through setCharSequence.
                remoteView.setTextViewText(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),context.getResources().getString(R.string.download_retry_bt_txt));
                remoteView.setViewVisibility(ResourceIds.getIdentifier(context, StringLookup.lookup("", ""), StringLookup.lookup("", "")),View.GONE);
                break;
        }
        return remoteView;
    }

    public void clear(){
        // Empties the whole cache, so each id's next buildViews starts from a newly inflated
        // layout.
        if(viewCache!=null&&viewCache.size()>0){
            viewCache.clear();
        }
    }

    public void remove(int id){
        if(viewCache!=null&&viewCache.size()>0){
            // Drops only this id's view, so its next build starts fresh while other ids keep their
            // state.
            if(viewCache.containsKey(id)){
                viewCache.remove(id);
            }
        }
    }

}
