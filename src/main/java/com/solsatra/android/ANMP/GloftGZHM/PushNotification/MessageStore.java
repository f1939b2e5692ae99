package com.solsatra.android.ANMP.GloftGZHM.PushNotification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Wraps the push database. open() must be called before any other method, because db is only
 * assigned there.
 */
public class MessageStore
{

	private SQLiteDatabase db;
	private PushDbHelper dbHelper;
	private String[] messageColumns = { "_id", "pn_alarm_id", "creation_time", "schedule_time", "message_group", "type", "message_content" };
	private String[] endpointColumns = { "_id", "transport", "registration_id" };

	/**
	 * Constructor for MessageStore class.
	 *
	 * @param context
	 *            - Application context
	 */
	public MessageStore(Context context)
	{
		dbHelper = new PushDbHelper(context);
	}

	/**
	 * Opens the database for writing.
	 */
	public void open()
	{
		try
		{
			db = dbHelper.getWritableDatabase();
		}
		catch (SQLException e)
		{
		}
	}

	/**
	 * Inserts a new Message to the database.
	 *
	 * @param values
	 *            - Message attributes
	 */
	public void insertMessage(ContentValues values)
	{
		try
		{
			// insert returns the new row's _id, or -1 when the row is rejected, for example when a
			// not-null column is missing from values.
			long insertId = db.insert("Message", null, values);
			Cursor cursor = db
					.query("Message", messageColumns, "_id = " + insertId, null,
							null, null, null);
			cursor.moveToFirst();
			cursor.close();
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * Deletes all messages whose column matches the given value.
	 *
	 * @param column
	 *            - column to compare
	 * @param value
	 *            - value to match
	 */
	public void deleteMessagesBy(String column, String value)
	{
		try
		{
			// Only value is bound as an argument. column is pasted into the where clause as given,
			// so it has to be a Message column name.
			db.delete("Message", column + "=?", new String[] { value });
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * All messages, with the columns in messageColumns' order.
	 */
	public Cursor getMessages()
	{
		// Columns come back in messageColumns order, so index 0 is _id and index 6 is
		// message_content. The caller closes the cursor.
		return db.query("Message", messageColumns, null, null, null, null, null);
	}

	public void saveEndpoint(ContentValues values)
	{
		try
		{
			// replace removes any row that clashes on _id before inserting, so saving the same _id
			// again overwrites the earlier endpoint.
			db.replace("Endpoint", null, values);
		}
		catch (Exception ex)
		{
		}
	}
}
