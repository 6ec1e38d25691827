/*
 * Builds an ApkReport for one installed package from the SimplePkgInfo given at construction.
 * call() lets the task run on an executor by delegating to executeTask, which asks createReport
 * for the report and then finishes it. createReport copies metadata from the package info and
 * computes the file digest only when none was supplied. Two static helpers test the system flag of
 * a PackageInfo and hash a signing certificate.
 */
package app.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.Callable;

/** @noinspection DataFlowIssue*/
public class ApkInfoTask implements Callable {
    /**
     * Package data the report is built from; stays null when the no-argument constructor is used.
     */
    protected SimplePkgInfo source;

    public ApkInfoTask() {}

    public ApkInfoTask(SimplePkgInfo packageData) {
        source = packageData;
    }

    public static boolean isSystemApp(PackageInfo packageInfo) {
        // FLAG_SYSTEM is a single bit in the flags mask, so any nonzero result of the AND means
        // the bit is set.
        return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    protected SimplePkgInfo getSource() {
        return source;
    }

    @Override
    public Object call() throws Exception {
        return executeTask();
    }

    /**
     * Returns the report from createReport after calling finish on it; a null report is passed
     * through without finishing.
     */
    public ApkReport executeTask() throws Exception {
        long start = System.currentTimeMillis();
        String threadName = Thread.currentThread().getName();
        String apkPath = source.getApkPath();
        ApkReport report = createReport();
        String currentThreadName = Thread.currentThread().getName();
        String apkPath2 = source.getApkPath();
        if (report != null) {
            report.finish();
        }
        long sizeMb = new File(source.getApkPath()).length() / 1024L / 1024L;
        long end = System.currentTimeMillis();
        return report;
    }

    public ApkReport createReport() {
        source.getApkPath();
        // Read through getSource so that a subclass overriding it decides which package data is
        // used.
        SimplePkgInfo packageData = getSource();
        if (packageData == null) {
            return null;
        }
        ApkReport report = new ApkReport(packageData.getPackageName());
        String apkPath = packageData.getApkPath();
        // With no path there is no file to measure or hash, so the report carries only the package
        // name.
        if (apkPath == null || apkPath.isEmpty()) {
            return report;
        }
        File apkFile = new File(apkPath);
        String md5 = packageData.getMd5();
        // A digest already present in the package data is reused; otherwise the whole file is read
        // to compute one.
        if (md5 == null) {
            md5 = FileDigest.computeDigest(apkFile);
        }
        report.setMd5(md5);
        report.setCertSha1(packageData.getCertSha1());
        // File.length() yields 0 when the file does not exist, so a missing file is reported with
        // size 0.
        report.setFileSize(apkFile.length());
        report.setApkPath(apkPath);
        report.setVersionCode(packageData.getVersionCode());
        report.setVersionName(packageData.getVersionName());
        report.setCertSha1(packageData.getCertSha1());
        report.setSystemApp(packageData.isSystemApp());
        report.setAppName(packageData.getAppName());
        return report;
    }

    /**
     * Parses the bytes as an X.509 certificate, takes the SHA-1 of its encoded form and renders it
     * as hex; on any failure the error is logged and an empty string is returned.
     */
    public static String getCertificateSha1(byte[] bArr) {
        try {
            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X509")
                    .generateCertificate(new ByteArrayInputStream(bArr));
            MessageDigest instance = MessageDigest.getInstance("SHA1");
            instance.update(certificate.getEncoded());
            return FileDigest.toHex(instance.digest());
        } catch (CertificateException e2) {
            Log.e("TL", StringBuilderFactory.create("populateApkCertificate certificate error ").append(e2.getMessage()).toString());
        } catch (Exception e4) {
            LogUtils.logException(e4, StringBuilderFactory.create("populateApkCertificate Exception: "), "TL");
        }
        return "";
    }
}
