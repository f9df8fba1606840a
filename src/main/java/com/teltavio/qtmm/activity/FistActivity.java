/*
 * Launch screen that either shows a confirmation dialog or counts down about two seconds before
 * opening MainActivity, based on a string stored in private SharedPreferences. The countdown runs
 * on a java.util.Timer background thread. That thread posts text updates to the UI thread and, on
 * reaching zero, starts MainActivity and finishes this activity. Tapping the skip text cancels the
 * timer and does the same at once.
 */
package com.teltavio.qtmm.activity;

import app.strings.StringLookup;
import app.data2.DialogHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavio.qtmm.MainActivity;
import com.teltavio.qtmm.R;
import com.teltavio.qtmm.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class FistActivity extends BaseActivity {

    /**
     * Written by the Timer thread and read by the UI runnable; starting at 2 with one-second ticks
     * gives two updates before launch.
     */
    int countdown = 2;
    private TextView skipText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fist;
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        skipText = findViewById(R.id.skip_text);

    }

    /**
     * Trace: the first tick at 1000 ms sets countdown to 1, and the second at 2000 ms sets it to
     * 0. That second tick cancels the timer and opens MainActivity.
     */
    public void countDownTimer2() {
        final Timer timer = new Timer();
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                countdown--;

                System.out.println(StringLookup.lookup("", "") + countdown);

                // 在UI线程中更新界面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 显示更新后的倒计时
                        skipText.setText(countdown + StringLookup.lookup("", ""));
                    }
                });

                // Cancelling here stops further ticks, so MainActivity is started only once by the
                // timer.
                if (countdown <= 0) {
                    timer.cancel();
                    // 倒计时结束后跳转到主界面
                    Intent mIntent = new Intent(FistActivity.this, MainActivity.class);
                    // NEW_TASK lets the launch proceed from the Timer thread's context the same
                    // way as from the click and dialog paths.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mIntent);
                    finish();
                }
            }
        };

        // 延迟1秒后每秒更新一次
        timer.schedule(task, 1000, 1000);

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops future ticks so the timer cannot open MainActivity again after this manual
                // skip.
                timer.cancel();
                task.cancel();
                Intent mIntent = new Intent(FistActivity.this, MainActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        SharedPreferences sharedPreferences = getSharedPreferences(StringLookup.lookup("", ""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // 判断是否首次运行
        String isFirst = sharedPreferences.getString(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // When the stored value differs from the marker, the dialog decides: cancel closes this
        // screen, and confirm saves a value and opens MainActivity.
        if (!isFirst.equals(StringLookup.lookup("", ""))) {
            skipText.setVisibility(View.GONE);
            DialogHelper.showConfirmDialog(activity, new DialogHelper.DialogCallback() {
                @Override
                public void cancel() {
                    // 关闭当前界面
                    FistActivity.this.finish();
                }

                @Override
                public void confirm() {
                    editor.putString(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    // apply writes asynchronously, so the activity switch that follows does not
                    // wait on disk.
                    editor.apply();
                    // 保存标记后跳转到主界面
                    Intent mIntent = new Intent(FistActivity.this, MainActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mIntent);
                    finish();
                }
            });
        } else {
            skipText.setVisibility(View.GONE);
            // The countdown path hides the skip text as well, then starts the timer that opens
            // MainActivity.
            countDownTimer2();
        }
    }
}
