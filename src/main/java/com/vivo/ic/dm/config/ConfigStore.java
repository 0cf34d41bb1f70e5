/*
 * Resolves string configuration values for a package by asking an ordered list of sources, first a
 * SharedPreferences-backed one and then a JSON-file-backed one. Each package gets its own source
 * list, built on first lookup and cached. The single shared instance needs a Context from
 * setContext before any lookup can return more than the caller's default. Before its first read,
 * the preferences source imports a preset file whose name starts with a checksum, verifies a CRC32
 * of its bytes, parses JSON name/value pairs and commits them. The JSON source parses its own
 * per-package file once, and the first non-empty value found wins.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

@SuppressWarnings("rawtypes")
public class ConfigStore {
	private static final String tag = StringDecoder.decode(new byte[]{}, 221);
	private static final String secondaryKey = StringDecoder2.decode(new byte[]{}, 140);
	private static final String emptyValue = null;
	private static final String fileSuffix = StringDecoder2.decode(new byte[]{}, 137);
	private static final String prefsFileName = StringDecoder2.decode(new byte[]{}, 242);
	private static final String prefsKeyPrefix = StringDecoder2.decode(new byte[]{}, 185);
	private static final String crcKeyPrefix = StringDecoder2.decode(new byte[]{}, 153);
	private static final String jsonArrayKey = StringDecoder.decode(new byte[]{}, 2);
	private static final String jsonNameKey = StringDecoder2.decode(new byte[]{}, 45);

	/**
	 * Maps a package name to its source list; lists are never rebuilt, so each source keeps its
	 * loaded state for the life of the store.
	 */
	private Map<String, List<Source>> sourcesByPackage;
	/**
	 * Stays null until setContext succeeds; while null, lookup returns the caller's default.
	 */
	private Context appContext;


	private static ConfigStore instance;

	/**
	 * The inner null check under the class lock lets only one thread create the instance; the
	 * outer check skips locking once it exists.
	 */
	public static ConfigStore getInstance() {
		if (instance == null) {
			synchronized (ConfigStore.class) {
				if (instance == null) {
					instance = new ConfigStore();
				}
			}
		}
		return instance;
	}

	private ConfigStore() {
	}

	/**
	 * Keeps the application context rather than c itself; a null argument is logged and ignored,
	 * leaving any earlier context in place.
	 */
	public void setContext(Context c) {
		if (c == null) {
			Log.e(tag, StringDecoder2.decode(new byte[]{}, 112));
			return;
		}
		this.appContext = c.getApplicationContext();
	}

	/**
	 * Passes a fixed package string to lookup; lookup uses the app's own package only when that
	 * argument is null.
	 */
	public String get(String key, String def) {
		return lookup(key, def, StringDecoder2.decode(new byte[]{}, 102));
	}

	/**
	 * Synchronized so the lazily created map and each source's one-time load are not raced by
	 * concurrent callers.
	 */
	public synchronized String lookup(String key, String def, String pkg) {
		if (appContext == null) {
			Log.e(tag, StringDecoder.decode(new byte[]{}, 5));
			return def;
		}

		// check parameters
		if (TextUtils.isEmpty(key)) {
			Log.e(tag, StringDecoder.decode(new byte[]{}, 242));
			return def;
		}

		// get package name
		if (pkg == null) {
			pkg = appContext.getPackageName();
		}

		// get sources
		List<Source> sources;

		if (sourcesByPackage == null) {
			sourcesByPackage = new HashMap<String, List<Source>>();
		}

		Log.d(tag, StringDecoder2.decode(new byte[]{}, 50) + sourcesByPackage.size());

		// The order matters: findValue stops at the first source with a non-empty value, so
		// preference entries shadow the JSON file.
		if ((sources = sourcesByPackage.get(pkg)) == null) {
			sources = new ArrayList<Source>();
			sources.add(new PrefsSource(pkg));
			sources.add(new JsonFileSource(pkg));

			sourcesByPackage.put(pkg, sources);
		}

		String result = findValue(key, sources);

		// findValue returns "" when no source matched, so a stored empty value cannot be told
		// apart from a missing key; both yield def.
		return TextUtils.isEmpty(result) || "".equals(result) ? def : result;
	}

	/**
	 * For example, if preferences lack the key and the JSON file maps it to "x", the loop skips
	 * past the empty result and returns "x".
	 */
	private String findValue(String key, List<Source> sources) {
		// get value
		String value = null;
		for (Source source : sources) {
			if (!source.isAvailable())
				continue;

			if (!TextUtils.isEmpty(value = source.get(key)))
				break;
		}

		if (TextUtils.isEmpty(value)) {
			value = "";
		}

		return value;
	}

	/**
	 * Returns null if the top-level key is absent. getString throws JSONException when an element
	 * lacks a name or value, so one malformed pair rejects the whole file. Pairs with an empty
	 * name or value are dropped.
	 */
	private Map<String, String> parseMap(byte[] data) throws UnsupportedEncodingException, JSONException {
		String json = new String(data, StringDecoder.decode(new byte[]{}, 173)).trim();
		JSONObject prefsJsonObject = new JSONObject(json);

		if (!prefsJsonObject.has(StringDecoder.decode(new byte[]{}, 204))) {
			return null;
		}

		JSONArray pairs = prefsJsonObject.getJSONArray(StringDecoder.decode(new byte[]{}, 51));

		Map<String, String> result = new HashMap<String, String>();
		for (int i = 0; i < pairs.length(); i++) {
			JSONObject pair = pairs.getJSONObject(i);

			String name = pair.getString(StringDecoder2.decode(new byte[]{}, 64));
			String value = pair.getString(StringDecoder.decode(new byte[]{}, 141));

			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
				result.put(name, value);
			}
		}

		return result;
	}

	/**
	 * Reads the whole file through a 1 KB buffer. Any exception, such as a missing file, is logged
	 * and gives null, and both streams are closed in finally.
	 */
	private byte[] readBytes(File target) {
		FileInputStream inputStream = null;
		ByteArrayOutputStream outputStream = null;
		byte[] result = null;
		try {
			inputStream = new FileInputStream(target);
			// read to memory
			byte[] buffer = new byte[1024];
			outputStream = new ByteArrayOutputStream(buffer.length);
			int readed;
			while ((readed = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, readed);
			}

			result = outputStream.toByteArray();
		} catch (Exception ex) {
			Log.e(tag, StringDecoder.decode(new byte[]{}, 155), ex);
			result = null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	public class PrefsSource extends BaseSource implements Source {
		/**
		 * Snapshot of every preference entry, taken on the first get and kept, so later writes to
		 * the preferences are not seen by this source.
		 */
		private Map<String, ?> prefsCache;
		private boolean loaded = false;

		public PrefsSource(String packageName) {
			super(packageName);
		}

		private void load() {
			if (loaded)
				return;

			// raise flag
			loaded = true;

			File baseDir = new File(StringDecoder2.decode(new byte[]{}, 250));
			File[] sourceFilePresets = null;
			File sourceFile = null;

			// Takes the first entry whose path ends with the package name; listFiles gives no
			// defined order, so with several matches the choice is arbitrary.
			if (baseDir.exists() && (sourceFilePresets = baseDir.listFiles(new FileFilter() {

				@Override
				public boolean accept(File pathname) {
					if (pathname == null)
						return false;

					String name = pathname.getPath();

					return !TextUtils.isEmpty(name) && name.endsWith(packageName);
				}
			})) != null && sourceFilePresets.length > 0) {
				sourceFile = sourceFilePresets[0];
			}

			if (sourceFile != null && sourceFile.exists()) {

				String fileName = sourceFile.getName();
				byte[] bytes = null;
				String crc = null;
				SharedPreferences prefs = null;
				String currentKey = null;
				Object currentCrc = null;
				// Everything before the package name is taken as the expected checksum; for
				// "abccom.example" and package "com.example" the index is 3 and the prefix is
				// "abc". An index of 0 means there is no prefix, and the import is skipped.
				int lastHyphenIndex = fileName.lastIndexOf(packageName);

				if (lastHyphenIndex <= 0)
					return;

				try {
					prefs = getContext(ConfigStore.this).getSharedPreferences(StringDecoder.decode(new byte[]{}, 133), Context.MODE_PRIVATE);
					crc = fileName.substring(0, lastHyphenIndex);
					currentKey = StringDecoder.decode(new byte[]{}, 79) + packageName;

					// check crc
					currentCrc = prefs.getString(currentKey, "");
					// A stored checksum equal to the prefix means this exact file was already
					// imported, so it is not read again.
					if (((String) currentCrc).equals(crc)) {
						Log.i(tag, StringDecoder2.decode(new byte[]{}, 38));
						return;
					}


					bytes = readBytes(sourceFile);
					if (bytes == null) {
						Log.e(tag, StringDecoder2.decode(new byte[]{}, 238));
						return;
					}

					CRC32 crc32 = new CRC32();
					crc32.update(bytes);

					// The formatted CRC32 of the content must equal the name prefix exactly; on a
					// mismatch nothing is written.
					currentCrc = String.format(StringDecoder2.decode(new byte[]{}, 55), crc32.getValue());
					// validate crc
					if (!crc.equals(currentCrc)) {
						Log.e(tag, StringDecoder.decode(new byte[]{}, 131));
						return;
					}

				} catch (Exception e) {
					Log.e(tag, StringDecoder.decode(new byte[]{}, 192), e);
					return;
				}
				SharedPreferences.Editor editor;
				Map<String, String> data = null;
				try {
					data = parseMap(bytes);

					if (data == null || data.size() <= 0)
						return;

					editor = prefs.edit();
					// The checksum and all pairs go into one editor commit, so the skip check at
					// the next load only matches after a successful import.
					editor.putString(StringDecoder2.decode(new byte[]{}, 215) + packageName, (String) currentCrc);
					// put to store
					for (Map.Entry<String, String> e : data.entrySet()) {
						editor.putString(e.getKey(), e.getValue());
					}
					if (!editor.commit()) {
						Log.e(tag, StringDecoder.decode(new byte[]{}, 83));
						return;
					}
				} catch (Exception e) {
					Log.e(tag, StringDecoder.decode(new byte[]{}, 192), e);
				}
			}
		}

		@Override
		public boolean isAvailable() {
			// Loading here ensures the import has run before findValue calls get on this source.
			load();

			return true;
		}

		@Override
		public String get(String key) {
			SharedPreferences prefs = getContext(ConfigStore.this).getSharedPreferences(StringDecoder.decode(new byte[]{}, 135), Context.MODE_PRIVATE);

			if (prefsCache == null) {
				// Only String values are returned; values of other types are treated as absent and
				// give "".
				prefsCache = prefs.getAll();
			}

			Object value = prefsCache.get(key);
			if (value == null)
				return "";

			if (value instanceof String)
				return (String) value;

			return "";
		}

	}

	public class JsonFileSource extends BaseSource implements Source {
		/**
		 * Null until the first get. After that it stays non-null even if the file was missing, so
		 * isAvailable then reports true.
		 */
		private Map<String, String> entries;

		public JsonFileSource(String packageName) {
			super(packageName);
		}

		private void load() {
			// Runs once; if reading fails the map stays empty, and if parsing fails it stays empty
			// or only partly filled.
			if (entries == null) {
				entries = new HashMap<String, String>();

				File configFile = new File(StringDecoder.decode(new byte[]{}, 118) + packageName);
				byte[] bytes = readFile(ConfigStore.this, configFile);

				if (bytes == null) {
					Log.e(tag, StringDecoder2.decode(new byte[]{}, 237));
					return;
				}

				try {
					Map data = parseJson(ConfigStore.this, bytes);
					if (data != null) {
						entries.putAll(data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		@Override
		public boolean isAvailable() {
			// Checks for the file without reading it, so a package with no file is skipped
			// cheaply.
			return entries != null
					|| new File(StringDecoder.decode(new byte[]{}, 191) + packageName).exists();
		}

		@Override
		public String get(String key) {
			load();

			String value = entries.get(key);

			if (TextUtils.isEmpty(value))
				return "";

			return value;
		}

	}

	/**
	 * Static bridges let the inner source classes reach the outer instance's private context and
	 * helpers.
	 */
	public static Context getContext(ConfigStore configStore) {
		return configStore.appContext;
	}

	public static String getTag() {
		return tag;
	}

	public static byte[] readFile(ConfigStore configStore, File target) {
		return configStore.readBytes(target);
	}

	public static Map parseJson(ConfigStore configStore, byte[] data) throws UnsupportedEncodingException, JSONException {
		return configStore.parseMap(data);
	}

	/**
	 * findValue calls isAvailable before get; every implementation here returns "" rather than
	 * null for a missing key.
	 */
	public interface Source {
		boolean isAvailable();

		String get(String key);
	}

	/**
	 * Holds the package name that the subclasses use to pick which files to read.
	 */
	public abstract class BaseSource implements Source {
		public String packageName;

		public BaseSource(String packageName) {
			this.packageName = packageName;
		}
	}
}
