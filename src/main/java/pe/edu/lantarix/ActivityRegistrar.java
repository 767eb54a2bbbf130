/*
 * Register screen of the current version: the form, validation and confirming dialog of
 * C_RegistroActivity, with the row stored in gastosnew through BaseDatos.Insertardata.
 */
package pe.edu.lantarix;

import android.content.ContentValues;

public class ActivityRegistrar extends C_RegistroActivity {

	@Override
	protected void guardar(ContentValues contentValues) {
		String tipo = contentValues.getAsString("tipo");
		int dia = contentValues.getAsInteger("dia");
		int mes = contentValues.getAsInteger("mes");
		int anio = contentValues.getAsInteger("anio");
		// codfecha is yyyymmdd and codtipo is 1 for an income and 0 for a spending, as BaseDatos reads them
		new BaseDatos(this).Insertardata(tipo, contentValues.getAsDouble("cantidad"),
				contentValues.getAsString("descripcion"), dia, mes, anio,
				anio * 10000 + mes * 100 + dia, "Ingreso".equals(tipo) ? 1 : 0);
	}
}
