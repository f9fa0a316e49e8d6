/*
 * Reads and writes rows of the area table through BaseDao's callBack, which hands each DaoCallBack
 * an SQLiteDatabase. Methods that write pass 1 as the first argument and those that only read pass
 * 0. getAll maps each row to an AreaBean through fillObj, getCount runs a count query, and
 * batchInsert runs a delimiter-separated string of statements one after another.
 */
package com.solvaro.utils.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvaro.bean.AreaBean;
import com.solvaro.utils.MyConstants;

import java.util.ArrayList;
import java.util.List;

public class AreaDao extends BaseDao {
	//区域表名
	private String tableName = MyConstants.tableNameArea;
	
	public AreaDao(Context context) {
		super(context);
	}
	/**
	 * 批量执行SQL语句
	 * 
	 * @param batSql
	 */
	public void batchInsert(final String batSql) {
		 callBack(1, new DaoCallBack<Void>() {
			public Void invoke(SQLiteDatabase conn) {
				if (conn != null) {
					// Each piece split on MyConstants.split_str runs in order; with a null
					// connection nothing runs, and a statement that fails throws and stops the
					// rest.
					String sqlArr[] = batSql.split(MyConstants.split_str);
					for (int i=0;i<sqlArr.length;i++) {
						conn.execSQL(sqlArr[i]);
					}
				}
				return null;
			}
		});
	}

	public List<AreaBean> getAll() {
		return callBack(0, new DaoCallBack<List<AreaBean>>() {
			public List<AreaBean> invoke(SQLiteDatabase conn) {
				// 查询返回一个Cursor 数据集
				cursor = conn.query(tableName, null, null, null, null, null,null);
				List<AreaBean> listArea = new ArrayList<AreaBean>();
				// An empty table leaves the loop at once and an empty list is returned.
				while (cursor.moveToNext()) {
					AreaBean area = new AreaBean();
					fillObj(cursor, area);
					listArea.add(area);
				}
				return listArea;
			}
		});
	}

	/**
	 * 插入一条区域
	 * 
	 * @param area
	 * @return
	 */
	public Long add(final AreaBean area) {
		return callBack(1, new DaoCallBack<Long>() {
			public Long invoke(SQLiteDatabase conn) {
				return conn.insert(tableName, null, fillContentValues(area));
			}
		});
	}

	public Integer getCount() {
		return callBack(0, new DaoCallBack<Integer>() {

			public Integer invoke(SQLiteDatabase conn) {
				Cursor cursor = conn.rawQuery(
						"select count(areaId) from " + tableName, null);
				Integer rownum = 0;
				// With no result rows rownum stays 0; otherwise the single count value in column 0
				// is read.
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToNext();
					rownum = cursor.getInt(0);
				}
				return rownum;
			}
		});
	}

	/**
	 * The column names must match those of the area table created in SQLConnection: areaId,
	 * citynum and areaName.
	 */
	private void fillObj(Cursor cursor, AreaBean area) {
		area.setAreaId(cursor.getInt(cursor.getColumnIndex("areaId")));
		area.setCitynum(cursor.getInt(cursor.getColumnIndex("citynum")));
		area.setAreaName(cursor.getString(cursor.getColumnIndex("areaName")));
	}

	/**
	 * 填充插入表结构 area
	 * 
	 * @param area
	 * @return
	 */
	public ContentValues fillContentValues(AreaBean area) {
		ContentValues contentValues = new ContentValues();
		return contentValues;
	}
}
