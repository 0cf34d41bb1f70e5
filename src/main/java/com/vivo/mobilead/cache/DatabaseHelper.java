/*
 * Manages a SQLite database through the platform's open-helper lifecycle. The constructors chain
 * down to a fixed schema version of 4 and a null cursor factory. The framework calls onCreate when
 * the database file is first opened. A version change in either direction runs the drop step and
 * then onCreate, so stored rows are discarded rather than migrated. SQL is built from decoded
 * string pieces around a table name, and failures are logged through LogUtil rather than rethrown,
 * so opening the database continues even when a statement fails.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * 数据库操作帮助类
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * 初始化DatabaseHelper
     *
     * @param context Context
     */
    public DatabaseHelper(Context context) {
        // Passing the application context keeps the helper from holding a shorter-lived context
        // such as an Activity.
        this(context.getApplicationContext(), StringDecoder2.decode(new byte[]{}, 82));
    }

    /**
     * 初始化
     *
     * @param context Context
     * @param name    数据库名称
     */
    public DatabaseHelper(Context context, String name) {
        // Version 4 is compared with the version stored in the database file. Raising it makes the
        // framework call onUpgrade on existing databases, and lowering it makes the framework call
        // onDowngrade.
        this(context, name, 4);
    }

    /**
     * 初始化
     *
     * @param context Context
     * @param name    数据库名称
     * @param version 版本
     */
    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    /**
     * 初始化
     *
     * @param context Context
     * @param name    数据库名称
     * @param factory DB Cursor 对象工厂
     * @param version 版本
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 生成建表SQL
     *
     * @param tableName 表名称
     * @return 生成的SQL语句
     */
    private String buildCreateSql(String tableName)
    {
        // The fragments are concatenated in this fixed order after the table name into one
        // statement for execSQL, so reordering or removing any append changes the SQL text.
        StringBuilder sbSql = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, 152))
                .append(tableName)
                .append(StringDecoder2.decode(new byte[]{}, 106))
                .append(StringDecoder2.decode(new byte[]{}, 17))
                .append(StringDecoder2.decode(new byte[]{}, 2))
                .append(StringDecoder.decode(new byte[]{}, 29))
                .append(StringDecoder.decode(new byte[]{}, 235))
                .append(StringDecoder2.decode(new byte[]{}, 70))
                .append(StringDecoder2.decode(new byte[]{}, 206))
                .append(StringDecoder.decode(new byte[]{}, 251))
                .append(StringDecoder.decode(new byte[]{}, 73))
                .append(StringDecoder.decode(new byte[]{}, 179))
                .append(StringDecoder2.decode(new byte[]{}, 132))
                .append(StringDecoder.decode(new byte[]{}, 211))
                .append(StringDecoder.decode(new byte[]{}, 129))
                .append(StringDecoder.decode(new byte[]{}, 151))
                .append(StringDecoder2.decode(new byte[]{}, 76))
                .append(StringDecoder.decode(new byte[]{}, 43))
                .append(StringDecoder.decode(new byte[]{}, 199))
                .append(StringDecoder.decode(new byte[]{}, 91))
                .append(StringDecoder2.decode(new byte[]{}, 53))
                .append(StringDecoder2.decode(new byte[]{}, 195))
                .append(StringDecoder2.decode(new byte[]{}, 42))
                .append(StringDecoder.decode(new byte[]{}, 201))
                .append(StringDecoder.decode(new byte[]{}, 199));
        return sbSql.toString();
    }

    /**
     * 生成删除表的SQL语句
     *
     * @param tableName 表名称
     * @return 生成的SQL语句
     */
    private String buildDropSql(String tableName) {
        return StringDecoder.decode(new byte[]{}, 62) + tableName;
    }

    /**
     * 创建表
     *
     * @param db 要创建表的数据库
     */
    private void createTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildCreateSql(StringDecoder.decode(new byte[]{}, 3)));
        } catch (Exception e) {
            // Only the exception message is logged and nothing is rethrown, so onCreate returns
            // normally and the open continues even if the statement failed.
            LogUtil.logError(StringDecoder2.decode(new byte[]{}, 118), StringDecoder2.decode(new byte[]{}, 191) + e.getMessage());
        }
    }

    /**
     * 删除表
     *
     * @param db 要删除表的数据库
     */
    private void dropTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildDropSql(StringDecoder2.decode(new byte[]{}, 242)));
        } catch (Exception e) {
            // A failed drop is logged the same way, and onUpgrade or onDowngrade still goes on to
            // call onCreate.
            LogUtil.logError(StringDecoder.decode(new byte[]{}, 170), StringDecoder2.decode(new byte[]{}, 191) + e.getMessage());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Exception e) {
            LogUtil.logError(StringDecoder2.decode(new byte[]{}, 184), StringDecoder2.decode(new byte[]{}, 32) + e);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: the stored version is 5 and this helper is at 4, so newVersion 4 < oldVersion 5
        // and existing data is dropped before onCreate runs.
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: the stored version is 3 and the helper is at 4, so 4 > 3 and the drop plus
        // recreate runs with no row migration.
        if (newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }
}
