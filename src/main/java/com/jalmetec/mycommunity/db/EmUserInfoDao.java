/*
 * Stores and looks up a chat member's nickname and photo by emuserid in a local SQLite table,
 * using the names defined in EmuserInfoConstants. Each method gets its database from the helper
 * built in the constructor. add inserts a new row, update rewrites nickname and photo on rows
 * whose id matches, and queryInfo reads them back into a ChatRoomMemberInfo. add does not look for
 * an existing row, so calling it twice with one id stores two rows.
 */
package com.jalmetec.mycommunity.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalmetec.mycommunity.bean.ChatRoomMemberInfo;

/**
 * 功能：数据库操作<br/>
 */

public class EmUserInfoDao {
    private EmuserInfoOpenHelper emuserInfoOpenHelper;

    public EmUserInfoDao(Context context) {
        super();
        emuserInfoOpenHelper = new EmuserInfoOpenHelper(context);
    }

    public boolean add(String emuserid, String nickname, String photo) {
        SQLiteDatabase database = emuserInfoOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EmuserInfoConstants.EMUSERID, emuserid);
        values.put(EmuserInfoConstants.NICKNAME, nickname);
        values.put(EmuserInfoConstants.PHOTO, photo);
        // insert returns the new row id, or -1 when it fails, and -1 becomes the false result.
        long i = database.insert(EmuserInfoConstants.TABLE_NAME, null, values);
        return i != -1;
    }

    public boolean update(String emuserid, String nickname, String photoUrl) {
        SQLiteDatabase database = emuserInfoOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EmuserInfoConstants.NICKNAME, nickname);
        values.put(EmuserInfoConstants.PHOTO, photoUrl);
        // The id is passed as a bound argument. update returns the count of changed rows, so false
        // means no row had that id and nothing was written.
        int i = database.update(EmuserInfoConstants.TABLE_NAME, values, EmuserInfoConstants.EMUSERID + "=?",
                new String[]{emuserid});
        return i != 0;
    }

    public ChatRoomMemberInfo queryInfo(String emuserid) {
        SQLiteDatabase database = emuserInfoOpenHelper.getReadableDatabase();
        // Only nickname and photo are selected, in that order, so column index 0 is the nickname
        // and index 1 is the photo below.
        Cursor cursor = database.query(EmuserInfoConstants.TABLE_NAME, new String[]{
                        EmuserInfoConstants.NICKNAME, EmuserInfoConstants.PHOTO},
                EmuserInfoConstants.EMUSERID + "=?", new String[]{emuserid}, null, null, null);
        // Stays null when no row matches, so callers get null for an unknown id.
        ChatRoomMemberInfo chatRoomMemberInfo=null;
        if (cursor.getCount() != 0) {
            String nickname = null;
            String photo = null;
            // If several rows share the id, each pass overwrites the values, so the last row
            // returned wins.
            while (cursor.moveToNext()) {
                nickname = cursor.getString(0);
                photo = cursor.getString(1);
            }
            chatRoomMemberInfo=new ChatRoomMemberInfo(nickname,
                    photo);
            cursor.close();
            database.close();
        } else {
            cursor.close();
        }
        return chatRoomMemberInfo;
    }

}
