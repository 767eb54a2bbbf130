/*
 * SQLite access for the older screens: the Usuario table of the login and the gastos table of the
 * list, register and edit screens, in a file of their own.
 */
package pe.edu.lantarix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UtilDB extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "controlgastos.db";
	private static final int DATABASE_VERSION = 1;

	private SQLiteDatabase dataBase;

	private UtilDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static UtilDB GetUtilDb(Context context) {
		return new UtilDB(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Usuario (usuarioId TEXT PRIMARY KEY, password TEXT)");
		db.execSQL("INSERT INTO Usuario (usuarioId, password) VALUES (?, ?)",
				new Object[] { "demo", "demo123" });
		db.execSQL("CREATE TABLE gastos (clienteId INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "tipo TEXT, cantidad INTEGER, descripcion TEXT, dia INTEGER, mes INTEGER, anio INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void openDataBase() {
		dataBase = getWritableDatabase();
	}

	public SQLiteDatabase getDataBase() {
		return dataBase;
	}

	public void beginTransaction() {
		dataBase.beginTransaction();
	}

	public void setTransactionSuccessful() {
		dataBase.setTransactionSuccessful();
	}

	public void endTransaction() {
		dataBase.endTransaction();
	}
}
