/*
 * Opens the app's SQLite database under the name and version in MyConstants and defines its
 * schema. SQLiteOpenHelper calls onCreate when the database is first created, which builds seven
 * tables for provinces, cities, areas, diseases, disease types, departments and department types,
 * logging each statement. onUpgrade, called when the stored version is older than the current one,
 * drops all seven tables and rebuilds them, so any stored rows are lost on upgrade.
 */
package com.solvaro.utils.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvaro.utils.MyConstants;

/**
 * SQLite的控制类,辅助类便于访问数据库
 * 
 */
public class SQLConnection extends SQLiteOpenHelper{

	public SQLConnection(Context context) {
		super(context, MyConstants.DATABASE_NAME, null, MyConstants.DATABASE_VERSION);
	}

	private final static String TAG = "SQLConnection";
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Statements run one by one in this order; the AREA table's columns areaId, citynum and
		// areaName are the ones AreaDao reads.
		String Table=new String("create table province (provinceId integer PRIMARY KEY, provincenum integer,provincename nvarchar(60))");
		db.execSQL(Table);
		Logger.i(TAG, Table);
		Table=new String("CREATE TABLE city (cityId INTEGER PRIMARY KEY, citynum INTEGER, provincenum INTEGER, cityname NVARCHAR(60), reserved NVARCHAR(60))");
		db.execSQL(Table);
		Logger.i(TAG, Table);
		Table=new String("CREATE TABLE AREA (areaId INTEGER PRIMARY KEY, citynum INTEGER,areaName NVARCHAR(60))");
		db.execSQL(Table);
		Logger.i(TAG, Table);
		Table=new String("create table commondisease (id integer PRIMARY KEY, typeName NVARCHAR(60), commonDiseasesTypeId integer)");
		db.execSQL(Table);
		Logger.i(TAG, Table);
		Table=new String("create table CommonDiseasesType (commonDiseasesType1 integer PRIMARY KEY, commonDiseasesTypeName NVARCHAR(60), type1 integer)");
		db.execSQL(Table);
		Logger.i(TAG, Table);
		Table=new String("CREATE TABLE Department (departmentId INTEGER PRIMARY KEY, depart01Id INTEGER, hospitalnum INTEGER, departmentPhone NVARCHAR(60), departmentEmil NVARCHAR(60), departmentName NVARCHAR(60))");
		db.execSQL(Table);
		Logger.i(TAG, Table);
		Table=new String("CREATE TABLE DepartmentType (depart01Id INTEGER PRIMARY KEY, depart01Name NVARCHAR(60));");
		db.execSQL(Table);
		Logger.i(TAG, Table);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each drop uses if exists so an upgrade still succeeds when a table is absent; the tables
		// must be gone before onCreate runs, since its create statements have no if-not-exists and
		// would fail on an existing table.
		db.execSQL("drop table if exists province");
		db.execSQL("drop table if exists city");
		db.execSQL("drop table if exists AREA");
		db.execSQL("drop table if exists commondisease");
		db.execSQL("drop table if exists CommonDiseasesType");
		db.execSQL("drop table if exists Department");
		db.execSQL("drop table if exists DepartmentType");
		onCreate(db);
	}
}
