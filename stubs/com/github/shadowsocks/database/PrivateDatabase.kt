// Stand-in for the shadowsocks profile database: profiles stored in SQLite in the app's databases.
package com.github.shadowsocks.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.github.shadowsocks.Core

object PrivateDatabase {
    private class Helper : SQLiteOpenHelper(Core.app, "profile.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) = db.execSQL(
            "CREATE TABLE Profile (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, host TEXT NOT NULL, " +
                "remotePort INTEGER NOT NULL, password TEXT NOT NULL, method TEXT NOT NULL, userOrder INTEGER NOT NULL)")

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    /**
     * Unlike the library's Room-generated ProfileDao, which also lists, updates and deletes
     * profiles, this one has only nextOrder, create and get.
     */
    class ProfileDao {
        fun nextOrder(): Long? = Helper().use { helper ->
            helper.readableDatabase.rawQuery("SELECT MAX(userOrder) + 1 FROM Profile", null).use {
                if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else null
            }
        }

        fun create(profile: Profile): Long = Helper().use {
            it.writableDatabase.insertOrThrow("Profile", null, ContentValues().apply {
                put("name", profile.name)
                put("host", profile.host)
                put("remotePort", profile.remotePort)
                put("password", profile.password)
                put("method", profile.method)
                put("userOrder", profile.userOrder)
            })
        }

        fun get(id: Long): Profile? = Helper().use { helper ->
            helper.readableDatabase.rawQuery(
                "SELECT id, name, host, remotePort, password, method, userOrder FROM Profile WHERE id = ?",
                arrayOf(id.toString())).use {
                if (!it.moveToFirst()) null
                else Profile(it.getLong(0), it.getString(1), it.getString(2), it.getInt(3), it.getString(4),
                    it.getString(5), it.getLong(6))
            }
        }
    }

    val profileDao = ProfileDao()
}
