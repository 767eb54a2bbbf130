/*
 * Plain mutable holder that pairs a Zona id with its description text.
 */
package pe.edu.lantarix;

public class Zona {
	public String descripcion;
	public int id;
}
