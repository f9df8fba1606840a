/*
 * Shows an invisible activity whose only visible part is a confirmation dialog for one download
 * task, identified by an id read from the launching intent. Each onResume stores the current
 * intent and calls showDeleteDialog, which builds the dialog once and keeps it in the dialog
 * field. onResume then shows the dialog, or finishes the activity when no dialog could be built.
 * The dialog works in one of two modes. Normally the positive button cancels the task through
 * cancelDownload. In Wi-Fi mode the positive button restarts the task as Wi-Fi-only and the
 * negative button cancels it.
 */
package com.ss.android.socialbase.appdownloader.view;

import strings.EventNames;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ss.android.socialbase.appdownloader.AppInfoHelper;
import com.ss.android.socialbase.appdownloader.DownloadRuntime;
import com.ss.android.socialbase.appdownloader.api.AlertDialogBuilder;
import com.ss.android.socialbase.appdownloader.api.AlertDialogHandle;
import com.ss.android.socialbase.appdownloader.api.DialogBuilderFactory;
import com.ss.android.socialbase.appdownloader.api.DownloadActionHandler;
import com.ss.android.socialbase.appdownloader.d.DefaultDialogBuilder;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

public class DownloadTaskDeleteActivity extends Activity {
    /**
     * Copy of getIntent() taken in onResume; showDeleteDialog does nothing while it is null.
     */
    private Intent intent;
    /**
     * Set at most once by showDeleteDialog, so later resumes show the same dialog again rather
     * than rebuilding it.
     */
    private AlertDialogHandle dialog;

    /**
     * Looks up the task, chooses texts and buttons, and wires the listeners; any early return or
     * caught exception leaves dialog null, which makes onResume finish the activity.
     */
    private void showDeleteDialog() {
        if (dialog == null && intent != null) {
            try {
                // A missing extra gives id 0, which is looked up like any other id.
                final int id = intent.getIntExtra(EventNames.lookup("", ""), 0);
                final DownloadInfo info = Downloader.getInstance(getApplicationContext()).getDownloadInfo(id);
                if (info == null) {
                    return;
                }
                final String taskName = info.getTitle();
                // A task without a title gets no dialog, only a warning in the log.
                if (TextUtils.isEmpty(taskName)) {
                    Log.w(EventNames.lookup("", ""), EventNames.lookup("", ""));
                    return;
                }
                // The task title is substituted into the format string resource, so the message
                // names the task being deleted.
                String message = String.format(getString(AppInfoHelper.getResId(DownloadTaskDeleteActivity.this, EventNames.lookup("", ""))), taskName);
                // A builder from the runtime's factory is preferred; DefaultDialogBuilder is used
                // when there is no factory or it returns null.
                DialogBuilderFactory dialogBuilderFactory = DownloadRuntime.get().getDialogFactory();

                AlertDialogBuilder dialogBuilder = null;
                if (dialogBuilderFactory != null) {
                    dialogBuilder = dialogBuilderFactory.createBuilder(this);
                }
                if (dialogBuilder == null) {
                    dialogBuilder = new DefaultDialogBuilder(this);
                }

                int titleResId = AppInfoHelper.getResId(this, EventNames.lookup("", ""));
                int btnPosResId = AppInfoHelper.getResId(this, EventNames.lookup("", ""));
                int btnNegResId = AppInfoHelper.getResId(this, EventNames.lookup("", ""));

                // Wi-Fi mode needs all three: the per-task setting equals 1,
                // DownloadUtils.isNoWifiAndInNet() is true, and the task is unfinished. For
                // example, 40 of 100 bytes done with the setting at 1 selects it, while 100 of 100
                // bytes never does.
                final boolean wifiOnly = DownloadSetting.obtain(info.getId()).optInt(EventNames.lookup("", ""), 0) == 1 && DownloadUtils.isNoWifiAndInNet() && info.getCurBytes() != info.getTotalBytes();
                if (wifiOnly) {
                    btnPosResId = AppInfoHelper.getResId(DownloadTaskDeleteActivity.this, EventNames.lookup("", ""));
                    btnNegResId = AppInfoHelper.getResId(DownloadTaskDeleteActivity.this, EventNames.lookup("", ""));
                    // In Wi-Fi mode the message comes from a fixed resource and no longer names
                    // the task.
                    message = getResources().getString(AppInfoHelper.getResId(DownloadTaskDeleteActivity.this, EventNames.lookup("", "")));

                }
                dialogBuilder.setTitle(titleResId)
                        .setMessage(message)
                        .setPositiveButton(btnPosResId, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!wifiOnly) {
                                    cancelDownload(info, id);
                                } else {
                                    // Marks the task Wi-Fi-only, pauses it, then resumes it 100 ms
                                    // later on the main looper so that it restarts under the new
                                    // flag.
                                    info.setOnlyWifi(true);
                                    Downloader.getInstance(DownloadTaskDeleteActivity.this).pause(info.getId());
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Downloader.getInstance(DownloadTaskDeleteActivity.this).resume(info.getId());
                                        }
                                    }, 100);
                                }
                                finish();
                            }
                        })
                        .setNegativeButton(btnNegResId, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // In normal mode the negative button only closes; in Wi-Fi mode it
                                // is the one that cancels the task.
                                if (wifiOnly) {
                                    cancelDownload(info, id);
                                }
                                finish();

                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        });

                // Assigned only after every builder call succeeded, so a failure earlier in the
                // chain leaves dialog null.
                dialog = dialogBuilder.create();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made invisible before any dialog appears, so only the dialog is seen.
        makeTransparent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that the next onResume reads it; a dialog that already
        // exists is not rebuilt for it.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.intent = getIntent();
        showDeleteDialog();
        // Skips show() when the dialog is already on screen, for example on a second resume.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        } else if (dialog == null) {
            finish();
        }
    }

    private void makeTransparent() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Alpha 0 makes the whole activity window fully transparent.
        lp.alpha = 0f;
        window.setAttributes(lp);
    }

    /**
     * Runs three steps in order: it informs the runtime's action handler, tells the task's
     * notification listener, and cancels the task in the downloader.
     */
    private void cancelDownload(DownloadInfo info, int downloadId) {
        DownloadActionHandler actionHandler = DownloadRuntime.get().getActionHandler();
        if (actionHandler != null) {
            actionHandler.onCancel(info);
        }

        //清除通知
        IDownloadNotificationEventListener listener = Downloader.getInstance(DownloadComponentManager.getAppContext()).getDownloadNotificationEventListener(downloadId);
        if (listener != null) {
            // Passes event code 10 with empty strings as the remaining arguments.
            listener.onNotificationEvent(10, info, "", "");
        }

        // The cancel happens only when the component manager holds an application context.
        if (DownloadComponentManager.getAppContext() != null) {
            Downloader.getInstance(DownloadComponentManager.getAppContext()).cancel(downloadId);
        }
    }

}
