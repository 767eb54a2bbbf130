/*
 * Checks the BaseDatos queries against rows written through Ayuda.movimiento, which stores
 * codfecha as yyyymmdd. Under Robolectric each test starts from an empty database, and the zero
 * balance and the current-year default depend on that. The last test instead writes a version-1
 * file at the database path before the first query.
 */
package pe.edu.lantarix;

import static org.junit.Assert.assertEquals;
import static pe.edu.lantarix.Ayuda.movimiento;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseDatosTest {

    Context context = RuntimeEnvironment.getApplication();
    BaseDatos base = new BaseDatos(context);

    @Test
    public void selectListaFiltraPorRangoInclusivoYTipo() {
        // The dates 20240229, 20240301, 20240331 and 20240401 bracket March, so both ends of the
        // range are tested.
        movimiento(context, "Ingreso", 1, "Febrero", 29, 2, 2024);
        movimiento(context, "Gasto", 2, "Inicio", 1, 3, 2024);
        movimiento(context, "Ingreso", 3, "Fin", 31, 3, 2024);
        movimiento(context, "Gasto", 4, "Abril", 1, 4, 2024);

        // Both ends of the range are inclusive and rows come newest first. A last argument of 1
        // returns both types, while 2 keeps only the spending row.
        List<MovimientosENT> marzo = base.SelectLista(20240301, 20240331, 0, 1);
        assertEquals(2, marzo.size());
        assertEquals("Fin", marzo.get(0).getConcepto());
        assertEquals("31/3/2024", marzo.get(0).getFecha());
        List<MovimientosENT> gastos = base.SelectLista(20240301, 20240331, 0, 2);
        assertEquals(1, gastos.size());
        assertEquals("Inicio", gastos.get(0).getConcepto());
    }

    @Test
    public void saldoTotalSumaIngresosYRestaGastos() {
        assertEquals("0", base.CalcularSaldoTotal());
        movimiento(context, "Ingreso", 1500, "Sueldo", 1, 3, 2024);
        movimiento(context, "Gasto", 265.5, "Luz", 2, 3, 2023);
        // The balance comes back as a string: "0" with no rows, and 1500 - 265.5 = "1234.5" here,
        // with rows from different years counted together.
        assertEquals("1234.5", base.CalcularSaldoTotal());
    }

    @Test
    public void selectAnioUnicoSinFilasDaElAnioActual() {
        // With no rows the list holds only the current year. With rows it holds each distinct year
        // once, newest first.
        assertEquals(Collections.singletonList(String.valueOf(Ayuda.ANIO)), base.SelectAnioUnico());
        movimiento(context, "Ingreso", 1, "a", 1, 1, 2022);
        movimiento(context, "Ingreso", 1, "b", 1, 1, 2024);
        movimiento(context, "Gasto", 1, "c", 1, 2, 2024);
        assertEquals(Arrays.asList("2024", "2022"), base.SelectAnioUnico());
    }

    @Test
    public void graficoAnualSumaPorMes() {
        movimiento(context, "Ingreso", 100, "a", 7, 3, 2024);
        movimiento(context, "Ingreso", 50, "b", 9, 3, 2024);
        movimiento(context, "Gasto", 30, "c", 9, 3, 2024);
        movimiento(context, "Gasto", 20, "d", 1, 5, 2024);
        movimiento(context, "Ingreso", 70, "e", 1, 3, 2023);
        // Only the months of 2024 that have rows appear, in ascending order. March sums 100 + 50 =
        // 150 of income with 30 spent, May has 20 spent and no income, and the 2023 row is left
        // out.
        List<GraficoENT> meses = base.mostrargraficoanual(2024);
        assertEquals(2, meses.size());
        assertEquals(3, meses.get(0).getMes());
        assertEquals(150f, meses.get(0).getIngresos(), 0);
        assertEquals(30f, meses.get(0).getGastos(), 0);
        assertEquals(5, meses.get(1).getMes());
        assertEquals(0f, meses.get(1).getIngresos(), 0);
    }

    @Test
    public void onUpgradeCopiaLaTablaGastosDeLaVersion1() {
        // The version-1 file is written before BaseDatos runs its first query, and its three rows
        // must then be readable.
        Ayuda.archivoVersion1(context.getDatabasePath("gastos.db"));
        List<MovimientosENT> filas = base.SelectLista(20240101, 20241115, 0, 1);
        // The range 20240101 to 20241115 keeps all three rows, newest first. "Gasto" and
        // "Spending" both get codtipo 0, and only "Ingreso" gets 1.
        assertEquals(3, filas.size());
        assertEquals("Luz", filas.get(0).getConcepto());
        assertEquals(0, filas.get(0).getCodtipo());
        assertEquals("Sueldo", filas.get(1).getConcepto());
        assertEquals(1, filas.get(1).getCodtipo());
        assertEquals("1/1/2024", filas.get(2).getFecha());
        assertEquals(0, filas.get(2).getCodtipo());
    }
}
