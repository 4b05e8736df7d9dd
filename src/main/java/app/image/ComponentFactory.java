/*
 * Wraps a Context and an integer type code that decides what build returns. The object also serves
 * as a Supplier, whose get returns the ConnectivityManager system service. Its method a starts a
 * background executor that runs InitRunnable with this factory and the given callback. The
 * remaining methods ask the context's PackageManager about packages and the calling app.
 */
package app.image;

import app.factory.InstantApps;

import com.bumptech.glide.d_2;

import loader.ContentLoader;
import loader.ContextLoader;
import loader.ModelLoader;
import loader.ModelLoaderFactory;
import loader.MultiLoaderFactory;

import platform.PlatformVersion;

import supply.Supplier;

import tasks.InitRunnable;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.net.ConnectivityManager;
import android.os.Binder;

import androidx.emoji2.text.a_2;
import androidx.emoji2.text.i_2;

import java.io.InputStream;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ComponentFactory implements ModelLoaderFactory, i_2, Supplier {
	/**
	 * Cases 2 to 7 and 9 in build have their own branch; any other value, including the 8 set by
	 * the one-argument constructor, takes the default branch.
	 */
	public final int loaderType;
	public final Context context;

	/**
	 * Uses the application context, so a short-lived context passed in is not held.
	 */
	public ComponentFactory(Context context) {
		this.loaderType = 8;
		this.context = context.getApplicationContext();
	}

	/**
	 * Keeps the context exactly as passed, without switching to the application context.
	 */
	public ComponentFactory(Context context, int i) {
		this.loaderType = i;
		this.context = context;
	}

	@Override
	public final void a(d_2 loaderCallback) {
		// There are no core threads and at most one worker, and the deque has no bound, so further
		// tasks wait in the queue instead of starting new threads.
		ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new a_2("EmojiCompatInitializer"));
		threadPoolExecutor.allowCoreThreadTimeOut(true);
		threadPoolExecutor.execute(new InitRunnable(this, loaderCallback, threadPoolExecutor, 5));
	}

	public final ApplicationInfo getAppInfo(String str, int i) throws PackageManager.NameNotFoundException {
		return this.context.getPackageManager().getApplicationInfo(str, i);
	}

	public final PackageInfo getPackageInfo2(String str, int i) throws PackageManager.NameNotFoundException {
		return this.context.getPackageManager().getPackageInfo(str, i);
	}

	/**
	 * If the caller is this process, the app's own status is checked. Otherwise, from Android O
	 * on, the calling package is looked up; a null name, or an older platform, yields false.
	 */
	public final boolean isCallerInstantApp() {
		int callingUid = Binder.getCallingUid();
		int myUid = android.os.Process.myUid();
		Context context = this.context;
		if (callingUid == myUid) {
			return InstantApps.isInstantApp(context);
		}
		if (PlatformVersion.isAtLeastO()) {
			String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
			if (nameForUid != null) {
				return context.getPackageManager().isInstantApp(nameForUid);
			}
		}
		return false;
	}

	@Override
	public final Object get() {
		return (ConnectivityManager) this.context.getSystemService("connectivity");
	}

	@Override
	public final ModelLoader build(MultiLoaderFactory multiLoaderFactory) {
		// For example, type 6 wraps a loader that multiLoaderFactory builds from Integer to
		// AssetFileDescriptor, while types 2 to 4 pass this factory itself.
		switch (loaderType) {
			case 2:
				return new ContentLoader(this.context, this);
			case 3:
				return new ContentLoader(this.context, this);
			case 4:
				return new ContentLoader(this.context, this);
			case 5:
				return new ContextLoader(this.context, 0);
			case 6:
				return new ContentLoader(this.context, multiLoaderFactory.build(Integer.class, AssetFileDescriptor.class));
			case 7:
				return new ContentLoader(this.context, multiLoaderFactory.build(Integer.class, InputStream.class));
			case 9:
				return new ContextLoader(this.context, 1);
			default:
				return new ContextLoader(this.context, 2);
		}
	}
}
