package pe.edu.lantarix;

/**
 * Income and spending totals of one month (or one day of a month) for ActivityGrafico.
 */
public class GraficoENT {

    private int mes;
    private int dia;
    private float ingresos;
    private float gastos;

    public int getMes() {
        return mes;
    }

    public void setMes(int mes) {
        this.mes = mes;
    }

    public void setDia(int dia) {
        this.dia = dia;
    }

    public float getIngresos() {
        return ingresos;
    }

    public void setIngresos(float ingresos) {
        this.ingresos = ingresos;
    }

    public float getGastos() {
        return gastos;
    }

    public void setGastos(float gastos) {
        this.gastos = gastos;
    }
}
