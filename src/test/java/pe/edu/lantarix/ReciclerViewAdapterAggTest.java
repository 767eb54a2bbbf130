/*
 * Tests the filter of ReciclerViewAdapterAgg over three rows: two spendings whose concept starts
 * with "Luz" and one income. The item count and the balance follow only published filter results.
 * actualizarData keeps the current search when new rows arrive.
 */
package pe.edu.lantarix;

import static org.junit.Assert.assertEquals;
import static pe.edu.lantarix.Ayuda.idle;

import android.app.Activity;
import android.widget.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReciclerViewAdapterAggTest {

    private static MovimientosENT fila(String concepto, double cantidad, int codtipo) {
        MovimientosENT fila = new MovimientosENT();
        fila.setConcepto(concepto);
        fila.setCantidad(cantidad);
        fila.setCodtipo(codtipo);
        return fila;
    }

    ReciclerViewAdapterAgg adaptador = new ReciclerViewAdapterAgg(Robolectric.buildActivity(Activity.class).get(),
            new ArrayList<>(Arrays.asList(fila("Luz", 30, 0), fila("Sueldo", 100, 1), fila("Luz de abril", 20.25, 0))));

    private void buscar(String texto) throws InterruptedException {
        final boolean[] listo = {false};
        // The listener runs once results are published. The loop waits at most 200 rounds of 10 ms
        // and idles the main looper each round so publishing can happen.
        adaptador.getFilter().filter(texto, cantidad -> listo[0] = true);
        for (int i = 0; i < 200 && !listo[0]; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void elFiltroDistingueMayusculasYElSaldoLoSigue() throws InterruptedException {
        buscar("luz");
        // Matching is case sensitive: "luz" finds nothing, while "Luz" finds both Luz rows. The
        // balance then covers only those rows, -30 - 20.25 = -50.25, and an empty search brings
        // all three back.
        assertEquals(0, adaptador.getItemCount());
        buscar("Luz");
        assertEquals(2, adaptador.getItemCount());
        assertEquals("-50.25", adaptador.calcularSaldoMovimiento());
        buscar("");
        assertEquals(3, adaptador.getItemCount());
    }

    @Test
    public void filtrarNoCambiaLasFilasMostradasAntesDePublicar() throws Exception {
        // performFiltering runs on the filter's worker thread in the app
        Filter filtro = adaptador.getFilter();
        // The method is reached by reflection because it is protected on the filter. Invoking it
        // alone must leave the shown rows at 3.
        Method filtrar = filtro.getClass().getDeclaredMethod("performFiltering", CharSequence.class);
        filtrar.setAccessible(true);
        filtrar.invoke(filtro, "Sueldo");
        assertEquals(3, adaptador.getItemCount());
    }

    @Test
    public void actualizarDataMantieneLaBusqueda() {
        // setBusqueda applies at once, with no idling of the looper, unlike the filter.
        adaptador.setBusqueda("Luz");
        List<MovimientosENT> nuevas = Arrays.asList(fila("Luz", 10, 0), fila("Agua", 5, 0));
        adaptador.actualizarData(nuevas);
        // Of the new rows only "Luz" matches the kept search. Clearing the search shows both rows,
        // and the balance is -10 - 5 = -15.
        assertEquals(1, adaptador.getItemCount());
        adaptador.setBusqueda("");
        assertEquals(2, adaptador.getItemCount());
        assertEquals("-15", adaptador.calcularSaldoMovimiento());
    }
}
