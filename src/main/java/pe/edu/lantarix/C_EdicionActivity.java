/*
 * Edit screen for one entry. It fills its fields from AppLab.gasto, so the caller must set that
 * object before starting the screen. On the update button it validates the input and writes
 * descripcion and cantidad to both that shared object and the gastos row with the same clienteId.
 * It then closes.
 */
package pe.edu.lantarix;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

public class C_EdicionActivity extends Activity {

	EditText txttipo;
	EditText txtdescripcion;
	EditText txtcantidad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edicion_activity);

		// REFERENCIAS
		txtdescripcion = findViewById(R.id.txtdescripcion);
		txtcantidad = findViewById(R.id.txtcantidad);

		GastoData objeto = AppLab.gasto;

		// CARGAMOS LOS VALORES EN LOS CONTROLES

		txtdescripcion.setText(String.valueOf(objeto.descripcion));
		txtcantidad.setText(String.valueOf(objeto.cantidad));

	}

	/**
	 * Cantidad is checked first, and descripcion only when cantidad is filled, so at most one
	 * field shows an error at a time.
	 */
	public void btUpdate(View view) {

		// REFERENCIAS
		txtdescripcion = findViewById(R.id.txtdescripcion);
		txtcantidad = findViewById(R.id.txtcantidad);

		txtdescripcion.setError(null);
		txtcantidad.setError(null);

		// Validacion de la cantidad
		String cantidad = txtcantidad.getText().toString().trim();
		if (TextUtils.isEmpty(cantidad)) {
			txtcantidad.setError(getString(R.string.txtUsuario_error));
		} else if (!C_RegistroActivity.esCantidad(cantidad)) {
			txtcantidad.setError(getString(R.string.txtCantidad_error));
		} else {

			// Validacion de la descripcion
			String descripcion = txtdescripcion.getText().toString().trim();
			if (TextUtils.isEmpty(descripcion)) {
				txtdescripcion.setError(getString(R.string.txtPassword_error));
			} else {

				// actualizar en la tabla Gasto
				ContentValues contentValues = new ContentValues();
				contentValues.put("descripcion", txtdescripcion.getText()
						.toString());
				AppLab.gasto.descripcion = txtdescripcion.getText().toString();
				contentValues.put("cantidad", txtcantidad.getText().toString());
				AppLab.gasto.cantidad = Integer.parseInt(cantidad);

				UtilDB db = UtilDB.GetUtilDb(this);
				db.openDataBase();
				// Only descripcion and cantidad change here; tipo and the date columns keep their
				// stored values.
				db.getDataBase().update("gastos", contentValues,
						"clienteId = ?",
						new String[] { String.valueOf(AppLab.gasto.clienteId) });
				db.close();
				// cerrar la pantalla
				getIntent().putExtra("objeto", AppLab.gasto);
				this.finish();
			}
		}
	}

}
