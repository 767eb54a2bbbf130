/*
 * Entry screen that records a new income or expense, taking the type from a two-item spinner and
 * the date from a DatePicker. On insert it validates the text fields and copies every value into
 * both AppLab.gasto and a ContentValues. It then inserts a row into gastos and keeps the new row
 * id as clienteId. A dialog that cannot be cancelled confirms the save and clears the text fields,
 * leaving the screen open for another entry.
 */
package pe.edu.lantarix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class C_RegistroActivity extends Activity {

	EditText txttipo;
	EditText txtdescripcion;
	EditText txtcantidad;
	DatePicker dtpfecha;
	protected ArrayAdapter<CharSequence> mAdapter;
	Spinner ddltipo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registro_activity);

		// REFERENCIAS
		txtdescripcion = findViewById(R.id.txtdescripcion);
		txtcantidad = findViewById(R.id.txtcantidad);
		ddltipo = findViewById(R.id.ddltipo);
		dtpfecha = findViewById(R.id.datePicker1);

		// Para cargar el spinner
		List<String> list = new ArrayList<String>();
		// These exact strings are stored in the tipo column, and the list screen's type filter
		// matches against them.
		list.add("Ingreso");
		list.add("Gasto");

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_dropdown_item, list);
		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ddltipo.setAdapter(spinnerArrayAdapter);

	}

	/**
	 * Validation follows the edit screen: quantity first, then description, with only one error
	 * shown at a time.
	 */
	public void btnInsert(View view) {

		// REFERENCIAS
		txtdescripcion = findViewById(R.id.txtdescripcion);
		txtcantidad = findViewById(R.id.txtcantidad);

		txtdescripcion.setError(null);
		txtcantidad.setError(null);

		// Validacion de la cantidad
		String cantidad = txtcantidad.getText().toString().trim();
		if (TextUtils.isEmpty(cantidad)) {
			txtcantidad.setError(getString(R.string.txtUsuario_error));
		} else if (!esCantidad(cantidad)) {
			txtcantidad.setError(getString(R.string.txtCantidad_error));
		} else {

			// Validacion de la descripcion
			String descripcion = txtdescripcion.getText().toString().trim();
			if (TextUtils.isEmpty(descripcion)) {
				txtdescripcion.setError(getString(R.string.txtPassword_error));
			} else {

				ContentValues contentValues = new ContentValues();
				contentValues.put("descripcion", txtdescripcion.getText()
						.toString());
				AppLab.gasto.descripcion = txtdescripcion.getText().toString();
				contentValues.put("tipo", (String) ddltipo.getSelectedItem());
				AppLab.gasto.tipo = (String) ddltipo.getSelectedItem();
				contentValues.put("cantidad", txtcantidad.getText().toString());
				AppLab.gasto.cantidad = Integer.parseInt(cantidad);
				contentValues.put("dia", dtpfecha.getDayOfMonth());
				AppLab.gasto.dia = dtpfecha.getDayOfMonth();
				// DatePicker months run from 0 to 11, so one is added to store 1 to 12. Picking
				// March gives getMonth() 2 and saves mes 3.
				contentValues.put("mes", dtpfecha.getMonth() + 1);
				AppLab.gasto.mes = dtpfecha.getMonth() + 1;
				// This logs the raw zero-based month, day and year run together without
				// separators.
				Log.d("guardado de mes",String.valueOf(dtpfecha.getMonth())+String.valueOf( dtpfecha.getDayOfMonth())+ String.valueOf(dtpfecha.getYear() ));
				contentValues.put("anio", dtpfecha.getYear());
				AppLab.gasto.anio = dtpfecha.getYear();

				guardar(contentValues);
				getIntent().putExtra("objeto", AppLab.gasto);

				// ventana emergente
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("El registro se ha guardado correctamente")
						.setTitle("Información")
						.setIcon(R.drawable.icono_alerta)
						.setCancelable(false)
						.setPositiveButton("Aceptar",
								new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int id) {

						// REFERENCIAS
						txtdescripcion = findViewById(R.id.txtdescripcion);
						txtcantidad = findViewById(R.id.txtcantidad);

						// Only the text fields are reset; the spinner and the date keep their last
						// values for the next entry.
						txtdescripcion.setText("");
						txtcantidad.setText("");
						
						Log.d("AlertDialog", "Click en si");
					}
				});

				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

	/**
	 * True when the text is a whole amount that fits in GastoData.cantidad; the edit screen checks
	 * its amount with it too.
	 */
	static boolean esCantidad(String texto) {
		try {
			Integer.parseInt(texto);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Stores the validated row; ActivityRegistrar stores it in gastosnew instead.
	 */
	protected void guardar(ContentValues contentValues) {
		// insertar en la tabla Gasto
		UtilDB db = UtilDB.GetUtilDb(this);
		db.openDataBase();
		// insert returns the new row id, or -1 if the row could not be inserted, and the
		// cast keeps that value in clienteId.
		long id = db.getDataBase().insert("gastos", null,
				contentValues);
		AppLab.gasto.clienteId = (int) id;
		db.close();
	}

}
