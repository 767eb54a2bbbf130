/*
 * Holds one gastos row and is Serializable, so it can be put into an intent extra.
 */
package pe.edu.lantarix;

import java.io.Serializable;

public class GastoData implements Serializable {
	private static final long serialVersionUID = 128940986891900220L;
	public int clienteId ;
	public String descripcion;
	public int cantidad ;
	public String tipo ; 
	public int dia;
	public int mes;
	public int anio;	
	public String fecha;
	
}
