/*
 * SQLiteOpenHelper whose database name, version and table schema all come from
 * EmuserInfoConstants. The table is created the first time the database is opened.
 */
package com.jalmetec.mycommunity.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 功能：聊天室成员信息数据库<br/>
 */

public class EmuserInfoOpenHelper extends SQLiteOpenHelper {

    public EmuserInfoOpenHelper(Context context) {
        super(context, EmuserInfoConstants.DB_NAME, null, EmuserInfoConstants.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(EmuserInfoConstants.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
