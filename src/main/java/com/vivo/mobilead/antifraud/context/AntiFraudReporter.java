/*
 * Builds a crash report for the anti-fraud SDK. buildErrorReport fills a ReportInfo with
 * lookup-table values, OS version, device model, the captured option's key and secret,
 * DeviceIdManager2's three identifiers and a stack trace, then packs and encodes it with
 * PayloadEncoder. The result goes into a JSONObject whose text is returned, and getInstance hands
 * out a single shared instance.
 */
package com.vivo.mobilead.antifraud.context;

import strings.EventNames;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.identity.ReportInfo;
import com.vivo.mobilead.antifraud.identity.DeviceIdManager2;
import com.vivo.mobilead.antifraud.crypto.PayloadEncoder;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public final class AntiFraudReporter {

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization runs that creation once even with concurrent callers.
     */
    private static final class InstanceHolder {
        private static final AntiFraudReporter INSTANCE = new AntiFraudReporter();

        private InstanceHolder() {
        }
    }

    private AntiFraudReporter() {
    }

    public static AntiFraudReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Fills the same fields as the start of buildErrorReport, minus the stack trace; key and
     * secret stay unset when no option was captured.
     */
    private ReportInfo buildReportInfo() {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setAppId(EventNames.lookup("", ""));
        reportInfo.setChannel(EventNames.lookup("", ""));
        reportInfo.setSdkVersion(EventNames.lookup("", ""));
        reportInfo.setOsVersion(Build.VERSION.RELEASE);
        reportInfo.setDeviceModel(Build.MODEL);
        VivoAntiFraud.VivoOption option = antiFraudOption;
        if (option != null) {
            reportInfo.setAppKey(option.getAppKey());
            reportInfo.setAppSecret(option.getAppSecret());
        }
        reportInfo.setPrefsId(DeviceIdManager2.getInstance().getPrefsId());
        reportInfo.setFileId(DeviceIdManager2.getInstance().getFileId());
        reportInfo.setAnyId(DeviceIdManager2.getInstance().getAnyId());
        return reportInfo;
    }

    private VivoAntiFraud.VivoOption antiFraudOption;

    {
        // Runs once, when the singleton is constructed, so the instance keeps the
        // VivoAntiFraud.option value present then; a later reassignment of that static is not
        // seen, and a null leaves key and secret out of every report.
        antiFraudOption = VivoAntiFraud.option;
    }

    private static String stackTraceToString(Throwable e) {
        if (e == null) {
            return "";
        }

        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            Throwable current = e;
            do {
                current.printStackTrace(pw);
                current = current.getCause();
            } while (current != null);
            pw.close();
            String result = sw.toString();
            // Caps the text, so a 5000-char trace keeps its first 4096 chars.
            final int MAX_LEN = 4096;
            if (result.length() > MAX_LEN) {
                return result.substring(0, MAX_LEN);
            }
            return result;
        } catch (Exception ignore) {
            return "";
        }
    }

    public final String buildErrorReport(Throwable ex) {
        String report;
        try {
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.setAppId(EventNames.lookup("", ""));
            reportInfo.setChannel(EventNames.lookup("", ""));
            reportInfo.setSdkVersion(EventNames.lookup("", ""));
            reportInfo.setOsVersion(Build.VERSION.RELEASE);
            reportInfo.setDeviceModel(Build.MODEL);
            if (antiFraudOption != null) {
                reportInfo.setAppKey(antiFraudOption.getAppKey());
                reportInfo.setAppSecret(antiFraudOption.getAppSecret());
            }

            reportInfo.setPrefsId(DeviceIdManager2.getInstance().getPrefsId());
            reportInfo.setFileId(DeviceIdManager2.getInstance().getFileId());
            reportInfo.setAnyId(DeviceIdManager2.getInstance().getAnyId());
            reportInfo.setStackTrace(stackTraceToString(ex));
            // The packed ReportInfo is turned to text, then to bytes in the platform default
            // charset, then encoded for the JSON below.
            String payload = PayloadEncoder.encode(PayloadEncoder.pack(reportInfo).toString().getBytes());
            JSONObject json = new JSONObject();
            json.put(EventNames.lookup("", ""), reportInfo.getData());
            json.put(EventNames.lookup("", ""), EventNames.lookup("", ""));
            // The secret entry is written only when an option was captured.
            if (antiFraudOption != null) {
                json.put(EventNames.lookup("", ""), antiFraudOption.getAppSecret());
            }

            json.put(EventNames.lookup("", ""), 1);
            json.put(EventNames.lookup("", ""), payload);
            json.put(EventNames.lookup("", ""), "");
            json.put(EventNames.lookup("", ""), "");
            report = json.toString();
        } catch (Throwable error) {
            return error.toString();
        }

        return report;
    }
}
