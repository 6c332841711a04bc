/*
 * Sends one request over HttpURLConnection and returns the whole response body as bytes, blocking
 * the calling thread until it is done.
 */
package com.lanbetra.pigai.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP request: a GET when body is null, else a POST of body. Anything but 200 is an
 * IOException.
 */
public class HttpHelper {
	public static byte[] request(String url, byte[] body, String contentType) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Connect timeout 5 s, read timeout 10 s; running out of either throws an IOException.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		try {
			// contentType is used only when there is a body.
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", contentType);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body);
				}
			}
			// Any other status, including 201 or 204, throws before the body is read.
			if (connection.getResponseCode() != 200)
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
			try (InputStream in = connection.getInputStream()) {
				return in.readAllBytes();
			}
		} finally {
			// Runs on success and failure alike, releasing the connection.
			connection.disconnect();
		}
	}
}
