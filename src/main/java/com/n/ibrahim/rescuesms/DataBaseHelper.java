/*
 * Creates and versions the SQLite file that holds saved phone numbers in one table, with an
 * integer primary key id and a text number column. When the version constant rises, the upgrade
 * drops the table and recreates it, so stored numbers are lost.
 */
package com.n.ibrahim.rescuesms;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

    static final String DATABASE_NAME = "number.db";
    static final int DATABASE_VERSION = 1;
    static final String TABLE_NAME = "NUMBERTABLE";
    static final String COL_ID = "id";
    static final String COL_NUMBER = "number";
    static final String COL_MESSEGE = "msg";

    /**
     * An integer primary key lets SQLite assign the id on insert, so inserts only supply the
     * number.
     */
    static final String CREATE_TABLE = " create table "+ TABLE_NAME+" ( "+COL_ID+" integer primary key , "+COL_NUMBER+" text " +");";
    public  DataBaseHelper(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL(" DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(sqLiteDatabase);
    }
}
