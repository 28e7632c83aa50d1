/*
 * Stores string values by name in a SQLite database with two same-shaped tables, data and
 * permanentdata, each row holding a fieldname and a fieldvalue. getInstance keeps one helper whose
 * constructor opens the writable connection. Every other method uses that connection, so it must
 * be open first. Inserts look the name up and then either add a row or update the existing ones.
 * Lookups return null when no row matches or the query throws. closeConnecion drops the shared
 * helper, so the next getInstance opens a new connection.
 */
package in.dravalor.bhabhi.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "Bhabhi.db";
	private SQLiteDatabase db;
	private Context mContext;

	private static DBHelper mInstance = null;

	/**
	 * Built only on the first call. It prefers the application context and falls back to the given
	 * context if creating the helper with it throws.
	 */
	public static DBHelper getInstance(Context ctx) {

		if (mInstance == null) {
			try{
			mInstance = new DBHelper(ctx.getApplicationContext());
			}catch (Exception e) {
				mInstance = new DBHelper(ctx);
			}
		}

		return mInstance;
	}

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
		mContext = context;
		
		// The database may be briefly locked; retry opening it a few times
		boolean isSuccess = false;
		// Makes up to six attempts with a 100 ms pause after each failure. If every attempt
		// throws, db stays null.
		for (int i = 0; i < 6; i++) {
			try {
				db = this.getWritableDatabase();
				isSuccess = true;
			} catch (Exception ex) {
			}
			if (isSuccess) {
				break;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Thread.interrupted();
			}
		}
	}

	/**
	 * Works as an upsert. A null value is stored as an empty string. An existing empty value is
	 * non-null, so it is updated rather than duplicated. A failed lookup also returns null, which
	 * leads to an insert. The method returns true whatever happens.
	 */
	public boolean insertField(String Fieldname, String FieldValue) {
		if (FieldValue == null) {
			FieldValue = "";
		}
		if ((getFieldValue(Fieldname) == null)) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("fieldname", Fieldname);
			contentValues.put("fieldvalue", FieldValue);
			db.insert("data", null, contentValues);
		} else {
			updateField(Fieldname, FieldValue);
		}
		return true;
	}
	
	public boolean insertPermanentField(String Fieldname, String FieldValue) {
		if (FieldValue == null) {
			FieldValue = "";
		}
		if ((getPermanentFieldValue(Fieldname) == null)) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("fieldname", Fieldname);
			contentValues.put("fieldvalue", FieldValue);
			db.insert("permanentdata", null, contentValues);
		} else {
			updatePermanentField(Fieldname, FieldValue);
		}
		return true;
	}

	/**
	 * Closes both the shared helper and this object's handle, then clears them so getInstance
	 * builds a fresh helper.
	 */
	public synchronized void closeConnecion() {
		if (mInstance != null) {
			mInstance.close();
			db.close();
			mInstance = null;
			db = null;
		}
	}

	/**
	 * Updates every row with this name. If no row matches, nothing changes, and the count of
	 * affected rows is discarded.
	 */
	public boolean updateField(String Fieldname, String FieldValue) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("fieldname", Fieldname);
		contentValues.put("fieldvalue", FieldValue);
		db.update("data", contentValues, "fieldname = ? ",
				new String[] { Fieldname });

		return true;
	}
	public boolean updatePermanentField(String Fieldname, String FieldValue) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("fieldname", Fieldname);
		contentValues.put("fieldvalue", FieldValue);
		db.update("permanentdata", contentValues, "fieldname = ? ",new String[] { Fieldname });

		return true;
	}
	/**
	 * Reads the fieldvalue column (index 1) of the first matching row.
	 */
	public String getFieldValue(String Fieldname) {
		try {
			Cursor cursor = db.query("data", new String[] { "fieldname",
					"fieldvalue" }, "fieldname=?", new String[] { Fieldname },
					null, null, null, null);
			if (((cursor != null) && (cursor.getCount() > 0))) {
				cursor.moveToFirst();
				String value = cursor.getString(1);
				cursor.close();
				return value;
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {

		}

		return null;
	}
	
	public String getPermanentFieldValue(String Fieldname) {
		String value = null;
		try {
			Cursor cursor = db.query("permanentdata", new String[] { "fieldname",
					"fieldvalue" }, "fieldname=?", new String[] { Fieldname },
					null, null, null, null);
			if (((cursor != null) && (cursor.getCount() > 0))) {
				cursor.moveToFirst();
				value = cursor.getString(1);
				cursor.close();
				
			} else if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
		}

		return value;
	}

	/**
	 * Returns how many rows were removed, which is 0 if the name is absent.
	 */
	public Integer deleteField(String FieldName) {
		return db.delete("data", "fieldname = ? ", new String[] { FieldName });
	}
	public Integer deletepermanentField(String FieldName) {
		return db.delete("permanentdata", "fieldname = ? ", new String[] { FieldName });
	}

	/**
	 * A null where clause deletes every row in the table.
	 */
	public Integer deleteAllField() {
		return db.delete("data", null, null);
	}
	
	public Integer deleteAllPermanentField() {
		return db.delete("permanentdata", null, null);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// fieldname has no unique constraint, so names stay single only through the check in
		// insertField.
		String createTable = "create table if not exists data (" + "id"
				+ " integer primary key autoincrement, " + "fieldname"
				+ " text, " + "fieldvalue" + " text)";
		db.execSQL(createTable);
		
		String permanentDBcreationString = "create table if not exists permanentdata (" + "id" + " integer primary key autoincrement, "
								+ "fieldname" + " text, " + "fieldvalue" + " text)";
		db.execSQL(permanentDBcreationString);
		
		initializeAppData();
	}

	/**
	 * Rerunning onCreate keeps existing tables and rows because of "if not exists".
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
	private void initializeAppData(){

	}
}
