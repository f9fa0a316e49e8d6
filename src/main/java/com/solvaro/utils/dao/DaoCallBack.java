package com.solvaro.utils.dao;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库操作回调: the work to do on an open connection.
 */
public interface DaoCallBack<T> {
	T invoke(SQLiteDatabase conn);
}
