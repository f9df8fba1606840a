package com.ss.android.downloadlib.completehandler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApkRenameHandlerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void labelWithParentPartStaysInTheDownloadFolder() throws Exception {
        DownloadComponents.setContext(RuntimeEnvironment.getApplication());
        File dir = tmp.newFolder("downloads");
        File apk = new File(dir, "a.apk");
        assertTrue(apk.createNewFile());
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.nonLocalizedLabel = "../moved";
        DownloadInfo info = new DownloadInfo(1, "", dir.getPath(), "a.apk");
        info.setPackageInfo(packageInfo);

        try {
            new ApkRenameHandler().handle(info);
        } finally {
            assertFalse(new File(tmp.getRoot(), "moved").exists());
            assertTrue(apk.exists());
        }
    }
}
