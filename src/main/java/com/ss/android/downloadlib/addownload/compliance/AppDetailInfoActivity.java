/*
 * Shows the permission list of one app record, chosen by an item id carried in the launching
 * intent. start puts the id into the intent as a long extra, and loadData reads it back under the
 * same lookup key. loadData then fetches the AdAppInfo from DownloadInfoManager, and onCreate
 * finishes the activity when no record exists. initViews reads the downloadId and permissions that
 * loadData stored, so loadData must run first. The back button, system back and download button
 * each pass downloadId to ComplianceEvents.updateRefer; the download button also resumes the
 * download through ComplianceManager.
 */
package com.ss.android.downloadlib.addownload.compliance;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadlib.addownload.cache.AdAppInfo;
import com.ss.android.socialbase.appdownloader.AppInstaller;

import java.util.List;

public class AppDetailInfoActivity extends Activity {

    private ImageView backButton;
    private TextView emptyView;
    private RecyclerView permissionList;
    private LinearLayout downloadButton;
    private long itemId;
    private long downloadId;
    /**
     * Holds (name, description) pairs, assigned by reference from the record; the adapter reads it
     * on every bind and count.
     */
    private List<Pair<String, String>> permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttdownloader_activity_app_detail_info);
        // Views are looked up only after the record loads, so a missing record finishes the
        // activity without touching any view.
        if (loadData()) {
            initViews();
        } else {
            AppInstaller.finishActivitySafely(this);
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_detail_back);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        permissionList = (RecyclerView) findViewById(R.id.permission_list);
        downloadButton = (LinearLayout) findViewById(R.id.ll_download);

        // With no permissions the adapter is never attached, and only the empty text is shown.
        if (permissions.isEmpty()) {
            permissionList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            permissionList.setLayoutManager(layoutManager);
            permissionList.setAdapter(new PermissionAdapter());
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplianceEvents.updateRefer(StringLookup.lookup("", ""), downloadId);
                finish();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplianceEvents.updateRefer(StringLookup.lookup("", ""), downloadId);
                // The download is resumed before the screens close, so the call does not depend on
                // this activity still being alive.
                ComplianceManager.getInstance().resumeDownload(downloadId);
                AppInstaller.finishActivitySafely(AppDetailInfoActivity.this);
                // Also finishes the activity that ComplianceManager pops, which pairs with the
                // setActivity call AppInfoDialog makes before starting this screen.
                AppInstaller.finishActivitySafely(ComplianceManager.getInstance().popActivity());
            }
        });
    }


    @Override
    public void onBackPressed() {
        ComplianceEvents.updateRefer(StringLookup.lookup("", ""), downloadId);
        // The event is reported before super, because super finishes the activity.
        super.onBackPressed();
    }

    private class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Items are plain TextViews built in code, not inflated; the anonymous subclass is
            // needed because ViewHolder is abstract.
            TextView itemView = new TextView(parent.getContext());
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        // Each item shows the permission name followed by its description
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Pair<String, String> permission = permissions.get(position);
            ((TextView) holder.itemView).setText(permission.first + "\n" + permission.second);
        }

        @Override
        public int getItemCount() {
            return permissions.size();
        }

    }

    public static void start(Activity activity, long itemId) {
        Intent starter = new Intent(activity, AppDetailInfoActivity.class);
        starter.putExtra(StringLookup.lookup("", ""), itemId);
        activity.startActivity(starter);
    }

    private boolean loadData() {
        // A missing extra yields 0L, which is looked up like any other id; a null record then ends
        // in loadData returning false.
        itemId = getIntent().getLongExtra(StringLookup.lookup("", ""), 0L);
        AdAppInfo adAppInfo = DownloadInfoManager.getInstance().getAppInfo(itemId);
        if (adAppInfo == null) return false;
        downloadId = adAppInfo.downloadId;
        permissions = adAppInfo.permissions;
        return true;
    }

}
