/*
 * Performs HTTP DELETE, GET, POST and PUT requests through HttpURLConnection. Each public method
 * checks connectivity, joins host and path into a URL, opens a connection with a fixed timeout,
 * applies headers parsed from a newline-separated string, then passes the connection to
 * executeRequest. executeRequest writes any body, reads the status, headers and body into memory,
 * and disconnects. Every throwable caught by a public method is logged and rethrown through
 * sneakyThrow as a new SpcException carrying the original message, with code 5 for an IOException
 * and 6 for anything else.
 */
package com.cyvatro.android.spc.api.impl;

import android.text.TextUtils;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.ifc.TransportToolsJniCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import unnamed.Strings;
import unnamed.VisibilityPropagation;

public class TransportToolsJniCallbackImpl implements TransportToolsJniCallback {

	/**
	 * @param urlConnection connection on which the request will be made
	 * @param data if not null, it is written to the connection as the request body
	 * @return response code, headers and body of the response
	 */
	private HttpResponseCont executeRequest(HttpURLConnection urlConnection, byte[] data) throws IOException {

		// With no body, connect() opens the connection explicitly; with a body, getOutputStream
		// opens it instead, and try-with-resources closes the stream before the response is read.
		if (data == null) {
			urlConnection.connect();
		} else {
			try (OutputStream outputStream = urlConnection.getOutputStream()) {
				outputStream.write(data);
				outputStream.flush();
			}
		}

		// getResponseCode sends the request if it has not been sent yet and blocks until the
		// status line arrives.
		int responseCode = urlConnection.getResponseCode();
		String headers = getHeadersString(urlConnection);

		final InputStream inputStream;
		// for 2xx responses will try to get data from getInputStream(), otherwise from getErrorStream()
		if (responseCode >= HttpURLConnection.HTTP_OK && responseCode <= 206) {
			inputStream = urlConnection.getInputStream();
		} else {
			// A 302 or 404, for example, reads the error stream, which HttpURLConnection may
			// return as null when the server sent no body.
			inputStream = urlConnection.getErrorStream();
		}

		final ByteArrayOutputStream response = new ByteArrayOutputStream();

		// A null stream leaves the buffer empty, so the result then holds a zero-length array
		// rather than null.
		if (inputStream != null) {
			MiscMethods.copyStream(inputStream, response);

			inputStream.close();
		}
		urlConnection.disconnect();

		byte[] bytes = response.toByteArray();
		return new HttpResponseCont(responseCode, headers, bytes);
	}

	private int getConnectionTimeout() {
		// The same value is passed to MiscMethods.createConnection for every method.
		return 130000;
	}

	/**
	 * Builds one "Name=[v1, v2]" line per header, using the list's toString for the values; for
	 * example "Content-Type: text/html" becomes "Content-Type=[text/html]\n". Entries with a null
	 * or empty key, such as the status line in HttpURLConnection's map, are skipped.
	 */
	private String getHeadersString(HttpURLConnection urlConnection) {
		Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
		StringBuilder headers = new StringBuilder();

		for (Map.Entry<String, List<String>> entryItem : headerFields.entrySet()) {
			if (TextUtils.isEmpty(entryItem.getKey())) {
				continue;
			}

			headers.append(entryItem.getKey().trim())
				   .append("=")
				   .append(entryItem.getValue())
				   .append("\n");
		}

		return headers.toString();
	}

	private String getUrl(String hostUrl, String path) {
		String url = Strings.concatPlain(hostUrl, path);
		if (!hostUrl.endsWith("/") && !path.startsWith("/")) {
			url = hostUrl + "/" + path;
		}

		return url;
	}

	/**
	 * Called before any connection is opened, so an offline device fails without touching the
	 * network.
	 */
	private boolean isConnected() {
		return VisibilityPropagation.getAppComponent().getConnection().isConnection();
	}

	/**
	 * Setups headers, e.g. "Host: api.example\nContent-Type: application/xml"
	 * @param urlConnection In which will be setuped requested headers
	 * @param headers headers in format as in prev comment example
	 * @return return "Content-Length" header value, if not present then return -1
	 */
	private int setupHeaders(HttpURLConnection urlConnection, String headers) {
		// -1 means no Content-Length line was found; httpPost and httpPut then set the header from
		// the body length.
		int contentLength = -1;
		if (headers != null && !headers.trim().isEmpty()) {
			// iterate over splitted headers
			for (String header : TextUtils.split(headers, "\n")) {
				// Lines without ": " are ignored. "Host: api.example" yields key "Host" and value
				// "api.example". A value that itself contains ": " is split further, and only the
				// second part is kept, so "X: a: b" sets X to "a". A non-numeric Content-Length
				// makes parseInt throw, which ends as code 6.
				if (header.contains(": ")) {
					String[] keyValue = TextUtils.split(header, ": ");
					if (keyValue[0].trim().equalsIgnoreCase("Content-Length")) {
						contentLength = Integer.parseInt(keyValue[1].trim());
					}
					urlConnection.setRequestProperty(keyValue[0].trim(), keyValue[1].trim());
				}
			}
			// Content-Type is always set explicitly, empty if not given
			if (!headers.toLowerCase(CyvaTroApp.getAppLocale()).contains("content-type")) {
				// The check is a case-insensitive substring test on the whole header string. With
				// null or blank headers this block is never reached, so no Content-Type is set at
				// all.
				urlConnection.setRequestProperty("Content-Type", "");
			}
		}
		return contentLength;
	}

