/*
 * Stores the application's content resolver in a shared static field at startup.
 */
package nl.obrira;

import android.app.Application;

public class CustomApplication extends Application {
	@Override
	public void onCreate() {
	    super.onCreate();
	    global.contentResolver = getContentResolver();
	 }
}
