/*
 * Names the SQLite database, its version, the single info table and its columns, and builds the
 * create statement from those same constants so the schema matches the DAO's queries.
 */
package com.jalmetec.mycommunity.db;

/**
 * 功能：数据库表、列<br/>
 */

public interface EmuserInfoConstants {
    //列名
    public static final String ID="_id";
    public static final String EMUSERID="emuserid";
    public static final String NICKNAME="nickname";
    public static final String PHOTO="photo";

    //表名
    public static final String TABLE_NAME="info";

    public static final String DB_NAME="emuserInfo.db";

    public static final int DB_VERSION=1;

    /**
     * Only _id is a key; emuserid has no unique constraint.
     */
    public static final String CREATE_TABLE_SQL ="create table " +TABLE_NAME+
            "(" +
            ID+" integer primary key autoincrement," +
            EMUSERID+" varchar(100)," +
            NICKNAME+" varchar(15)," +
            PHOTO+" varchar(100))";
}
