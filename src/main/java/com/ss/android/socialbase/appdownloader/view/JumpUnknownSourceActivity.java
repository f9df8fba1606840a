/*
 * Shows an invisible activity with a dialog that asks the user to go ahead with an install step
 * for one download. The data comes from the launching intent: a source intent, a download id and a
 * JSON extras string. On create and on each new intent the activity registers itself with
 * JobLauncher as the pending activity. onResume parses the intent and finishes early when the
 * extras are missing. Otherwise it builds the dialog once and shows it. Each button hands the
 * outcome to InstallEventHandler and then finishes.
 */
package com.ss.android.socialbase.appdownloader.view;

import strings.EventNames;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ss.android.socialbase.appdownloader.AppInfoHelper;
import com.ss.android.socialbase.appdownloader.AppInstaller;
import com.ss.android.socialbase.appdownloader.DownloadRuntime;
import com.ss.android.socialbase.appdownloader.InstallEventHandler;
import com.ss.android.socialbase.appdownloader.JobLauncher;
import com.ss.android.socialbase.appdownloader.api.AlertDialogBuilder;
import com.ss.android.socialbase.appdownloader.api.AlertDialogHandle;
import com.ss.android.socialbase.appdownloader.api.DialogBuilderFactory;
import com.ss.android.socialbase.appdownloader.d.DefaultDialogBuilder;

import org.json.JSONObject;

public class JumpUnknownSourceActivity extends Activity {
    private AlertDialogHandle dialog;
    @Nullable
    private Intent sourceIntent;
    /**
     * Parsed in onResume; the activity finishes before any dialog is built while this is null.
     */
    private JSONObject extras;
    /**
     * Defaults to -1 when the launching intent carries no id.
     */
    private int downloadId;
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeTransparent();
        // Registers this instance with JobLauncher; the same call in onNewIntent keeps the
        // registration when the activity is reused.
        JobLauncher.getInstance().setPendingActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        JobLauncher.getInstance().setPendingActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.intent = getIntent();
        if (intent != null) {
            sourceIntent = intent.getParcelableExtra(EventNames.lookup("", ""));
            downloadId = intent.getIntExtra(EventNames.lookup("", ""), -1);
            try {
                // A missing string makes the JSONObject constructor throw; the exception is
                // caught, so extras stays unset and the check below ends the activity.
                extras = new JSONObject(intent.getStringExtra(EventNames.lookup("", "")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (extras == null) {
            // Finishes through AppInstaller.finishActivitySafely and returns before any dialog is
            // built.
            AppInstaller.finishActivitySafely(this);
            return;
        }
        showUnknownSourceDialog();
        // Shows a dialog that exists but is not on screen, and finishes when building it failed.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        } else if (dialog == null) {
            finish();
        }
    }

    private void makeTransparent() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0f;
        window.setAttributes(lp);
    }

    /**
     * Builds the dialog once per instance, preferring a builder from the runtime's factory over
     * DefaultDialogBuilder.
     */
    private void showUnknownSourceDialog() {
        if (dialog == null && intent != null) {
            try {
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

                final String message;

                String extraPopupMsgStr = extras.optString(EventNames.lookup("", ""));

                // A non-empty message in the extras wins; otherwise a fixed resource string is
                // used.
                if (TextUtils.isEmpty(extraPopupMsgStr)) {
                    message = getString(AppInfoHelper.getResId(this, EventNames.lookup("", "")));
                } else {
                    message = extraPopupMsgStr;
                }

                dialogBuilder.setTitle(titleResId)
                        .setMessage(message)
                        .setPositiveButton(btnPosResId, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // If starting the install from the source fails, the user is sent
                                // back to the source; if it succeeds, the download is recorded as
                                // installed.
                                if (!InstallEventHandler.tryInstallFromSource(JumpUnknownSourceActivity.this, sourceIntent, downloadId, extras)) {
                                    InstallEventHandler.returnToSource(JumpUnknownSourceActivity.this, sourceIntent, true);
                                } else {
                                    InstallEventHandler.markInstalled(downloadId, extras);
                                }
                                // Recorded after either outcome of the positive button, before
                                // finishing.
                                InstallEventHandler.markHandled(downloadId, extras);
                                finish();
                            }
                        })
                        .setNegativeButton(btnNegResId, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Returns to the source only when one was supplied; the
                                // cancellation is recorded either way.
                                if (sourceIntent != null) {
                                    InstallEventHandler.returnToSource(JumpUnknownSourceActivity.this, sourceIntent, true);
                                }
                                InstallEventHandler.markCancelled(downloadId, extras);
                                finish();
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Same handling as the negative button, so both ways of closing
                                // the dialog end in the same state.
                                if (sourceIntent != null) {
                                    InstallEventHandler.returnToSource(JumpUnknownSourceActivity.this, sourceIntent, true);
                                }
                                InstallEventHandler.markCancelled(downloadId, extras);
                                finish();
                            }
                        })
                        .setCancelable(false);

                // Assigned only when every builder call succeeded; an exception leaves it null,
                // and onResume then finishes the activity.
                dialog = dialogBuilder.create();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
