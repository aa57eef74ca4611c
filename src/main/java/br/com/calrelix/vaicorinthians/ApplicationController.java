/*
 * Keeps the running Application instance in a static field once onCreate runs, and stores a
 * Context passed to setContextForMain for later retrieval.
 */
package br.com.calrelix.vaicorinthians;

import android.app.Application;
import android.content.Context;

public class ApplicationController extends Application {
	private static ApplicationController _appCtrl;

	public ApplicationController() {
	}

	public static ApplicationController getAppCtrl() {
		return _appCtrl;
	}

	private Context mActivityMain;

	public void setContextForMain(Context context) {
		mActivityMain = context;
	}

	public Context getContextForMain() {
		return mActivityMain;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Until this runs, getAppCtrl returns null.
		_appCtrl = this;
	}
}
