/*
 * Keeps one device id in several stores and reads it back from whichever still holds it. IdSource
 * is the read/write pair, AbstractIdSource adds a per-source lock, PrefsIdSource stores in a named
 * SharedPreferences file, and FileIdSource stores in files under external storage. init builds six
 * sources from the app id and channel. It must run after ContextHolder.context is set, because
 * KeyedPrefsSource derives its name from the package name when built. getAnyId tries three
 * preference stores in a fixed order, saveToAll writes to two stores, and fillInfo copies each
 * source's value into a DeviceIdentity.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.util.CryptoUtil;
import com.vivo.mobilead.antifraud.util.StringCodec;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class DeviceIdStore {

    /**
     * The read/write pair every store implements. The AbstractIdSource implementations return an
     * empty string on failure rather than throwing.
     */
    public interface IdSource {
        String read();

        void write(String value);
    }

    private static String defaultId = "";

    /**
     * All six sources stay null until init. While they are null, getFileId, getKeyedId and
     * getAnyId return an empty string.
     */
    private IdSource encryptedSource;
    private IdSource keyedSource;
    private IdSource prefsSource;
    private IdSource singleFileSource;
    private IdSource packageKeyedSource;
    private IdSource externalFileSource;

    private static DeviceIdStore instance;

    private DeviceIdStore() {
    }

    /**
     * Creates the single store on the first call; the inner check inside the synchronized block
     * keeps a second thread from creating another.
     */
    public static DeviceIdStore getInstance() {
        if (instance == null) {
            synchronized (DeviceIdStore.class) {
                if (instance == null) {
                    instance = new DeviceIdStore();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces every source on each call. If a constructor throws, the sources built before it are
     * kept, and the later ones keep their previous values (null on the first call).
     */
    public synchronized void init(String appId, String channel) {
        try {
            keyedSource = new KeyedPrefsSource(channel);
            encryptedSource = new EncryptedFileSource(channel, appId);
            prefsSource = new SystemPrefsSource();
            singleFileSource = new SingleFileSource();
            packageKeyedSource = new PackageKeyedSource();
            externalFileSource = new ExternalFileSource(appId);
        } catch (Exception e) {
        }
    }

    public synchronized String getFileId() {
        if (encryptedSource == null) {
            return "";
        }

        return encryptedSource.read();
    }

    public synchronized String getKeyedId() {
        if (keyedSource == null) {
            return "";
        }

        return keyedSource.read();
    }

    /**
     * Tries the keyed, package-keyed and system preference stores in that order and returns the
     * first non-empty value. An id in the keyed store therefore hides any different id saved
     * elsewhere, and file sources are not consulted here.
     */
    public synchronized String getAnyId() {
        List<IdSource> list = new ArrayList<>();
        if (keyedSource != null) {
            list.add(keyedSource);
        }

        if (packageKeyedSource != null) {
            list.add(packageKeyedSource);
        }

        if (prefsSource != null) {
            list.add(prefsSource);
        }
        for (IdSource source : list) {
            String id = source.read();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return "";
    }

    public String getOaid() {
        return com.vivo.mobilead.identifier.msa.IdentifierManager.getInstance().getOaid();
    }

    public String getVaid() {
        return com.vivo.mobilead.identifier.msa.IdentifierManager.getInstance().getVaid();
    }

    /** The app-scoped id: the device id this manager keeps. */
    public String getAaid() {
        // Same result as getAnyId, so it follows the same store order.
        return getAnyId();
    }

    /**
     * Fills the identity with each store's own value, so disagreements between stores stay
     * visible, then with the merged getAnyId result. It reads the sources directly, so init must
     * have run first.
     */
    public final void fillInfo(DeviceIdentity callback) {
        callback.setKeyedId(keyedSource.read());
        callback.setFileId(encryptedSource.read());
        callback.setPrefsId(prefsSource.read());
        callback.setSingleFileId(singleFileSource.read());
        callback.setPackageKeyedId(packageKeyedSource.read());
        callback.setExternalFileId(externalFileSource.read());
        callback.setAnyId(getAnyId());
    }

    /**
     * Writes only to the keyed preferences and the encrypted files. getAnyId later finds the id
     * through the keyed store, which it reads first.
     */
    public final void saveToAll(String id) {
        if (keyedSource != null) keyedSource.write(id);
        if (encryptedSource != null) encryptedSource.write(id);
    }

    /**
     * Same search as getAnyId's loop, except that a source that throws is skipped instead of
     * ending the search.
     */
    private static String firstNonEmpty(List<IdSource> sources) {
        for (IdSource source : sources) {
            try {
                String id = source.read();

                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                return id;
            } catch (Throwable e) {
            }
        }
        return "";
    }

    /**
     * Each source owns a fair read-write lock. Reads wait at most 50 ms and then return an empty
     * string, so a read during a long write yields no id instead of blocking. Writes wait as long
     * as needed.
     */
    public abstract static class AbstractIdSource implements IdSource {

        @Override
        public final String read() {
            try {
                // An interrupt while waiting lands in the catch and also gives an empty string.
                if (lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        return readRaw();
                    } finally {
                        lock.readLock().unlock();
                    }
                }
            } catch (Exception e) {
            }
            return "";
        }

        @Override
        public void write(String value) {
            // Empty values are dropped before locking, so a write can never clear a stored id.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            try {
                lock.writeLock().lock();
                writeRaw(value);
            } catch (Exception e) {
            } finally {
                lock.writeLock().unlock();
            }
        }

        public abstract void writeRaw(String value);

        public abstract String readRaw();

        private ReadWriteLock lock = new ReentrantReadWriteLock(true);
    }

    /**
     * Stores the id as one string in a private SharedPreferences file; subclasses supply the file
     * name and the key. A missing name, key or context makes reads give null and writes do
     * nothing. A key never written reads as an empty string.
     */
    public abstract static class PrefsIdSource extends AbstractIdSource {

        public abstract String getPrefName();

        public abstract String getKey();

        @Override
        public String readRaw() {
            try {
                String prefsFile = getPrefName();
                String key = getKey();
                if (TextUtils.isEmpty(prefsFile) || TextUtils.isEmpty(key)) {
                    return null;
                }
                SharedPreferences prefs = getPrefs(prefsFile);
                if (prefs == null) {
                    return null;
                }
                return prefs.getString(key, "");
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public final void writeRaw(String value) {
            try {
                String prefsFile = getPrefName();

                String key = getKey();
                if (TextUtils.isEmpty(prefsFile) || TextUtils.isEmpty(key)) {
                    return;
                }
                SharedPreferences prefs = getPrefs(prefsFile);
                if (prefs == null) {
                    return;
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);
                // apply updates the in-memory copy at once and writes to disk in the background,
                // so a read right after already sees the new value.
                editor.apply();
            } catch (Exception e) {
            }
        }

        private static SharedPreferences getPrefs(String filename) {
            Context context = ContextHolder.context;
            if (context == null) return null;
            return context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        }
    }

    /**
     * Keeps the id in files under the external storage root, one per entry of getPaths. The first
     * existing path supplies a read, and a write creates each missing path while leaving existing
     * files untouched.
     */
    public abstract static class FileIdSource extends AbstractIdSource {

        public abstract List<String> getPaths();

        @Override
        public String readRaw() {
            try {
                byte[] encoded = new byte[]{56, 112, 122, 52, 105, 117, 87, 77, 54, 77, 97, 50, 48, 54, 72, 77,
                        112, 100, 97, 108, 122, 75, 80, 78, 52, 55, 72, 48, 116, 102, 71, 117, 54, 55, 80, 110,
                        111, 118, 67, 43, 47, 55, 80, 115, 118, 43, 117, 107, 57, 114, 102, 119, 116, 81, 61, 61, 10};
                // If CryptoUtil.isValid rejects the check value, the read stops with null before
                // any file is touched.
                if (!CryptoUtil.isValid(StringDecoder2.decode(encoded, 147))) {
                    return null;
                }

                // When the media's disabled keys contain this item, the store reads as an empty
                // string.
                Set<String> set = VivoAntiFraud.option.getDisabledKeys();
                if (set != null && set.contains(StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 125)))) {
                    return "";
                }

                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return null;
                }

                String root = getExternalRoot();
                // Paths are tried in list order. A file that exists but fails to read is skipped,
                // and the next path is tried.
                for (String path : paths) {
                    File file = new File(root + File.separator + path);
                    try {
                        if (file.exists()) {
                            return CryptoUtil.readFile(file);
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }

            // Reached when no path held a file; the result is then an empty string, not null.
            return "";
        }

        @Override
        public final void writeRaw(String value) {
            try {
                // Writes pass the same two gates as reads, a validity check and the media's
                // disabled keys, before any path is created.
                if (!CryptoUtil.isValid(StringDecoder.decode(new byte[]{}, 250))) {
                    return;
                }

                Set<String> set = VivoAntiFraud.option.getDisabledKeys();
                if (set != null && set.contains(StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 200)))) {
                    return;
                }

                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return;
                }

                String root = getExternalRoot();
                for (String path : paths) {
                    File file = new File(root + File.separator + path);
                    // A failure on one path moves on to the next one
                    try {
                        // Existing files are never overwritten, so the first id written to a path
                        // stays there even if a different id is saved later.
                        if (file.exists()) {
                            continue;
                        }
                        file.getParentFile().mkdirs();

                        String tmpPath = file.getPath() + StringDecoder.decode(new byte[]{}, 17);
                        File tmp = new File(tmpPath);
                        // write already drops empty values; this check also covers a direct
                        // writeRaw call, and the throw skips only this path.
                        if (StringCodec.isEmpty(value)) {
                            throw new IOException(StringDecoder2.decode(new byte[]{88, 68, 86, 90, 80, 66, 120,
                                    122, 65, 83, 70, 68, 79, 107, 52, 114, 87, 72, 103, 100, 99, 65, 66, 48, 68, 81,
                                    61, 61, 10}, 58));
                        }

                        // Write to a temporary file first, then move it into place
                        FileWriter writer = null;
                        try {
                            writer = new FileWriter(tmp);
                            writer.write(value);
                        } finally {
                            if (null != writer) {
                                writer.close();
                            }
                        }
                        tmp.renameTo(file);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * Uses the shared external storage root. Access there depends on the app's storage
         * permissions, and a failure surfaces in the callers' catch blocks.
         */
        private static String getExternalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }

    /**
     * Stores text built from the channel, a separator and the id, passed through
     * CryptoUtil.encryptBytes, in files named by a suffix plus the app id. Reads are not
     * overridden, so they return what CryptoUtil.readFile gives for the file.
     */
    public static final class EncryptedFileSource extends FileIdSource {

        private String fileName;
        private List<String> paths;

        private final static String suffix;
        private final static String[] dirs;

        static {
            suffix = StringCodec.decodeString(StringDecoder2.decode(new byte[]{}, 1));
            dirs = new String[]{};
        }

        /**
         * fileName keeps the channel for the content written, while the file on disk is named by
         * suffix plus appId.
         */
        public EncryptedFileSource(String channel, String appId) {
            fileName = channel;

            String postfix = suffix + appId;

            paths = new ArrayList<>();
            for (int i = 0; i < Math.min(4, dirs.length); i++) { // the folder names are lost strings
                paths.add(dirs[i] + File.separator + postfix);
            }
        }

        @Override
        public final List<String> getPaths() {
            return paths;
        }

        @Override
        public final void write(String value) {
            try {
                String content = CryptoUtil.encryptBytes((fileName + StringDecoder.decode(new byte[]{}, 131)
                        + value).getBytes());
                // super.write skips empty input and takes the lock, so writeRaw receives the
                // transformed text rather than the raw id. An IOException while transforming drops
                // the write.
                super.write(content);
            } catch (IOException e) {
            }
        }
    }

    /**
     * One fixed path under the external root; reads and writes go through FileIdSource unchanged.
     */
    public static final class SingleFileSource extends FileIdSource {

        private List<String> paths;

        private final static String path;

        static {
            path = StringCodec.decodeString(StringDecoder2.decode(new byte[]{}, 99));
        }

        public SingleFileSource() {
            paths = new ArrayList<>();
            paths.add(path);
        }

        @Override
        public final List<String> getPaths() {
            return paths;
        }
    }

    /**
     * Uses one string as both the preference file name and the key: CryptoUtil.encryptString of
     * the package name plus a suffix. It is recomputed on each call, so it follows
     * ContextHolder.context, and reads pass the stored text to SMSDK.xx6 with that string.
     */
    public static final class PackageKeyedSource extends PrefsIdSource {
        private final static String suffix;

        static {
            suffix = StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 182));
        }

        @Override
        public final String getPrefName() {
            Context ctx = ContextHolder.context;
            // Without a context the name is null, so reads give an empty string and writes do
            // nothing.
            if (ctx == null) return null;
            return CryptoUtil.encryptString(ctx.getPackageName() + suffix);
        }

        @Override
        public final String getKey() {
            return getPrefName();
        }

        @Override
        public final String readRaw() {
            String content = super.readRaw();
            if (TextUtils.isEmpty(content)) {
                return "";
            }
            return SMSDK.xx6(content, getPrefName());
        }
    }

    /**
     * A fixed preference file and key; the id is read and written unchanged.
     */
    public static final class SystemPrefsSource extends PrefsIdSource {

        @Override
        public final String getPrefName() {
            return StringCodec.decodeString(StringDecoder2.decode(new byte[]{}, 55));
        }

        @Override
        public final String getKey() {
            return StringCodec.decodeString(StringDecoder2.decode(new byte[]{}, 59));
        }
    }

    /**
     * Looks for suffix plus app id in each of the five dirs entries, in order, and passes the text
     * found to SMSDK.xx6 with that file name.
     */
    public static final class ExternalFileSource extends FileIdSource {
        private String fileName;
        private List<String> paths;

        private final static String suffix;
        private final static String[] dirs;

        static {
            suffix = StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 168));
            dirs = new String[]{"",
                    StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 52)),
                    StringCodec.decodeString(StringDecoder2.decode(new byte[]{}, 196)),
                    StringCodec.decodeString(StringDecoder2.decode(new byte[]{}, 229)),
                    StringCodec.decodeString(StringDecoder2.decode(new byte[]{}, 13))};
        }

        public ExternalFileSource(String appId) {
            // The same file name is used in every folder, so a write creates up to five copies of
            // the id.
            fileName = suffix + appId;

            paths = new ArrayList<>();
            for (String dir : dirs) {
                paths.add(dir + File.separator + fileName);
            }
        }

        @Override
        public final List<String> getPaths() {
            return paths;
        }

        @Override
        public final String readRaw() {
            String content = super.readRaw();
            if (TextUtils.isEmpty(content)) {
                return "";
            }
            return SMSDK.xx6(content, fileName);
        }
    }

    /**
     * Name and key are the same string, built once from the channel and the package name through
     * CryptoUtil.encryptString. If the context was not yet set, or building it fails, value stays
     * null, so reads give null and writes do nothing.
     */
    public static final class KeyedPrefsSource extends PrefsIdSource {
        private String value;

        public KeyedPrefsSource(String channel) {
            Context ctx = ContextHolder.context;
            if (ctx == null) return;
            try {
                value = CryptoUtil.encryptString(channel + StringDecoder2.decode(new byte[]{}, 139)
                        + ctx.getPackageName());
            } catch (Exception e) {
            }
        }

        @Override
        public final String getPrefName() {
            return value;
        }

        @Override
        public final String getKey() {
            return value;
        }
    }

    /**
     * A fixed preference file and key, read and written unchanged; init does not create one.
     */
    public static final class DefaultPrefsSource extends PrefsIdSource {
        private static final String prefName;
        private static final String key;

        static {
            prefName = StringCodec.decodeString(StringDecoder2.decode(new byte[]{}, 73));
            key = StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 193));
        }

        @Override
        public final String getPrefName() {
            return prefName;
        }

        @Override
        public final String getKey() {
            return key;
        }
    }
}
