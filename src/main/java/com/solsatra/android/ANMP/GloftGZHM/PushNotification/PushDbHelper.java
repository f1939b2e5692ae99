/*
 * Creates and versions the SQLite file "PN.db" that MessageStore reads and writes. It defines a
 * Message table with an autoincrement key and six required text columns, and an Endpoint table
 * with a plain integer key and two required text columns.
 */
package com.solsatra.android.ANMP.GloftGZHM.PushNotification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PushDbHelper extends SQLiteOpenHelper
{

    public PushDbHelper(Context context)
    {
        super(context, "PN.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database)
    {
        database.execSQL("create table Message(_id integer primary key autoincrement, pn_alarm_id text not null, creation_time text not null, schedule_time text not null, message_group text not null, type text not null, message_content text not null);");

        // Without AUTOINCREMENT, an _id supplied in the ContentValues picks the row, so
        // MessageStore.saveEndpoint's replace overwrites any endpoint with the same _id.
        database.execSQL("create table Endpoint(_id integer primary key, transport text not null, registration_id text not null);");
    }

    /**
     * A version bump discards all stored messages and endpoints instead of migrating them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Drop the tables
        db.execSQL("DROP TABLE IF EXISTS Message");

        db.execSQL("DROP TABLE IF EXISTS Endpoint");

        // Create tables again
        onCreate(db);
    }
}
