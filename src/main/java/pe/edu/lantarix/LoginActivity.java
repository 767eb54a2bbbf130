/*
 * Login screen backed by the local Usuario table. The button checks that both fields are filled
 * and looks up a row matching the user name and password. On a match it records the user in the
 * shared AppLab object and opens ListarGastosActivity. Back does nothing here.
 */
package pe.edu.lantarix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class LoginActivity extends Activity {

	EditText txtUsuario;
	EditText txtPassword;
	
	AppLab appLab;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Obtener el objeto global
		appLab = (AppLab)this.getApplication();
		
		setContentView(R.layout.loginactivity);
		
		//REFERENCIAS
		txtUsuario = findViewById(R.id.txtUsuario);
		txtPassword = findViewById(R.id.txtPassword);
	}
	
	public void btnLogin_onclick(View view){
		
		txtPassword.setError(null);
		txtUsuario.setError(null);
		
		
		//Validacion del usuario
		String usuario = txtUsuario.getText().toString().trim();
		if (TextUtils.isEmpty(usuario)){
			txtUsuario.setError(getString(R.string.txtUsuario_error));
		}else{
		
			//Validacion del password
			String password = txtPassword.getText().toString().trim();
			if (TextUtils.isEmpty(password)){
				txtPassword.setError(getString(R.string.txtPassword_error));
			}else{
				
				//usuario+password, buscar en la BD local
				if (login(usuario, password)){
					
					// The trimmed name is stored here; the other fields get fixed values.
					appLab.usuario = usuario;
					appLab.apellidos = "Ejemplo";
					appLab.nombres = "Demo";
					appLab.codigo = "999";
					
					// Abrir la ventana principal
					Intent i = new Intent(this, ListarGastosActivity.class);
					startActivity(i);
				}else{
					//Mostrar mensaje de error (usuario-password)
					txtUsuario.setError(getString(R.string.txtUsuarioPassword_error));
				}
			}
		}
	}
	
	/**
	 * Returns true when at least one Usuario row has this usuarioId and password. ?1 and ?2 bind
	 * to the array entries in order.
	 */
	private boolean login(String usuario, String password){
		boolean respuesta = false;
		UtilDB db = UtilDB.GetUtilDb(this);
		String SQL = "SELECT usuarioId FROM Usuario where usuarioId =?1 and password = ?2";
		String[] parametros = new String[]{ usuario, password};
		db.openDataBase();
		Cursor cursor = db.getDataBase().rawQuery(SQL, parametros);
		while (cursor.moveToNext())
		{
			respuesta = true;
		}
		cursor.close();
		db.close();
		return respuesta;
	}
	
	/**
	 * With an empty body, back never closes this screen.
	 */
	@Override
	public void onBackPressed() {
		// El boton atras no hace nada en el login
	}
	
	
	
}
