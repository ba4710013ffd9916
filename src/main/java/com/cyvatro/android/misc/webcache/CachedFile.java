/*
 * Keeps cached web responses as JSON strings in a named SharedPreferences file, keyed by URL, with
 * the body Base64-encoded and gzipped first when it decodes as UTF-8. saveAsJson writes an entry,
 * getByUrl and getAll rebuild objects by reversing that encoding, and deleteByUrl removes one key.
 * Reads, writes and deletes run checkDb before touching the preferences, which wipes every entry
 * when the marker file in the app cache directory is missing.
 */
package com.cyvatro.android.misc.webcache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.GzipTools;
import com.cyvatro.android.misc.JsonHelper;
import com.cyvatro.android.misc.storage.SharedPreferencesProvider;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class CachedFile {
	public String url = null;
	public byte[] data = null;
	public String headers = null;
	/**
	 * Stays 0 when the stored entry has no "time" value.
	 */
	public long time;

	/**
	 * Returns null for an empty URL, an absent key, an empty stored string, or any parse, Base64
	 * or gzip failure, which is logged instead of thrown.
	 */
	public static CachedFile getByUrl(Context context, String cacheDbName, String url) {
		checkDb(context, cacheDbName);
		SharedPreferences sharedPreferences = SharedPreferencesProvider.getCustomSharedPreferences(context, cacheDbName, Context.MODE_PRIVATE);
		if (!TextUtils.isEmpty(url) && sharedPreferences.contains(url)) {
			String urlContent = sharedPreferences.getString(url, null);
			if (!TextUtils.isEmpty(urlContent)) {
				try {
					SpLog.logError("CachedFile.get: " + urlContent);
					JSONObject cachedFileJson = new JSONObject(urlContent);
					CachedFile cachedFile = new CachedFile();
					cachedFile.url = JsonHelper.getString(cachedFileJson, "url");
					cachedFile.headers = JsonHelper.getString(cachedFileJson, "headers");
					String timeStr = JsonHelper.getString(cachedFileJson, "time");
					if (!TextUtils.isEmpty(timeStr)) {
						cachedFile.time = Long.parseLong(timeStr);
					}
					String compressedStr = JsonHelper.getString(cachedFileJson, "compressed");
					// Boolean.valueOf ignores case, so only a stored "true" in any casing marks
					// the body as gzipped; a missing flag means the bytes are used as decoded.
					boolean compressed = !TextUtils.isEmpty(compressedStr) && Boolean.valueOf(compressedStr);
					String dataStr = JsonHelper.getString(cachedFileJson, "data");
					// Leaves data null when the entry has no body, matching saveAsJson, which
					// omits the key for null or empty data.
					if (!TextUtils.isEmpty(dataStr)) {
						byte[] data = Base64.decode(dataStr, Base64.DEFAULT);
						if (compressed) {
							cachedFile.data = GzipTools.decompress(data);
						} else {
							cachedFile.data = data;
						}
					}
					return cachedFile;
				} catch (Throwable t) {
					SpLog.logException(t);
				}
			}
		}
		return null;
	}

	/**
	 * Each key is parsed on its own, so one corrupt entry is logged and skipped while the rest
	 * still load; empty values are skipped silently and the list order follows the preferences key
	 * set.
	 */
	public static List<CachedFile> getAll(Context context, String cacheDbName) {
		checkDb(context, cacheDbName);
		SharedPreferences sharedPreferences = SharedPreferencesProvider.getCustomSharedPreferences(context, cacheDbName, Context.MODE_PRIVATE);
		List<CachedFile> cachedFileList = new ArrayList<>();
		Map<String, ?> keysMap = sharedPreferences.getAll();
		Set<String> keys = keysMap.keySet();
		for (String key : keys) {
			try {
				String urlContent = sharedPreferences.getString(key, "");
				if (TextUtils.isEmpty(urlContent)) {
					continue;
				}
				JSONObject cachedFileJson = new JSONObject(urlContent);
				CachedFile cachedFile = new CachedFile();
				cachedFile.url = JsonHelper.getString(cachedFileJson, "url");
				cachedFile.headers = JsonHelper.getString(cachedFileJson, "headers");
				String timeStr = JsonHelper.getString(cachedFileJson, "time");
				if (!TextUtils.isEmpty(timeStr)) {
					cachedFile.time = Long.parseLong(timeStr);
				}
				String compressedStr = JsonHelper.getString(cachedFileJson, "compressed");
				boolean compressed = !TextUtils.isEmpty(compressedStr) && Boolean.valueOf(compressedStr);
				String dataStr = JsonHelper.getString(cachedFileJson, "data");
				if (!TextUtils.isEmpty(dataStr)) {
					byte[] data = Base64.decode(dataStr, Base64.DEFAULT);
					if (compressed) {
						cachedFile.data = GzipTools.decompress(data);
					} else {
						cachedFile.data = data;
					}
				}
				cachedFileList.add(cachedFile);
			} catch (Throwable t) {
				SpLog.logException(t);
			}
		}
		return cachedFileList;
	}

	/**
	 * An empty URL is ignored because the URL is the storage key; saving the same URL again
	 * overwrites the earlier entry, and apply() writes asynchronously.
	 */
	public static void saveAsJson(Context context, String cacheDbName, CachedFile cachedFile) {
		if (TextUtils.isEmpty(cachedFile.url)) {
			return;
		}
		checkDb(context, cacheDbName);
		try {
			JSONObject cachedFileJson = new JSONObject();

			cachedFileJson.put("url", cachedFile.url);
			cachedFileJson.put("headers", cachedFile.headers);
			cachedFileJson.put("time", String.valueOf(cachedFile.time));

			byte[] data = cachedFile.data;
			// Only text is compressed: a UTF-8 HTML body is gzipped and stored with "compressed"
			// set to "true", while image bytes that fail decoding are stored as plain Base64 with
			// "false".
			boolean isText = isText(data);
			if (isText) {
				data = GzipTools.compress(data);
			}

			// Null or empty data writes neither "compressed" nor "data", so the stored entry keeps
			// only url, headers and time.
			if (data != null && data.length > 0) {
				cachedFileJson.put("compressed", String.valueOf(isText));
				cachedFileJson.put("data", Base64.encodeToString(data, Base64.DEFAULT));
			}

			SpLog.logError("CachedFile.save: " + cachedFileJson.toString());
			SharedPreferencesProvider.getCustomSharedPreferences(context, cacheDbName, Context.MODE_PRIVATE)
					.edit()
					.putString(cachedFile.url, cachedFileJson.toString())
					.apply();
		} catch (Throwable t) {
			SpLog.logException(t);
		}
	}

	public static void deleteByUrl(Context context, String cacheDbName, String url) {
		checkDb(context, cacheDbName);
		try {
			SharedPreferences sharedPreferences = SharedPreferencesProvider.getCustomSharedPreferences(context, cacheDbName, Context.MODE_PRIVATE);
			if (!TextUtils.isEmpty(url) && sharedPreferences.contains(url)) {
				sharedPreferences.edit().remove(url).apply();
			}
		} catch (Throwable t) {
			SpLog.logException(t);
		}
	}

	/**
	 * The marker file lives in the cache directory, so once that directory is cleared the next
	 * call empties the preferences and recreates the marker; commit() finishes the clear before
	 * the caller reads, and a failure is ignored so the next call tries again.
	 */
	public static void checkDb(Context context, String cacheDbName) {
		File file = new File(context.getCacheDir(), cacheDbName + ".db");
		if (!file.exists()) {
			try {
				SharedPreferencesProvider.getCustomSharedPreferences(context, cacheDbName, Context.MODE_PRIVATE).edit().clear().commit();
				file.createNewFile();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Null or empty input counts as binary. The decoder reports malformed bytes as an exception,
	 * so C3 A9 (é) returns true while a lone FF returns false.
	 */
	public static boolean isText(byte[] data) {
		if (data == null || data.length <= 0) {
			return false;
		}
		CharsetDecoder frontalCD = Charset.availableCharsets().get("UTF-8").newDecoder();
		try {
			frontalCD.decode(ByteBuffer.wrap(data));
		} catch (CharacterCodingException e) {
			return false;
		}
		return true;
	}
}