	/**
	 * Sends no body, and the Content-Length value returned by setupHeaders is ignored.
	 */
	@Override
	public HttpResponseCont httpDelete(String uri, String path, String request_headers_str) {
		HttpURLConnection conn;

		try {
			if (!isConnected()) {
				throw new SpcException(5, "No internet connection available");
			}

			String urlStr = getUrl(uri, path);
			conn = MiscMethods.createConnection(urlStr, getConnectionTimeout());
			conn.setRequestMethod("DELETE");
			setupHeaders(conn, request_headers_str);

			return executeRequest(conn, null);
		} catch (Throwable e) {
			SpLog.logError(this.getClass().getName() + ":deleteRequest: " + e, e);
			// For example, a timeout or an unreachable host gives 5; a bad header value or a null
			// argument gives 6.
			int error = e instanceof IOException ? 5 : 6;
			// sneakyThrow never returns. The throw keyword only satisfies the compiler, while the
			// checked SpcException escapes a method that declares none.
			throw sneakyThrow(new SpcException(error, e.getMessage()));
		}
	}

	@Override
	public HttpResponseCont httpGet(String uri, String path, String request_headers_str) {
		HttpURLConnection conn;

		try {
			if (!isConnected()) {
				throw new SpcException(5, "No internet connection available");
			}

			String urlStr = getUrl(uri, path);
			conn = MiscMethods.createConnection(urlStr, getConnectionTimeout());
			conn.setRequestMethod("GET");
			setupHeaders(conn, request_headers_str);

			return executeRequest(conn, null);
		} catch (Throwable e) {
			SpLog.logError(this.getClass().getName() + ":getRequest: " + e, e);
			int error = e instanceof IOException ? 5 : 6;
			throw sneakyThrow(new SpcException(error, e.getMessage()));
		}
	}

	@Override
	public HttpResponseCont httpPost(String uri, String path, String request_headers_str, byte[] data) {
		HttpURLConnection conn;

		try {
			if (!isConnected()) {
				throw new SpcException(5, "No internet connection available");
			}

			String urlStr = getUrl(uri, path);
			conn = MiscMethods.createConnection(urlStr, getConnectionTimeout());
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			// setDoOutput(true) is needed before executeRequest calls getOutputStream to write the
			// body.
			conn.setDoOutput(true);
			int contentLength = setupHeaders(conn, request_headers_str);
			// A 12-byte body with no Content-Length line gets "12". A null data array throws
			// NullPointerException here, which is reported as code 6.
			if (contentLength == -1) {
				// set only if not given in headers
				conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			}

			return executeRequest(conn, data);
		} catch (Throwable e) {
			SpLog.logError(this.getClass().getName() + ":postRequest: " + e, e);
			int error = e instanceof IOException ? 5 : 6;
			throw sneakyThrow(new SpcException(error, e.getMessage()));
		}
	}

	/**
	 * Same flow as httpPost, but with the PUT method.
	 */
	@Override
	public HttpResponseCont httpPut(String uri, String path, String request_headers_str, byte[] data) {
		HttpURLConnection conn;

		try {
			if (!isConnected()) {
				throw new SpcException(5, "No internet connection available");
			}

			String urlStr = getUrl(uri, path);
			conn = MiscMethods.createConnection(urlStr, getConnectionTimeout());
			conn.setRequestMethod("PUT");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			final int contentLength = setupHeaders(conn, request_headers_str);
			if (contentLength == -1) {
				// set only if not given in headers
				conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			}

			return executeRequest(conn, data);
		} catch (Throwable e) {
			SpLog.logError(this.getClass().getName() + ":putRequest: " + e, e);
			int error = e instanceof IOException ? 5 : 6;
			throw sneakyThrow(new SpcException(error, e.getMessage()));
		}
	}

	// Throws a checked exception from methods whose interface declares none
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Because of erasure the cast is never checked at run time, so the original throwable is
		// thrown unchanged; at call sites T is inferred as RuntimeException.
		throw (T) thrown;
	}
}
