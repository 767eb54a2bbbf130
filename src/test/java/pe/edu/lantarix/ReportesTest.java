/*
 * Robolectric tests of ActivityReportes: the list of movements, its type filter, date range,
 * search, row edit and delete, spreadsheet export and exit prompt. Before each test, datos stores
 * three movements and opens the activity. Two are dated day 1 of the current month (income 100 and
 * expense 30), and one is dated day 2, month 1 of the previous year (income 50). The month view
 * therefore lists two rows with balance 70, while the all-time total is 120. txtsaldototal shows
 * the total over every stored row, and txtcantidadsaldo shows the balance of the listed rows only.
 */
package pe.edu.lantarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pe.edu.lantarix.Ayuda.ANIO;
import static pe.edu.lantarix.Ayuda.MES;
import static pe.edu.lantarix.Ayuda.idle;
import static pe.edu.lantarix.Ayuda.movimiento;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SearchView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class ReportesTest {

    /**
     * abrir reassigns this field, so after a reopen every helper reads the newest instance.
     */
    ActivityReportes activity;

    private void abrir() {
        activity = Robolectric.buildActivity(ActivityReportes.class).setup().get();
        idle();
    }

    @Before
    public void datos() {
        movimiento(RuntimeEnvironment.getApplication(), "Ingreso", 100, "Sueldo", 1, MES, ANIO);
        movimiento(RuntimeEnvironment.getApplication(), "Gasto", 30, "Luz", 1, MES, ANIO);
        movimiento(RuntimeEnvironment.getApplication(), "Ingreso", 50, "Bono", 2, 1, ANIO - 1);
        abrir();
    }

    private String texto(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void arrancaConLosMovimientosDelMesActual() {
        Calendar c = Calendar.getInstance();
        String mesAnio = String.format("/%02d/%d", MES, ANIO);
        assertEquals("01" + mesAnio, texto(R.id.btndesde));
        // The end button shows the last day of the current month, such as 28 or 29 in February,
        // with the month padded to two digits.
        assertEquals(String.format("%02d", c.getActualMaximum(Calendar.DAY_OF_MONTH)) + mesAnio, texto(R.id.btnhasta));
        assertEquals(2, activity.RecyclerListar.getAdapter().getItemCount());
        // The total covers all three rows, 100 - 30 + 50 = 120. The month balance counts only the
        // two listed, giving 70.
        assertEquals("Saldo total: 120", texto(R.id.txtsaldototal));
        assertEquals("70", texto(R.id.txtcantidadsaldo));

        // Reopening reads the emptied database, and no rows shows "0" in both fields rather than
        // an empty text.
        new BaseDatos(activity).DeleteAll();
        abrir();
        assertEquals(0, activity.RecyclerListar.getAdapter().getItemCount());
        assertEquals("Saldo total: 0", texto(R.id.txtsaldototal));
        assertEquals("0", texto(R.id.txtcantidadsaldo));
    }

    @Test
    public void elTipoFiltraLasFilas() {
        // Spinner position 1 keeps income only (balance 100) and position 2 keeps expenses only
        // (balance -30). Position 0, the default, lists both.
        activity.ddltipo.setSelection(1);
        idle();
        assertEquals(1, activity.adaptador.getItemCount());
        assertEquals("100", texto(R.id.txtcantidadsaldo));
        activity.ddltipo.setSelection(2);
        idle();
        assertEquals("Luz", activity.adaptador.getItemMovimientoentero(0).getConcepto());
        assertEquals("-30", texto(R.id.txtcantidadsaldo));
    }

    @Test
    public void laFechaDesdeCambiaElRango() {
        activity.btndesde.performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Moving the start back to month 0 (January) of the previous year takes in the 50 income,
        // so 3 rows give a balance of 120.
        picker.updateDate(ANIO - 1, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("01/01/" + (ANIO - 1), texto(R.id.btndesde));
        assertEquals(3, activity.adaptador.getItemCount());
        assertEquals("120", texto(R.id.txtcantidadsaldo));
    }

    @Test
    public void laBusquedaFiltraPorConcepto() throws InterruptedException {
        SearchView buscar = (SearchView) activity.toolbar.getMenu().findItem(R.id.menu_buscar).getActionView();
        buscar.setQuery("Luz", false);
        // The search result does not appear at once. The loop polls up to 200 times, 10 ms apart
        // (about 2 s), until one row remains, and the assertion below fails if it never does.
        for (int i = 0; i < 200 && activity.adaptador.getItemCount() != 1; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(1, activity.adaptador.getItemCount());
        assertEquals("-30", texto(R.id.txtcantidadsaldo));
    }

    private void elegirEnLaFila(int fila, int opcion) {
        // A row click opens an options list in which item 0 edits and item 1 deletes, as editar
        // and borrarQuitaLaFila rely on. The row must already be laid out, or the view holder
        // lookup gives null.
        activity.RecyclerListar.findViewHolderForAdapterPosition(fila).itemView.performClick();
        AlertDialog opciones = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(opciones).clickOnItem(opcion);
        idle();
    }

    private void editar(String concepto, String cantidad) {
        // Row 1 is the Luz expense, listed after Sueldo.
        elegirEnLaFila(1, 0);
        // The edit dialog is looked up by this tag string, so the tag the activity uses must match
        // it exactly.
        DialogFragment editar = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FragmenDialogoModificar");
        android.support.v7.app.AlertDialog dialogo = (android.support.v7.app.AlertDialog) editar.getDialog();
        ((EditText) dialogo.findViewById(R.id.txtdescripcion)).setText(concepto);
        ((EditText) dialogo.findViewById(R.id.txtcantidad)).setText(cantidad);
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void editarGuardaConceptoYCantidad() {
        // 45.5 replaces 30, which gives a total of 100 - 45.5 + 50 = 104.5 and a month balance of
        // 100 - 45.5 = 54.5.
        editar("Agua", "45.5");
        assertEquals("Agua", activity.adaptador.getItemMovimientoentero(1).getConcepto());
        assertEquals("Saldo total: 104.5", texto(R.id.txtsaldototal));
        assertEquals("54.5", texto(R.id.txtcantidadsaldo));

        // An empty quantity shows a toast instead of saving, so the stored expense keeps the
        // concept Agua rather than Gas.
        editar("Gas", "");
        assertEquals(activity.getString(R.string.txtCantidad_error), ShadowToast.getTextOfLatestToast());
        // The bounds 0 to 99999999 cover every yyyymmdd date, and type 2 returns expenses only, so
        // the single expense comes first.
        assertEquals("Agua", new BaseDatos(activity).SelectLista(0, 99999999, 0, 2).get(0).getConcepto());
    }

    @Test
    public void borrarQuitaLaFila() {
        // Deleting Luz leaves Sueldo in the month, so the total is 100 + 50 = 150 and the month
        // balance is 100.
        elegirEnLaFila(1, 1);
        assertEquals(1, activity.adaptador.getItemCount());
        assertEquals("Saldo total: 150", texto(R.id.txtsaldototal));
        assertEquals("100", texto(R.id.txtcantidadsaldo));
        assertEquals(activity.getString(R.string.alert_toast_eliminado), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportarSinPermisoLoPide() {
        activity.toolbar.getMenu().performIdentifierAction(R.id.menu_exportarxls, 0);
        // Without the storage permission the activity only requests it, with request code 39. No
        // ControlGastos folder is created, so listFiles gives null.
        assertEquals(39, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(null, new File(Environment.getExternalStorageDirectory(), "ControlGastos").listFiles());
    }

    @Test
    public void exportarEscribeElXlsYLoComparte() throws Exception {
        // Granting the write permission and mounting external storage are both set before the
        // export, so it can write its file.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.toolbar.getMenu().performIdentifierAction(R.id.menu_exportarxls, 0);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share intent sits inside a chooser, so the stream Uri is read from the chooser's
        // EXTRA_INTENT. Its authority equals the package name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("pe.edu.lantarix", uri.getAuthority());
        // The export leaves exactly one file in ControlGastos, and the shared Uri's path ends with
        // that file's name.
        File[] archivos = new File(Environment.getExternalStorageDirectory(), "ControlGastos").listFiles();
        assertEquals(1, archivos.length);
        assertTrue(uri.getPath().endsWith(archivos[0].getName()));
        Workbook libro = Workbook.getWorkbook(archivos[0]);
        // jxl's getCell takes the column first. Row 0 holds the headers and row 2 holds Luz, with
        // columns 1, 2 and 3 giving concept, type and amount. The amount 30 is written as "30",
        // not "30.0".
        assertEquals("Concepto", libro.getSheet(0).getCell(1, 0).getContents());
        assertEquals("Luz", libro.getSheet(0).getCell(1, 2).getContents());
        assertEquals("Gasto", libro.getSheet(0).getCell(2, 2).getContents());
        assertEquals("30", libro.getSheet(0).getCell(3, 2).getContents());
    }

    @Test
    public void atrasPreguntaYCierra() {
        // Back asks for confirmation first, and the activity finishes only after the positive
        // button is clicked.
        activity.onBackPressed();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void calcularfechaconceroRellenaSoloDeUnoANueve() {
        // 7 gains a leading zero, while 12, 2024 and 0 come back unchanged.
        assertEquals("07", activity.calcularfechaconcero(7));
        assertEquals("12", activity.calcularfechaconcero(12));
        assertEquals("0", activity.calcularfechaconcero(0));
        assertEquals("2024", activity.calcularfechaconcero(2024));
    }
}
