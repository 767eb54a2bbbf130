/*
 * Robolectric tests of the screen that records a movement. Each test reaches ActivityRegistrar the
 * way a user does: it picks the add item in the bottom navigation of ActivityReportes and starts
 * the activity with the intent that recorded. It then fills the form through registrar and reads
 * the result back from ActivityReportes, ActivityGrafico or BaseDatos. registrar takes the month
 * as 1 to 12.
 */
package pe.edu.lantarix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pe.edu.lantarix.Ayuda.ANIO;
import static pe.edu.lantarix.Ayuda.MES;
import static pe.edu.lantarix.Ayuda.idle;
import static pe.edu.lantarix.Ayuda.pulsar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.widget.TextView;

import com.github.mikephil.charting.data.BarData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RegistrarTest {

    /**
     * ActivityRegistrar receives whatever extras ActivityReportes puts in the intent it started.
     * getNextStartedActivity gives null if selecting the item started nothing.
     */
    private ActivityRegistrar abrirDesdeReportes() {
        ActivityReportes reportes = Robolectric.buildActivity(ActivityReportes.class).setup().get();
        ((BottomNavigationView) reportes.findViewById(R.id.navigation)).setSelectedItemId(R.id.btnagregar);
        Intent intent = shadowOf(reportes).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityRegistrar.class, intent).setup().get();
    }

    private void registrar(ActivityRegistrar activity, int tipo, String cantidad, String concepto, int anio, int mes, int dia) {
        activity.ddltipo.setSelection(tipo);
        activity.txtcantidad.setText(cantidad);
        activity.txtdescripcion.setText(concepto);
        // DatePicker counts months from 0, so month 3 becomes 2 here.
        activity.dtpfecha.updateDate(anio, mes - 1, dia);
        pulsar(activity, R.string.edit_guardar);
    }

    @Test
    public void registraIngresoYGastoQueVenReportesYGrafico() {
        ActivityRegistrar activity = abrirDesdeReportes();
        // The balance of 100 - 30 = 70 asserted below shows that type index 0 counts as income and
        // 1 as expense.
        registrar(activity, 0, "100", "Sueldo", ANIO, MES, 1);
        AlertDialog confirmacion = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("El registro se ha guardado correctamente", shadowOf(confirmacion).getMessage());
        // Dismissing the confirmation is followed by the empty-quantity check, which proves the
        // form reset before the second entry is typed.
        confirmacion.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", activity.txtcantidad.getText().toString());
        registrar(activity, 1, "30", "Luz", ANIO, MES, 1);

        ActivityReportes reportes = Robolectric.buildActivity(ActivityReportes.class).setup().get();
        idle();
        // Both entries are dated in the current month, which is the range ActivityReportes opens
        // with, so both rows are listed.
        assertEquals(2, reportes.adaptador.getItemCount());
        assertEquals("70", ((TextView) reportes.findViewById(R.id.txtcantidadsaldo)).getText().toString());

        BarData barras = Robolectric.buildActivity(ActivityGrafico.class).setup().get().barChart.getData();
        // The chart has one entry per month, so index MES - 1 is this month. Set 0 carries income
        // and set 1 carries expenses.
        assertEquals(100f, barras.getDataSetByIndex(0).getEntryForIndex(MES - 1).getY(), 0);
        assertEquals(30f, barras.getDataSetByIndex(1).getEntryForIndex(MES - 1).getY(), 0);
    }

    @Test
    public void guardaCodfechaYCodtipo() {
        registrar(abrirDesdeReportes(), 1, "30", "Luz", 2024, 3, 7);
        // The query bounds are one yyyymmdd number, so 2024, 3, 7 becomes 20240307 for both ends.
        // The last two arguments pass as written, with 2 picking expenses.
        MovimientosENT fila = new BaseDatos(RuntimeEnvironment.getApplication()).SelectLista(20240307, 20240307, 0, 2).get(0);
        // The stored date comes back as day/month/year without zero padding.
        assertEquals("7/3/2024", fila.getFecha());
        assertEquals(30, fila.getCantidad(), 0);
    }

    @Test
    public void camposInvalidosMuestranErrorYNoGuardan() {
        ActivityRegistrar activity = abrirDesdeReportes();
        registrar(activity, 0, "", "Sueldo", ANIO, MES, 1);
        // Each invalid field sets its own error message on its EditText: an empty quantity, a
        // blank description and a non-whole quantity such as 12.5.
        assertEquals(activity.getString(R.string.txtUsuario_error), activity.txtcantidad.getError().toString());
        registrar(activity, 0, "100", " ", ANIO, MES, 1);
        assertEquals(activity.getString(R.string.txtPassword_error), activity.txtdescripcion.getError().toString());
        registrar(activity, 0, "12.5", "Sueldo", ANIO, MES, 1);
        assertEquals(activity.getString(R.string.txtCantidad_error), activity.txtcantidad.getError().toString());
        // None of the three attempts is saved, so the total stays "0".
        assertEquals("0", new BaseDatos(activity).CalcularSaldoTotal());
    }
}
