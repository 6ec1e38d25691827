/*
 * Lazily loads an APK's package details into the shared SimplePkgInfo the first time getSource
 * runs, treating a null certificate hash as not yet loaded. getSource parses the archive through
 * PackageManager, asking for signatures only below the size threshold and retrying without them on
 * failure. fillInfo then copies the version, names, system flag and certificate hash into source.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class ApkInfoLoader extends ApkInfoTask {

	public ApkInfoLoader(Context context, SimplePkgInfo pkgInfo) {
		super(pkgInfo);
		this.context = context;
	}
	@Override
	protected SimplePkgInfo getSource() {
		if (source.getCertSha1() == null) {
			PackageManager pkgManager = context.getPackageManager();

			int flag = PackageManager.GET_SIGNATURES;
			if (source.getFileSizeMb() > RiskLevels.LARGE_FILE_THRESHOLD) {
				// 文件较大时，不获取签名信息
				source.getApkPath();
				source.getFileSizeMb();
				flag = 0;
			}

			System.currentTimeMillis();

			// 读取应用信息。如果是大文件，不获取签名
			PackageInfo pkgInfo = pkgManager.getPackageArchiveInfo(
					source.getApkPath(), flag);

			// Retry only when signatures were requested; a final null leaves source unfilled, so
			// the next call parses again.
			if ((pkgInfo == null)) {
				source.getApkPath();

				// 失败的情况，不带签名标志再试一次
				if (flag != 0) {
					pkgInfo = pkgManager.getPackageArchiveInfo(
							source.getApkPath(), 0);
				}

				if ((pkgInfo == null)) {
					source.getApkPath();
					return null;
				}
			}

			System.currentTimeMillis();
			source.getApkPath();
			source.getFileSizeMb();

			// getApplicationLabel reads the label through these paths, so they are set before it
			// runs.
			pkgInfo.applicationInfo.sourceDir = source.getApkPath();
			pkgInfo.applicationInfo.publicSourceDir = source.getApkPath();
			fillInfo(pkgInfo, pkgManager.getApplicationLabel(
					pkgInfo.applicationInfo).toString());
		}

		return source;
	}

	protected void fillInfo(PackageInfo pkgInfo, String appName) {
		source.setSystemApp(isSystemApp(pkgInfo));
		source.setVersionCode(pkgInfo.versionCode);
		source.setVersionName(pkgInfo.versionName);
		source.setAppName(appName);
		source.setPackageName(pkgInfo.packageName);
		Signature[] sigs = pkgInfo.signatures;
		String certSha1 = "";
		if (sigs != null) {
			byte[] cert = sigs[0].toByteArray();
			certSha1 = getCertificateSha1(cert);
		}

		source.setCertSha1(certSha1);
	}

	private Context context;
}
