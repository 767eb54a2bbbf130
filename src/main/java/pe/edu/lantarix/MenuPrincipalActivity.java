/*
 * Main menu screen: it shows the user name held on the shared AppLab application object, and its
 * options menu starts the expense-listing screen or the masters screen, each after a short toast.
 */
package pe.edu.lantarix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

public class MenuPrincipalActivity extends Activity {

	AppLab appLab;
	TextView txtUsuario;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menuprincipalactivity);
		
		// This cast only works when the manifest declares AppLab as the application class;
		// otherwise it throws ClassCastException.
		appLab = (AppLab)getApplication();
		txtUsuario = findViewById(R.id.txtUsuario);
		txtUsuario.setText(appLab.usuario);
		
		
		
	}
	
	 @Override
     public boolean onCreateOptionsMenu(Menu menu) {
		 getMenuInflater().inflate(R.menu.facturacion_menu, menu);
		 return super.onCreateOptionsMenu(menu);
     }

	 @Override
     public boolean onOptionsItemSelected(MenuItem item) 
     {
		 switch(item.getItemId())
	        {
	            // Although the toast reads Proveedores, this item opens ListarGastosActivity.
	            case R.id.mnuProveedores:
	            {
	            	Toast.makeText(this, "Proveedores" , Toast.LENGTH_SHORT).show();
	            	Intent intent = new Intent(this, ListarGastosActivity.class);
	                startActivity(intent);
	            	break;
	            }
	            case R.id.mnuMaestros:
	            {
	            	Toast.makeText(this, "Maestros", Toast.LENGTH_SHORT).show();
	                Intent intentMaestros = new Intent(this, MaestrosActivity.class);
	                startActivity(intentMaestros);
	            }
	 
	        }
	 
	        // Both handled items also reach this superclass call, so the method returns its result
	        // rather than true.
	        return super.onOptionsItemSelected(item);
     }

}
