/*
 * Keeps the recently played game list and the search history in SQLite through DBHelper. The
 * constructor opens a writable database and creates search_his if needed; every method shares that
 * one handle until closeDB. Both add methods delete any row with the same game id or name before
 * inserting, so each entry appears once and the newest has the highest _id, which both queries
 * sort by in descending order.
 */
package com.renledex.dashou.ui.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renledex.dashou.ui.entity.QqesPlayBean;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

	private DBHelper helper;
	private SQLiteDatabase db;

	public DBManager(Context context) {
		//实例化数据库帮助类
		helper = new DBHelper(context);
		//获得SQLiteDatabase对象
		db = helper.getWritableDatabase();
		String search = "CREATE TABLE IF NOT EXISTS search_his" +
				" (_id INTEGER PRIMARY KEY AUTOINCREMENT,game_name VARCHAR)";
		db.execSQL(search);
	}

	/**
	 * 新增记录
	 *
	 * @param bean
	 */
	public void add(QqesPlayBean bean) {
		//开启事务
		db.beginTransaction();
		deleteSameGameId(bean.getGame_id());
		try {
			// Values follow the column order of game_his after _id, and null lets AUTOINCREMENT
			// assign the id; a new column needs both the table definition and this list changed.
			db.execSQL("INSERT INTO game_his VALUES(null,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{bean.getLogo(), bean.getGame_type(), bean.getStyle(), bean.getGame_visits(), bean.getGame_url(), bean.getGame_id(), bean.getType_name(), bean.getLabel(), bean.getGame_name(), bean.getDetail_url(),bean.getGamekey(), bean.getGametype(), bean.getIsdownbackmusic()});
			//设置事务成功响应
			db.setTransactionSuccessful();
		} finally {
			//结束事务
			db.endTransaction();
		}
	}

	/**
	 * 查询所有记录(返回10条)
	 *
	 * @return
	 */
	public List<QqesPlayBean> query() {
		List<QqesPlayBean> beans = new ArrayList<QqesPlayBean>();
		Cursor c = queryTheCursor();
		// Columns are read by name, so the table's column order does not matter here; at most 10
		// rows arrive.
		while (c.moveToNext()) {
			QqesPlayBean bean = new QqesPlayBean();
			bean.setLogo(c.getString(c.getColumnIndex("logo")));
			bean.setGame_type(c.getString(c.getColumnIndex("game_type")));
			bean.setStyle(c.getString(c.getColumnIndex("style")));
			bean.setGame_visits(c.getString(c.getColumnIndex("game_visits")));
			bean.setGame_url(c.getString(c.getColumnIndex("game_url")));
			bean.setGame_id(c.getString(c.getColumnIndex("game_id")));
			bean.setType_name(c.getString(c.getColumnIndex("type_name")));
			bean.setLabel(c.getString(c.getColumnIndex("label")));
			bean.setGame_name(c.getString(c.getColumnIndex("game_name")));
			bean.setDetail_url(c.getString(c.getColumnIndex("detail_url")));
			bean.setGamekey(c.getString(c.getColumnIndex("gamekey")));
			bean.setIsdownbackmusic(c.getString(c.getColumnIndex("isdownbackmusic")));
			bean.setGametype(c.getString(c.getColumnIndex("gametype")));
			beans.add(bean);
		}
		c.close();
		return beans;
	}

	/**
	 * 查询所有记录
	 *
	 * @return
	 */
	private Cursor queryTheCursor() {
		// Newest first and capped at 10 rows, though older rows stay in the table.
		Cursor c = db.rawQuery("SELECT * FROM game_his order by _id desc limit 10", null);
		return c;
	}

	private void deleteSameGameId(String game_id) {
		db.delete("game_his", "game_id = ?", new String[]{game_id});
	}

	/**
	 * 关闭数据库
	 */
	public void closeDB() {
		db.close();
	}

	public void addSearchHis(String game_name) {
		//开启事务
		db.beginTransaction();
		deleteSearchHisSameGameId(game_name);
		try {
			db.execSQL("INSERT INTO search_his VALUES(null,?)", new Object[]{game_name});
			//设置事务成功响应
			db.setTransactionSuccessful();
		} finally {
			//结束事务
			db.endTransaction();
		}
	}

	private void deleteSearchHisSameGameId(String game_name) {
		db.delete("search_his", "game_name = ?", new String[]{game_name});
	}

	public void deleteSearchHisAll() {
		// Removes every search history row; game_his is left untouched.
		db.execSQL("delete FROM search_his");
	}

	/**
	 * 查询搜索记录(最多返回6条)
	 *
	 * @return
	 */
	public List<String> querySearchHis() {
		List<String> beans = new ArrayList<String>();
		Cursor c = querySearchHisCursor();
		while (c.moveToNext()) {
			String bean = new String();
			bean = c.getString(c.getColumnIndex("game_name"));

			beans.add(bean);
			// Stops once six names are collected: after the sixth is added, size is 6, which is
			// greater than 5.
			if(beans.size()>5){
				break;
			}

		}
		c.close();
		return beans;
	}

	/**
	 * 查询所有记录
	 *
	 * @return
	 */
	private Cursor querySearchHisCursor() {
		// No LIMIT here; querySearchHis stops reading after six rows.
		Cursor c = db.rawQuery("SELECT * FROM search_his order by _id desc", null);
		return c;
	}

}
