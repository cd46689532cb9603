/*
 * One blocking GET that buffers the whole body and decodes it as UTF-8, whatever charset the
 * server declares. On Android it must run off the main thread.
 */
package com.zalnodex.diretta365.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the score feed over HTTP.
 */
public class JSONReader {

	/**
	 * GETs the url and returns its body. On any failure it returns "", which no JSON parser
	 * accepts, so the caller's parse fails and it warns the user.
	 */
	public static String readJsonResponse(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			try {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// Copies 4 KB chunks until read returns -1. An error status makes getInputStream
				// throw, so such a body ends in the catch and is never returned.
				for (int n; (n = in.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
				return body.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			System.err.println(" ==== JSONReader: " + url + " " + e);
			return "";
		}
	}
}
