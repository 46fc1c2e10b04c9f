/*
 * Creates and upgrades the SQLite database holding the game history table. The version 2 schema
 * includes three later columns; onUpgrade adds them only when gamekey is missing, detected by
 * reading the column names of an empty query.
 */
package com.renledex.dashou.ui.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	//查看记录数据库
	private final static String DATABASE_NAME = "game.db";
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on databases created with an older
	 * version.
	 */
	private final static int DATABASE_VERSION = 2;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS game_his" +
				" (_id INTEGER PRIMARY KEY AUTOINCREMENT, logo VARCHAR, game_type VARCHAR, style VARCHAR, game_visits VARCHAR, game_url VARCHAR, game_id VARCHAR, type_name VARCHAR, label VARCHAR, game_name VARCHAR, detail_url VARCHAR," +
				" gamekey VARCHAR, gametype VARCHAR, isdownbackmusic VARCHAR)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The presence of gamekey is taken to mean all three newer columns exist, so they are
		// added together.
		if (!checkColumnExist1(db, "game_his", "gamekey")) {
			db.execSQL("ALTER TABLE game_his ADD gamekey VARCHAR");
			db.execSQL("ALTER TABLE game_his ADD gametype VARCHAR");
			db.execSQL("ALTER TABLE game_his ADD isdownbackmusic VARCHAR");
		}
	}
	private boolean checkColumnExist1(SQLiteDatabase db, String tableName
			, String columnName) {
		boolean result = false ;
		Cursor cursor = null ;
		try{
			cursor = db.rawQuery( "SELECT * FROM " + tableName + " LIMIT 0"
					, null );
			// LIMIT 0 returns no rows but still exposes the column names; any query error leaves
			// result false.
			result = cursor != null && cursor.getColumnIndex(columnName) != -1 ;
		}catch (Exception e){

		}finally{
			if(null != cursor && !cursor.isClosed()){
				cursor.close() ;
			}
		}

		return result ;
	}
}
