package com.solvaro.utils.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * DAO基类: opens the database through SQLConnection, runs a DaoCallBack and closes it again.
 */
public class BaseDao {

	private SQLConnection connection;
	/**
	 * A query may leave its cursor here; it is closed after the callback returns.
	 */
	protected Cursor cursor;

	public BaseDao(Context context) {
		connection = new SQLConnection(context);
	}

	/**
	 * @param mode 1 writes (run in one transaction), 0 reads
	 */
	protected synchronized <T> T callBack(int mode, DaoCallBack<T> callBack) {
		SQLiteDatabase conn = null;
		try {
			if (mode == 1) {
				conn = connection.getWritableDatabase();
				conn.beginTransaction();
				try {
					T result = callBack.invoke(conn);
					conn.setTransactionSuccessful();
					return result;
				} finally {
					conn.endTransaction();
				}
			} else {
				conn = connection.getReadableDatabase();
				return callBack.invoke(conn);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			if (conn != null) {
				conn.close();
			}
		}
	}
}
