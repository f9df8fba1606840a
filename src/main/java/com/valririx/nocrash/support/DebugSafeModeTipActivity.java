/*
 * Shows a safe-mode warning screen whose log button puts a CrashLogFragment into the container
 * view. The fragment is looked up by its class-name tag first, so repeated taps reuse the one
 * already added instead of stacking new instances.
 */
package com.valririx.nocrash.support;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.valririx.nocrash.R;

public class DebugSafeModeTipActivity extends Activity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_mode_warning);

        findViewById(R.id.log).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = getFragmentManager().findFragmentByTag(CrashLogFragment.class.getName());
                if (fragment == null) {
                    fragment = new CrashLogFragment();
                }

                // replace removes whatever fragment occupies the container. No back-stack entry is
                // added, so Back does not undo this. commit is applied asynchronously after the
                // click returns.
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, fragment, CrashLogFragment.class.getName())
                        .commit();
            }
        });
    }
}
