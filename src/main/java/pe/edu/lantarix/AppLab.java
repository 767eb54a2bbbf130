/*
 * The application object: it holds the logged-in user for the older screens, and the gastos row
 * that ListarGastosActivity hands to the register and edit screens.
 */
package pe.edu.lantarix;

import android.app.Application;

public class AppLab extends Application {

	public String usuario;
	public String apellidos;
	public String nombres;
	public String codigo;

	public static GastoData gasto = new GastoData();
}
