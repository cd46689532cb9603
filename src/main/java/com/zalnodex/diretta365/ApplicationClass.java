/*
 * Application subclass that, when the process starts, initializes Parse with the two keys below
 * and saves the current installation in the background.
 */
package com.zalnodex.diretta365;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseInstallation;

public class ApplicationClass extends Application {

	public ApplicationClass() {

	}

	@Override
	public void onCreate() {
		super.onCreate();

		System.err.println(" ===== ApplicationClass =====");

		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID",
				"YOUR_PARSE_CLIENT_KEY");

		ParseInstallation.getCurrentInstallation().saveInBackground();
	}

}
