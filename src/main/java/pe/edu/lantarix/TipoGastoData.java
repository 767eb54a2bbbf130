/*
 * Plain mutable holder that pairs an expense-type id with its description text.
 */
package pe.edu.lantarix;

public class TipoGastoData {
	public int id;
	public String descripcion;
}
