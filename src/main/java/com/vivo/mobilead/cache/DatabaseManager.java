/*
 * Keeps a local SQLite cache of ad records and performs insert, flag update and delete work one
 * task at a time on a single background HandlerThread. init must run first, because it creates the
 * helper and the handler; before that, every write call returns without doing anything. Each task
 * takes the shared database through openDatabase and always gives it back in a finally block. A
 * reference count opens the writable database on the first open and closes it when the count
 * returns to zero. Rows are matched by the value an item carries as its expire time, which
 * insertRecord sets to the new row id.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.atomic.AtomicInteger;

import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2;

public class DatabaseManager {
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a half-built
     * instance to another thread.
     */
    private static volatile DatabaseManager instance;
    /**
     * Counts how many opens have not yet been released; the database stays open while this is
     * above zero.
     */
    private AtomicInteger refCount = new AtomicInteger();
    /**
     * Posts work to the looper of thread; it stays null until init runs, which makes every write
     * call return without doing anything.
     */
    private Handler handler;
    private HandlerThread thread;
    private DatabaseHelper dbHelper;

    /**
     * Shared handle, set on the first open and cleared after the last release.
     */
    private SQLiteDatabase database;

    /**
     * Every successful call must be paired with releaseDatabase, or the count never drops and the
     * database is never closed.
     */
    public static SQLiteDatabase getDatabase(DatabaseManager databaseManager) {
        return databaseManager.openDatabase();
    }

    public static void releaseDatabase(DatabaseManager databaseManager) {
        databaseManager.closeIfUnused();
    }

    /**
     * Copies each field of the item into a new ContentValues under a column name returned by the
     * helper call; a null boxed getter result is stored as an explicit null.
     */
    private ContentValues buildValues(AdCacheItem adCacheItem) {
        ContentValues cv = new ContentValues();
        String key = adCacheItem.getKey();
        cv.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 250), key);
        Integer status = adCacheItem.getStatus();
        cv.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 81), status);
        Long createTime = adCacheItem.getCreateTime();
        cv.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 39), createTime);
        Integer flag = adCacheItem.getFlag();
        cv.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 146), flag);
        String value = adCacheItem.getValue();
        cv.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 157), value);
        String adUrl = adCacheItem.getAdUrl();
        cv.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 74), adUrl);
        String icon = adCacheItem.getImageUrl();
        cv.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 84), icon);
        Integer sequence = adCacheItem.getSequence();
        cv.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 166), sequence);
        Integer count = adCacheItem.getCount();
        cv.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 112), count);
        // The click URL is added only when it is non-empty, so for a null or empty URL that column
        // is left out of the insert entirely.
        if (!TextUtils.isEmpty(adCacheItem.getClickUrl())) {
            String clickUrl = adCacheItem.getClickUrl();
            cv.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 149), clickUrl);
        }
        return cv;
    }

    /**
     * 更改缓存的flag
     * */
    public void updateRecord(final AdCacheItem adCacheItem) {
        // Without init there is no thread, so the call returns quietly instead of failing.
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The null check runs on the worker thread, so a null item still costs a posted
                // task but touches no data.
                if (adCacheItem == null) {
                    return;
                }
                try {
                    LogUtil.logDebug(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 80),
                            u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 47)
                            + adCacheItem.getKey() + u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 6)
                            + adCacheItem.getValue() + u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 199)
                            + adCacheItem.getExpireTime() + u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 173)
                            + adCacheItem.getFlag());
                    // Returns null if the helper is missing; the update call would then throw, and
                    // the catch below would log the failure.
                    SQLiteDatabase db = getDatabase(DatabaseManager.this);
                    int record = 0;
                    ContentValues values = new ContentValues();
                    values.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 183), adCacheItem.getFlag());
                    // The where clause is the helper's text with the item's expire time appended,
                    // and there are no bind arguments. For an item whose expire time is 42, the
                    // clause ends in 42, and the update changes only the flag column of matching
                    // rows.
                    record = db.update(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 205), values,
                            u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 27)
                                    + adCacheItem.getExpireTime(), null);
                    LogUtil.logDebug(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 77),
                            u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 143)
                            + adCacheItem.getExpireTime()
                            + u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 128) + (record > 0));
                } catch (Exception e) {
                    LogUtil.logError(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 169),
                            u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 48) + e);
                } finally {
                    // Runs even after a failure, so each open in this task is balanced by exactly
                    // one release.
                    releaseDatabase(DatabaseManager.this);
                }
            }
        });
    }

    /**
     * 删除缓存
     * */
    public void deleteRecord(final AdCacheItem adCacheItem) {
        if (handler == null) {
            return;
        }
        // Delete tasks run on the same thread as inserts and updates, so they execute in the order
        // they were posted.
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (adCacheItem == null) {
                    return;
                }
                SQLiteDatabase db = null;
                try {
                    LogUtil.logDebug(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 95),
                            u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 29)
                            + adCacheItem.getKey() + u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 38)
                            + adCacheItem.getValue() + u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 212)
                            + adCacheItem.getExpireTime() + u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 104)
                            + adCacheItem.getFlag());
                    db = getDatabase(DatabaseManager.this);
                    int record = 0;
                    ContentValues values = new ContentValues();
                    values.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 189), Integer.valueOf(2));
                    // Uses the same appended expire-time clause as the update. The ContentValues
                    // built just above are not passed here, so the delete depends only on the
                    // clause.
                    record = db.delete(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 254),
                            u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 3) + adCacheItem.getExpireTime(), null);
                    LogUtil.logDebug(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 48),
                            u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 10)
                            + adCacheItem.getExpireTime()
                            + u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 33)
                            + (record > 0));
                } catch (Exception e) {
                    LogUtil.logError(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 156),
                            u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 48) + e);
                } finally {
                    releaseDatabase(DatabaseManager.this);
                }
            }
        });
    }

    /**
     * 插入新的缓存数据
     * */
    public void insertRecord(final AdCacheItem adCacheItem) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The timestamp is logged before the null check, so it is also recorded for a null
                // item.
                String ttt = u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 166) + System.currentTimeMillis();
                LogUtil.logVerbose(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 118), ttt);
                if (adCacheItem == null) {
                    return;
                }
                try {
                    LogUtil.logVerbose(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 102),
                            u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 249)
                            + adCacheItem.getKey() + u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 173)
                            + adCacheItem.getValue() + u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 248)
                            + adCacheItem.getClickUrl());
                    SQLiteDatabase db = getDatabase(DatabaseManager.this);
                    // insert returns the new row id, or -1 when the row could not be written,
                    // instead of throwing.
                    long rowId = db.insert(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 35), null,
                            toContentValues(DatabaseManager.this, adCacheItem));
                    // The row id becomes the item's expire time, and that is the value update and
                    // delete append to their where clause. An item therefore needs to pass through
                    // insert, or carry the same value, before those calls can match its row; a
                    // failed insert leaves -1.
                    adCacheItem.setExpireTime(rowId);
                    LogUtil.logVerbose(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 83),
                            u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 61)
                            + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.logError(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 176),
                            u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 59) + e);
                } finally {
                    releaseDatabase(DatabaseManager.this);
                }
            }
        });
    }

    /**
     * Static bridge to the private builder, used by the insert task.
     */
    public static ContentValues toContentValues(DatabaseManager databaseManager, AdCacheItem adCacheItem) {
        return databaseManager.buildValues(adCacheItem);
    }

    /**
     * Lazy, thread-safe singleton: the outer check avoids locking once the instance exists, and
     * the inner check stops two threads from both creating one.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized together with closeIfUnused, so the count change and the open or close of the
     * handle happen as one step.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (dbHelper == null) {
            LogUtil.logVerbose(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 100),
                    u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 247));
            // Returns null, without touching the count, when init has not run.
            return null;
        }
        // Only the transition from 0 to 1 opens the database; later callers reuse the handle until
        // every one of them has released it.
        if (refCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Each call creates a fresh helper and a new started thread and overwrites the existing
     * fields.
     */
    public synchronized void init(Context context) {
        // The application context is used so the helper does not keep a shorter-lived context,
        // such as an activity, reachable.
        dbHelper = new DatabaseHelper(context.getApplicationContext());
        thread = new HandlerThread(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 215));
        // The thread must be started before getLooper, because getLooper returns null for a thread
        // that has not started.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Counterpart of openDatabase: it drops one reference and closes the database when none
     * remain.
     */
    private synchronized void closeIfUnused() {
        if (dbHelper == null) {
            LogUtil.logVerbose(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 98),
                    u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 0));
            return;
        }
        // A null handle means nothing is open, so the count is left unchanged.
        if (database == null) {
            LogUtil.logVerbose(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 227),
                    u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 203));
            return;
        }
        try {
            // Only when the count reaches 0 is the database closed and the field cleared, so the
            // next open reopens it. Any exception here is swallowed, so a release in a finally
            // block never throws.
            if (refCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {
        }
    }

}
