/*
 * Stores money movements in the SQLite table gastosnew inside gastos.db and offers inserting,
 * editing and deleting them, listing them by codfecha range, per-month or per-day sums for charts,
 * a total balance, the list of years, and whole-file copies for backup and restore. Each method
 * opens a database through the helper, runs one statement or query, turns cursor rows into
 * GraficoENT or MovimientosENT objects, and closes the database itself. In the balance, codtipo 1
 * counts as income and any other value as spending. The static ctx holds the context of the latest
 * instance; backup and importDB rely on it for the file path and their toasts.
 */
package pe.edu.lantarix;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BaseDatos extends SQLiteOpenHelper {

    /**
     * Version 1 files have the older table gastos, and opening them with version 2 runs onUpgrade,
     * which copies those rows into gastosnew.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * Static, so each new BaseDatos replaces it for every instance; backup and importDB use
     * whichever context was set last.
     */
    static Context ctx;
    private static final String DATABASE_NAME = "gastos.db";

    public BaseDatos(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        ctx=context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // IF NOT EXISTS lets onUpgrade call this again from its catch block without failing when
        // gastosnew is already there.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS gastosnew (clienteId INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL," +
                "tipo TEXT,cantidad REAL,descripcion TEXT,dia INTEGER,mes INTEGER,anio INTEGER,codfecha INTEGER,codtipo INTEGER)");
    }



    /**
     * Returns one entry per month of anio that has rows, ordered by month; months without rows are
     * left out, and a year with no rows gives an empty list. Only codtipo 1 is summed as income
     * and only codtipo 0 as spending.
     */
    public List<GraficoENT> mostrargraficoanual(int anio) {

        // anio is quoted as text, but because the column has INTEGER affinity SQLite compares the
        // literal as a number, so rows still match.
        String concepto="SELECT  mes, SUM( case when codtipo=1 then cantidad else 0 end   ) AS ingresos, SUM( case when codtipo=0 then cantidad else 0 end   ) AS gastos FROM gastosnew WHERE anio='"+anio+"'  GROUP BY mes  ORDER BY mes ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        List<GraficoENT>  movimiento_lista = new ArrayList<GraficoENT>();
        Cursor cursor = db.rawQuery(concepto, null);

        // moveToFirst returns false on an empty result, which skips the loop and leaves the list
        // empty.
        if (cursor.moveToFirst()) {
            do {

                GraficoENT  obj= new GraficoENT();
                obj.setMes(cursor.getInt(0));
                obj.setIngresos(cursor.getFloat(1));
                obj.setGastos(cursor.getFloat(2));

                movimiento_lista.add(obj);
            } while (cursor.moveToNext());
        }

        db.close();
        cursor.close();

        return  movimiento_lista ;
    }



    /**
     * Groups the rows of anio by month and day, giving one entry per day that has movements, with
     * the same income and spending sums as the yearly chart.
     */
    public List<GraficoENT> mostrargraficomensual(int anio, int mes) {
        String concepto="SELECT  mes,dia, SUM( case when codtipo=1 then cantidad else 0 end   ) AS ingresos, SUM( case when codtipo=0 then cantidad else 0 end   ) AS gastos FROM gastosnew WHERE anio='"+anio+"'  GROUP BY mes,dia  ORDER BY codfecha ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        List<GraficoENT>  movimiento_lista = new ArrayList<GraficoENT>();
        Cursor cursor = db.rawQuery(concepto, null);

        if (cursor.moveToFirst()) {
            do {

                GraficoENT  obj= new GraficoENT();
                obj.setMes(cursor.getInt(0));
                obj.setDia(cursor.getInt(1));
                obj.setIngresos(cursor.getFloat(2));
                obj.setGastos(cursor.getFloat(3));

                movimiento_lista.add(obj);
            } while (cursor.moveToNext());
        }

        db.close();
        cursor.close();

        return  movimiento_lista ;
    }



    /**
     * The eight values are bound to the placeholders in column order. Each one is passed as a
     * String and SQLite converts it through the column affinity, so cantidad is stored as REAL and
     * the day, month, year, codfecha and codtipo as INTEGER.
     */
    public void Insertardata(String tipo, double cantidad, String descripcion, int dia, int mes, int anio, int codfecha, int codtipo) {

        String sql="INSERT INTO "+"gastosnew"+"(";
        sql +="tipo, cantidad, descripcion, dia, mes, anio, codfecha, codtipo ";
        sql +=") values(";

        SQLiteDatabase db = this.getWritableDatabase();
        StringBuilder sb= new StringBuilder(sql);

        // The count of appended placeholders must equal the eight columns and the eight bound
        // values, or execSQL throws.
        sb.append("?,");
        sb.append("?,");
        sb.append("?,");
        sb.append("?,");
        sb.append("?,");
        sb.append("?,");
        sb.append("?,");
        sb.append("?");
        sb.append(")");
        Log.d("cadena",sb.toString());
        db.execSQL(sb.toString(), new Object[]{String.valueOf(tipo), String.valueOf(cantidad), String.valueOf(descripcion),
                String.valueOf(dia), String.valueOf(mes), String.valueOf(anio), String.valueOf(codfecha), String.valueOf(codtipo)});
        db.close();

        Log.d("exito", "ok guardado");

    }


    /**
     * Writes six columns, with no codfecha or codtipo, into the table gastos, which is the table
     * onUpgrade reads from.
     */
    public void InsertardataANTIGUA(String tipo, int cantidad, String descripcion, int dia, int mes, int anio) {

        String sql="INSERT INTO "+"gastos"+"(";
        sql +="tipo, cantidad, descripcion, dia, mes, anio ";
        sql +=") values(";

        SQLiteDatabase db = this.getWritableDatabase();
        StringBuilder sb= new StringBuilder(sql);

        sb.append("?,");
        sb.append("?,");
        sb.append("?,");
        sb.append("?,");
        sb.append("?,");
        sb.append("?");
        sb.append(")");
        Log.d("cadena",sb.toString());
        db.execSQL(sb.toString(), new Object[]{String.valueOf(tipo), String.valueOf(cantidad), String.valueOf(descripcion),
                String.valueOf(dia), String.valueOf(mes), String.valueOf(anio)});
        db.close();

        Log.d("exito", "ok guardado");

    }


    /**
     * getWritableDatabase makes the helper create or upgrade the file, so onCreate or onUpgrade
     * runs here when needed.
     */
    public void probar() {
        this.getWritableDatabase();
    }

    /**
     * An id that matches no row deletes nothing and does not throw.
     */
    public void DeleteMovimientoxID(int clienteId) {
        SQLiteDatabase db = this.getWritableDatabase();


        db.execSQL("delete from gastosnew where   " + "clienteId='" + clienteId + "'");
        db.close();
        Log.d("eliminado", "ok ");

    }

    /**
     * Empties the table but keeps it. Because of AUTOINCREMENT, new clienteId values keep counting
     * up after this and do not restart.
     */
    public void DeleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("delete from gastosnew");
        db.close();
        Log.d("eliminado", "ok ");

    }
    /**
     * Only descripcion and cantidad change; the date, tipo and codtipo of the row stay as they
     * were.
     */
    public void UpdateItem(int clienteId,  String descripcion, double cantidad) {

        String sql="update  "+"gastosnew"+"  set ";

        sql +="descripcion=? , ";
        sql +="cantidad= ?     ";
        sql +="where   " + "clienteId='" + clienteId + "'";

        SQLiteDatabase db = this.getWritableDatabase();

        // The bound values follow the placeholder order: descripcion first, then cantidad.
        db.execSQL(sql, new Object[]{String.valueOf(descripcion), String.valueOf(cantidad)});
        db.close();
        Log.d("Actualizado",sql);

    }

    /**
     * Both queries keep rows whose codfecha lies between desde and hasta, bounds included, newest
     * first. opcion 1 returns every type, and opcion 2 also requires the given codtipo.
     */
    public List<MovimientosENT> SelectLista(int desde, int hasta,int codtipo,int opcion) {

        String sql=null;

        //Buscar por fechas , sin igresos ni gastos
        if (opcion==1) {


            sql = "SELECT clienteId, tipo,  descripcion, cantidad, dia, mes, anio, codtipo, codfecha from gastosnew where " +
                  "codfecha >= '" + desde + "' and codfecha<='" + hasta + "' " +
                  "order by codfecha DESC";

        }

        //Buscar por fechas, ingreso o gasto
        if (opcion==2) {
            sql = "SELECT clienteId, tipo,  descripcion, cantidad, dia, mes, anio, codtipo, codfecha from gastosnew where " +
                    " codtipo = '" + codtipo + "' and codfecha >= '" + desde + "' and codfecha <= '" + hasta + "' " +
                    "order by codfecha DESC";

        }


        SQLiteDatabase db = this.getReadableDatabase();
        List<MovimientosENT>  movimiento_lista = new ArrayList<MovimientosENT>();
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor.moveToFirst()) {
            do {

                MovimientosENT obj= new MovimientosENT();

                obj.setId(cursor.getInt(0));
                // The date text is built from the dia, mes and anio columns without zero padding,
                // so dia 5 and mes 3 give 5/3/ followed by the year.
                obj.setFecha(cursor.getString(4)+"/"+cursor.getString(5)+"/"+cursor.getString(6));
                obj.setConcepto(cursor.getString(2));
                obj.setCantidad(cursor.getDouble(3));
                obj.setCodtipo(cursor.getInt(7));

                movimiento_lista.add(obj);
            } while (cursor.moveToNext());
        }
        db.close();
        cursor.close();

        return  movimiento_lista ;
    }

    /**
     * Adds each codtipo 1 amount and subtracts every other amount. For example, an income of 10.5
     * and a spending of 3.25 give 7.25; an empty table gives 0.
     */
    public String CalcularSaldoTotal() {

        SQLiteDatabase db = this.getReadableDatabase();
        double saldo=0;
        String cadenasaldo="";

        String sql="SELECT codtipo, cantidad from gastosnew";
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor.moveToFirst()) {
            do {
                //Para un ingreso
                if (cursor.getInt(0)==1) {
                    saldo+= cursor.getDouble(1);
                }
                else {    //para un gasto

                    saldo-= cursor.getDouble(1);

                }

            } while (cursor.moveToNext());
        }

        // The pattern keeps at most two decimals and drops trailing zeros, and the dot separator
        // is forced for any locale, so 7.25 prints as 7.25 and 7.0 as 7.
        Locale currentLocale = Locale.getDefault();
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(currentLocale);
        otherSymbols.setDecimalSeparator('.');
        DecimalFormat formato1 = new DecimalFormat("##########.##", otherSymbols);

        cadenasaldo=formato1.format(saldo);

        db.close();
        cursor.close();

        return cadenasaldo;


    }


    /**
     * Returns each distinct year as text, newest first. When the table is empty the current year
     * is added, so the list always has at least one entry.
     */
    public List<String> SelectAnioUnico() {
        SQLiteDatabase db = this.getReadableDatabase();

        String sql="SELECT distinct(anio) as anio FROM gastosnew  order by anio desc ";
        List<String> lstanio = new ArrayList<String>();
        Cursor cursor = db.rawQuery(sql,null);

        if (cursor.moveToFirst()) {

            do {

                lstanio.add(cursor.getString(0));
            } while (cursor.moveToNext());

        }

        cursor.close();
        db.close();

        if ((lstanio).size()==0) {
            Calendar calendar=Calendar.getInstance();
            int anio = calendar.get(Calendar.YEAR);
            lstanio.add(String.valueOf(anio));
        }


        return lstanio;
    }




    /**
     * Copies the database file at its app path, byte for byte, to the path nombrefichero. The
     * outcome is shown as a toast: done, file not found, or an error for any exception.
     */
    public void backup(String nombrefichero) {
        String path = ctx.getDatabasePath(DATABASE_NAME).toString();

        try {

            File salida = new File(path);
            if (salida.exists()) {
                FileInputStream fis = new FileInputStream(salida);
                OutputStream os = new FileOutputStream(nombrefichero);

                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of file, which ends the loop.
                while ((length = fis.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }

                os.flush();
                os.close();
                fis.close();
                Toast.makeText(ctx,ctx.getString(R.string.backuo_completado) , Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(ctx,ctx.getString(R.string.ficher_noencontrado) , Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {

            Toast.makeText(ctx,ctx.getString(R.string.error_backuo) , Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Overwrites the app database file with the contents of the file at fullPathFileNameBBDD,
     * using the same 1024-byte copy loop and the same kinds of toasts as backup.
     */
    public void importDB(String fullPathFileNameBBDD) {

        String path = ctx.getDatabasePath(DATABASE_NAME).toString();

        try {

            File entrada = new File(fullPathFileNameBBDD); //path del fichero a importar
            if (entrada.exists()) {
                FileInputStream fis = new FileInputStream(entrada);
                OutputStream os = new FileOutputStream(path); //es la ruta de la bbdd de  tu app android.

                byte[] buffer = new byte[1024];
                int length;
                while ((length = fis.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }

                os.flush();
                os.close();
                fis.close();
                Toast.makeText(ctx,ctx.getString(R.string.importar_backup_completado) , Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(ctx,ctx.getString(R.string.ficher_noencontrado) , Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e) {
            Toast.makeText(ctx,ctx.getString(R.string.error_restaurando) , Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Acts only when upgrading from version 1; for any other oldVersion it does nothing. The old
     * table gastos stays in place after the copy.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("prueba", "entro") ;

        if (oldVersion==1){

        try{

            // This CREATE has no IF NOT EXISTS, so it throws when gastosnew already exists, and
            // the catch path then runs onCreate instead.
            db.execSQL("CREATE TABLE gastosnew (clienteId INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL," +
                       "tipo TEXT,cantidad REAL,descripcion TEXT,dia INTEGER,mes INTEGER,anio INTEGER,codfecha INTEGER,codtipo INTEGER)");


            //Copia los datos de la tabla antigua calculando codfecha y codtipo
            String sql= "INSERT INTO gastosnew (tipo, cantidad, descripcion, dia, mes,anio,codfecha,codtipo) " +
                        "SELECT " +
                        "tipo, cantidad, descripcion, dia, mes,anio," +
                        "substr('0000'||anio, -4, 4) ||  substr('00'||mes, -2, 2)  ||  substr('00'||dia, -2, 2)," +
                        "CASE tipo WHEN 'Spending' THEN 0 WHEN 'Gasto' THEN 0 ELSE 1 END  ";
            sql+=  "FROM gastos";

            // Each substr pads with zeros on the left and keeps the last four or two characters,
            // so mes 5 becomes 05. The year, month and day parts join into eight digits that the
            // INTEGER column stores as a number. Each tipo label listed in the CASE gives codtipo
            // 0, and any other label gives 1.
            db.execSQL(sql);

            Log.d("prueba","exito");

        }

        catch (Exception e){
          Log.d("prueba","catch");

          // If the copy fails, for example when gastos is missing, onCreate makes sure gastosnew
          // exists and keeps it if it was already created.
          onCreate(db);
        }

        }
    }




}
