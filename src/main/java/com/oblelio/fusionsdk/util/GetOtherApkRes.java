/*
 * Builds a Resources object over an APK file given by path, so that its resources can be read
 * using the host Context's screen metrics and configuration. Both methods use reflection on
 * platform classes: a new AssetManager gets the file through addAssetPath, and the Resources
 * constructor wraps it. The first method also parses the package and returns null when no package
 * or application info comes back. On any exception, both methods return null instead of throwing.
 */
package com.oblelio.fusionsdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 获得其他apk资源
 */
public class GetOtherApkRes {

	public static Resources getResources(Context ctx, String strApkPath) {
		File apkFile = new File(strApkPath);
		String strPathPackageParser = "android.content.pm.PackageParser";
		try {
			// If the class, constructor or method cannot be found, reflection throws and the catch
			// returns null.
			Class<?> clsPackageParser = Class.forName(strPathPackageParser);
			Object pkgParser = clsPackageParser.getConstructor(String.class)
					.newInstance(apkFile.getAbsolutePath());

			DisplayMetrics displayMetrics = new DisplayMetrics();
			// Default metrics are only used for parsing. The returned Resources take their metrics
			// from ctx instead.
			displayMetrics.setToDefaults();

			/** 解析apk得到的包信息 */
			Object objPackageParser = null;

			Method methodParsePackage = clsPackageParser.getDeclaredMethod(
					"parsePackage", File.class, String.class,
					DisplayMetrics.class, int.class);
			objPackageParser = methodParsePackage.invoke(pkgParser, apkFile,
					apkFile.getAbsolutePath(), displayMetrics, 0);

			if (objPackageParser == null)
				return null;

			/** 应用程序信息 */
			Field pkgParser_ApplicationInfoField;
			pkgParser_ApplicationInfoField = objPackageParser.getClass()
					.getDeclaredField("applicationInfo");

			/** 载入信息 */
			Object appInfoObj = null;
			appInfoObj = pkgParser_ApplicationInfoField
					.get(objPackageParser);

			if (appInfoObj == null)
				return null;

			Class<?> assetMagCls = Class
					.forName("android.content.res.AssetManager");
			Object assetManager = assetMagCls.newInstance();

			Method assetMag_addAssetPathMthod = null;

			assetMag_addAssetPathMthod = assetMagCls.getDeclaredMethod(
					"addAssetPath", String.class);

			assetMag_addAssetPathMthod.invoke(assetManager,
					apkFile.getAbsolutePath());
			Resources superRes = ctx.getResources();
			// The constructor is looked up by the runtime classes of the host's metrics and
			// configuration, so the new Resources follow the current screen density and locale.
			Resources mResources = Resources.class.getConstructor(
					assetManager.getClass(), superRes.getDisplayMetrics()
							.getClass(), superRes.getConfiguration().getClass())
					.newInstance(assetManager, superRes.getDisplayMetrics(),
							superRes.getConfiguration());

			return mResources;
		} catch (Exception e) {
			JyLog.e("getresource"+e.getMessage(), e);
			return null;
		}
	}
	/**
	 * 加载指定目录下资源文件的Resources
	 * @param ctx
	 * @param strSourceDir 资源所在目录
	 * @param strResourceName 资源文件名
	 * @return 失败时返回null
	 */
    public  static Resources getResources(Context ctx,
            String strSourceDir, String strResourceName) {
        /*
         * 通过反射创建AssetManager，使用addAssetPath添加资源路径，再反射构造Resources
         */
    	Resources mResources = null;
        String strPathClsAssetMag = "android.content.res.AssetManager";
        try {
            Class<?> assetMagCls = Class.forName(strPathClsAssetMag);
            Object assetMagCt = assetMagCls.newInstance();
 
            Method assetMag_addAssetPathMthod = assetMagCls.getDeclaredMethod(
                    "addAssetPath", String.class);
            // The two parts are joined with a slash. For example, directory "a/b" and name "c.apk"
            // give "a/b/c.apk".
            assetMag_addAssetPathMthod.invoke(assetMagCt, new Object[] { strSourceDir + "/" + strResourceName });
 
            Resources superRes = ctx.getResources();
            mResources = Resources.class
                    .getConstructor(
                            new Class[] { assetMagCls,
                                    superRes.getDisplayMetrics().getClass(),
                                    superRes.getConfiguration().getClass() })
                    .newInstance(
                            new Object[] { assetMagCt, superRes.getDisplayMetrics(),
                                    superRes.getConfiguration() });
        } catch (Exception e) {
        	// mResources stays null when any reflective step throws, which is the documented
        	// failure value.
        	JyLog.e("getResource:"+e.getMessage(), e);
        }
        return mResources;
        
    }

}
