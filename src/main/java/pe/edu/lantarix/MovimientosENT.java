/*
 * Plain bean with a getter and setter for each field and no logic. BaseDatos.SelectLista returns a
 * list of them. ReciclerViewAdapterAgg reads concepto, cantidad and codtipo to filter rows and to
 * total them.
 */
package pe.edu.lantarix;

/**
 * One row of gastosnew as ActivityReportes shows it; codtipo is 1 for income and 0 for spending.
 */
public class MovimientosENT {

    private int id;
    /**
     * Date already formatted as day/month/year without zero padding, such as "31/3/2024", as
     * SelectLista returns it.
     */
    private String fecha;
    private String concepto;
    private double cantidad;
    private int codtipo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getConcepto() {
        return concepto;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    public double getCantidad() {
        return cantidad;
    }

    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }

    public int getCodtipo() {
        return codtipo;
    }

    public void setCodtipo(int codtipo) {
        this.codtipo = codtipo;
    }
}
