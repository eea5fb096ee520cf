// Stand-in for AsyncStorage's native side: the key/value table that its JS side writes.
package com.reactnativecommunity.asyncstorage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class ReactDatabaseSupplier private constructor(context: Context) :
    SQLiteOpenHelper(context, "AsyncStorage", null, 1) {

    /**
     * AsyncStorage itself names its database RKStorage and this table catalystLocalStorage; the
     * key and value columns match.
     */
    override fun onCreate(db: SQLiteDatabase) =
        db.execSQL("CREATE TABLE storage (key TEXT PRIMARY KEY, value TEXT NOT NULL)")

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        private var instance: ReactDatabaseSupplier? = null

        @JvmStatic @Synchronized
        fun getInstance(context: Context) =
            instance ?: ReactDatabaseSupplier(context.applicationContext).also { instance = it }
    }
}

object AsyncLocalStorageUtil {
    @JvmStatic
    fun getItemImpl(db: SQLiteDatabase, key: String): String? =
        db.rawQuery("SELECT value FROM storage WHERE key = ?", arrayOf(key))
            .use { if (it.moveToFirst()) it.getString(0) else null }
}
