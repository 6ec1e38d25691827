package app.util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
| 数据库回调接口，监听数据库创建、打开和升级等生命周期事件
*/
interface DatabaseCallback {
    /**
     * 传入数据库帮助类时调用
     */
    void onOpen(SQLiteOpenHelper helper);

    /**
     * 当数据库创建后调用
     * 参数：db：当前数据库
     */
    void onCreate(SQLiteDatabase db);

    /**
     * 当数据库升级时调用
     * 参数：db：当前数据库，oldVersion：数据库旧版本号，newVersion：数据库的新版本号
     */
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
