/*
 * Pairs a year-month key, such as 20233, with its display label.
 */
package pe.edu.lantarix;

public class AnioMes {
	public String descripcion;
	public int id;
}
