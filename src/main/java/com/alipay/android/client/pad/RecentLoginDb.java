/*
 * Keeps a short list of recent logins (name, stored password, type, time) in the private SQLite
 * database "RecentDB". The constructor opens the database and moves any rows from the older
 * RecentTable into RecentTable2, encrypting each password with DesCipher and AppConfig.signKey,
 * then drops the old table. saveRecord replaces any row with the same name and type, stamps it
 * with the current time and trims the table to the five newest rows. queryRecent, findLatest and
 * findRecord read the rows back. Passwords passed to saveRecord are stored exactly as given; only
 * the migration encrypts.
 */
package com.alipay.android.client.pad;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class RecentLoginDb {
	/**
	 * The older table is read only during migration in open and is then dropped.
	 */
	private static String T = "RecentTable";
	/**
	 * The current table that every other method reads and writes.
	 */
	private static String T2 = "RecentTable2";
	
	public RecentLoginDb(Context c) {
		this.open(c);
	}

	/**
	 * Null until open runs; open replaces it only when it is null or closed, so repeated calls
	 * reuse the same connection.
	 */
	SQLiteDatabase database;

	public final void open(Context c) {
		if (this.database==null || !this.database.isOpen()) {
			this.database = c.openOrCreateDatabase("RecentDB", Context.MODE_PRIVATE, null);
			// If RecentTable does not exist the query throws and the catch skips the migration,
			// leaving only the createTable call below.
			try {
				String[] columns =  new String[] { "ID", "NAME", "PASSWORD", "TYPE", "LOGINTIME" };
	            Cursor cursor = this.database.query(T, columns, null, null, null, null, null);
	            
	            // 原有的数据存在，那么将数据转移到新表中
	            if (cursor.getCount()>0) {
	            	// The new table must exist before the copied rows are inserted into it.
	            	createTable(T2);
	            	while (cursor.moveToNext()) {
					    	ConfigItem configItem = new ConfigItem();
	                    configItem.label = cursor.getString(cursor.getColumnIndex("NAME"));
	                    configItem.summary = cursor.getString(cursor.getColumnIndex("PASSWORD"));
	                    configItem.key = cursor.getString(cursor.getColumnIndex("TYPE"));
	                    configItem.value = cursor.getString(cursor.getColumnIndex("LOGINTIME"));
	                    
	                    // Old rows hold plain passwords, so each is encrypted before insert;
	                    // insertRecord also removes any earlier row with the same name and type,
	                    // so duplicates collapse to the last one read.
	                    String password = DesCipher.encrypt(configItem.summary, AppConfig.signKey);
	                    this.insertRecord(configItem.label, password, configItem.key, configItem.value);
					    }
	            }
	            cursor.close();
	            
				// Dropping the old table means later opens find nothing to migrate.
				this.database.execSQL("DROP TABLE IF EXISTS " + T);
			} catch (Exception e) {
				// ignore
			}
			
			// 创建最新的数据表
			createTable(T2);
		}
	}
	
	/**
	 * Deletes every row of RecentTable2 and returns false only when the SQL throws.
	 */
	private boolean clear() {
		try {
			this.database.execSQL("delete from " + T2);
			
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Creates the given table with an autoincrement ID and four text columns; any error is
	 * ignored.
	 */
	private void createTable(String name) {
		try {
			String sql = "CREATE TABLE IF NOT EXISTS " 
					+ name +" (ID INTEGER PRIMARY KEY autoincrement, "
					+ " NAME TEXT, PASSWORD TEXT, TYPE TEXT, LOGINTIME TEXT)";
			this.database.execSQL(sql);
		} catch (Exception e) {
		}
	}

	/**
	 * Replaces the row for a name and type. The delete runs first, and a failed delete stops the
	 * insert and returns false. The null first value lets SQLite assign the ID.
	 */
	private boolean insertRecord(String name, String password, String type, String loginTime) {	
		if (!this.deleteRecord(name, type)) {
			return false;
		}
		
		String sql = "insert into " + T2 
			+ " values(null,?,?,?,?)";
		try {
			this.database.execSQL(sql, new Object[] { name, password, type, loginTime });
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns up to max rows of one type, newest LOGINTIME first, and the caller must close the
	 * cursor. With a pattern, NAME is matched by LIKE, so wildcards such as % must already be in
	 * the pattern. NAME is returned as _id, the column name Android cursor adapters require.
	 */
	public final Cursor queryRecent(String pattern, String type, String max) {
	    Cursor cursor;
		if (pattern != null) {
			// suggestion查询
			String filter = "NAME LIKE ? and TYPE = ?";
			String[] paramsFilter = new String[]{pattern, type};
			cursor = this.database.query(T2,
		                new String[] { "ID", "NAME AS _id", "LOGINTIME" }, filter,
		                paramsFilter, null, null, "LOGINTIME desc limit " + max);
		} else {
			// 查询所有
			String filter = "TYPE = ?";
	        String[] paramsFilter = new String[]{type};
		    cursor = this.database.query(T2,
	                new String[] { "ID", "NAME AS _id", "LOGINTIME" }, filter,
	                paramsFilter, null, null, "LOGINTIME desc limit " + max);
		}
		
        return cursor;
	}
	
	/**
	 * Trims RecentTable2 to the five newest rows across all types.
	 */
	private boolean keepLatestRecords()
	{
		String max = "5";
		Cursor cursor = this.database.query(T2,
                null,
                null,
                null, null, null,
                "LOGINTIME desc limit " + max.toString());
		// The query is capped at 5, so the count is 5 whenever the table holds five or more rows.
		// With 7 rows the table is cleared and only the five read are put back, so the two oldest
		// vanish. Fewer than five rows leaves the table untouched.
		if (cursor.getCount() == 5)
		{
			clear();
			while (cursor.moveToNext()) {		    
			    ConfigItem configItem = new ConfigItem();
	            configItem.label = cursor.getString(cursor.getColumnIndex("NAME"));
	            configItem.summary = cursor.getString(cursor.getColumnIndex("PASSWORD"));
	            configItem.key = cursor.getString(cursor.getColumnIndex("TYPE"));
	            configItem.value = cursor.getString(cursor.getColumnIndex("LOGINTIME"));
	            
	            // The stored password is reinserted as is, without encrypting it again; the rows
	            // get new IDs.
	            this.insertRecord(configItem.label, configItem.summary, configItem.key, configItem.value);
			}
		}
        cursor.close();
		return true;
	}
	
	/**
	 * Removes every row matching the name and type. It returns false only if the SQL throws, so
	 * matching nothing still counts as success.
	 */
	public final boolean deleteRecord(String name, String type) {
		String sql = "delete from " + T2
				+ " where NAME = ?"
				+ " and TYPE = ?";

		try {
			this.database.execSQL(sql, new Object[] { name, type });
		} catch (Exception e) {
			return false;
		}

		return true;
	}
	
	/**
	 * Returns the newest row of the type, or null when there is none; only label (NAME) and
	 * summary (PASSWORD) are filled.
	 */
	public final ConfigItem findLatest(String type) {
	    Cursor cursor = this.database.query(T2,
                new String[] { "ID", "NAME", "PASSWORD", "LOGINTIME" },
                "TYPE = ?",
                new String[]{type}, null, null, "LOGINTIME desc");
	    ConfigItem configItem = null;
        if (cursor.moveToFirst())
        {
        	configItem = new ConfigItem();
            configItem.label = cursor.getString(cursor.getColumnIndex("NAME"));
            configItem.summary = cursor.getString(cursor.getColumnIndex("PASSWORD"));
        }
        cursor.close();
        	    
        return configItem;
	}
	
	/**
	 * Returns the row for an exact name and type, or null; insertRecord keeps at most one row for
	 * each such pair.
	 */
	public final ConfigItem findRecord(String name, String type) {
		Cursor cursor = this.database.query(T2,   
                new String[] { "ID", "NAME", "PASSWORD" },   
                "NAME = ? AND TYPE = ?",   
                new String[]{name, type}, null, null, "");  
		ConfigItem configItem = null;
        if (cursor.moveToFirst())
        {
        	configItem = new ConfigItem();
            configItem.label = cursor.getString(cursor.getColumnIndex("NAME"));
            configItem.summary = cursor.getString(cursor.getColumnIndex("PASSWORD"));
        }
        cursor.close();
        
		return configItem;
	}
	
	public final boolean saveRecord(String name, String password, String type) {
		// MMddHHmmss lets times compare as text in the LOGINTIME ordering: "0315093000" sorts
		// after "0314235959".
		SimpleDateFormat f = new SimpleDateFormat("MMddHHmmss");
		String dateStr = f.format(new Date());
		
		boolean flag = this.insertRecord(name, password, type, dateStr);
		
		// Trimming runs after the insert so the new row counts among the five kept; its result is
		// ignored and only the insert outcome is returned.
		this.keepLatestRecords();

		return flag;
	}

}
