/*
 * Drives ActivityGrafico with rows in 2023 and 2024 and reads the bar chart back. Data set 0 holds
 * incomes and data set 1 holds spending, each with one entry per month. It also checks that
 * picking another year redraws the chart and that back asks before closing.
 */
package pe.edu.lantarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pe.edu.lantarix.Ayuda.idle;
import static pe.edu.lantarix.Ayuda.movimiento;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GraficoTest {

    /**
     * The entry index is the month minus one, so January is entry 0 and December is entry 11.
     */
    private float barra(ActivityGrafico activity, int serie, int mes) {
        return activity.barChart.getData().getDataSetByIndex(serie).getEntryForIndex(mes - 1).getY();
    }

    @Test
    public void barrasPorMesDelAnioElegido() {
        Context context = RuntimeEnvironment.getApplication();
        movimiento(context, "Ingreso", 100, "Sueldo", 7, 3, 2024);
        movimiento(context, "Ingreso", 50, "Bono", 20, 3, 2024);
        movimiento(context, "Gasto", 30, "Luz", 8, 3, 2024);
        movimiento(context, "Gasto", 20, "Agua", 1, 5, 2024);
        movimiento(context, "Ingreso", 70, "Venta", 1, 1, 2023);
        ActivityGrafico activity = Robolectric.buildActivity(ActivityGrafico.class).setup().get();
        // idle runs the work posted to the main looper, so the chart is filled before it is read.
        idle();

        // The year spinner lists the newest year first, so 2024 is the one charted on open.
        assertEquals("2024", activity.ddlfecha.getItemAtPosition(0));
        assertEquals(150f, barra(activity, 0, 3), 0);
        assertEquals(30f, barra(activity, 1, 3), 0);
        assertEquals(20f, barra(activity, 1, 5), 0);
        assertEquals(0f, barra(activity, 0, 1), 0);
        BarData data = activity.barChart.getData();
        XAxis eje = activity.barChart.getXAxis();
        // December's pair ends inside the axis
        assertTrue(data.getDataSetByIndex(1).getEntryForIndex(11).getX() + data.getBarWidth() / 2 <= eje.getAxisMaximum());

        // Position 1 is 2023, whose only row is January's income of 70, so March now reads 0.
        activity.ddlfecha.setSelection(1);
        idle();
        assertEquals(70f, barra(activity, 0, 1), 0);
        assertEquals(0f, barra(activity, 0, 3), 0);
    }

    @Test
    public void atrasPreguntaYCierra() {
        ActivityGrafico activity = Robolectric.buildActivity(ActivityGrafico.class).setup().get();
        // Back shows a confirming dialog, and its positive button finishes the activity.
        activity.onBackPressed();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
