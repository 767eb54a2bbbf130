package pe.edu.lantarix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/** Helpers shared by the tests: rows through BaseDatos, clicks on buttons found by their text. */
final class Ayuda {

    static final int ANIO = Calendar.getInstance().get(Calendar.YEAR);
    static final int MES = Calendar.getInstance().get(Calendar.MONTH) + 1;

    /** One row of gastosnew, through the app's only writer. */
    static void movimiento(Context context, String tipo, double cantidad, String concepto, int dia, int mes, int anio) {
        new BaseDatos(context).Insertardata(tipo, cantidad, concepto, dia, mes, anio,
                anio * 10000 + mes * 100 + dia, "Ingreso".equals(tipo) ? 1 : 0);
    }

    /** One row of the older gastos table, through UtilDB as the older screens write it. */
    static void gasto(Context context, String tipo, int cantidad, String descripcion, int dia, int mes, int anio) {
        ContentValues valores = new ContentValues();
        valores.put("tipo", tipo);
        valores.put("cantidad", cantidad);
        valores.put("descripcion", descripcion);
        valores.put("dia", dia);
        valores.put("mes", mes);
        valores.put("anio", anio);
        UtilDB db = UtilDB.GetUtilDb(context);
        db.openDataBase();
        db.getDataBase().insert("gastos", null, valores);
        db.close();
    }

    /** A database file of the older version 1: only the gastos table, with three rows. */
    static void archivoVersion1(File archivo) {
        archivo.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(archivo, null);
        db.execSQL("CREATE TABLE gastos (clienteId INTEGER PRIMARY KEY AUTOINCREMENT, tipo TEXT,"
                + " cantidad INTEGER, descripcion TEXT, dia INTEGER, mes INTEGER, anio INTEGER)");
        db.execSQL("INSERT INTO gastos (tipo, cantidad, descripcion, dia, mes, anio) VALUES"
                + " ('Ingreso', 100, 'Sueldo', 7, 3, 2024), ('Gasto', 30, 'Luz', 15, 11, 2024), ('Spending', 5, 'Pan', 1, 1, 2024)");
        db.setVersion(1);
        db.close();
    }

    /** Builds the activity's options menu and picks one of its items, as a tap on it does. */
    static void menu(Activity activity, int item) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(item));
    }

    /** Clicks the one view of the activity that shows this text, as a user would. */
    static void pulsar(Activity activity, int texto) {
        ArrayList<View> vistas = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(vistas, activity.getString(texto), View.FIND_VIEWS_WITH_TEXT);
        vistas.get(0).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Ayuda() {
    }
}
