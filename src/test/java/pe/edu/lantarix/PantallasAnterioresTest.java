/*
 * Covers the older flow over the gastos table written through UtilDB. It tests the login against
 * the seeded Usuario row, the list filtered by year-month and type, register, edit and delete from
 * the list's options menu, and the main menu. The row handed to the edit screen travels through
 * the static AppLab.gasto, and the logged-in user travels through the AppLab instance, so the
 * order of steps within a test matters.
 */
package pe.edu.lantarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pe.edu.lantarix.Ayuda.gasto;
import static pe.edu.lantarix.Ayuda.idle;
import static pe.edu.lantarix.Ayuda.menu;
import static pe.edu.lantarix.Ayuda.pulsar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PantallasAnterioresTest {

    @Before
    public void datos() {
        Context context = RuntimeEnvironment.getApplication();
        // Two rows fall in March 2023 and one in November 2023, so the year-month spinner gets two
        // entries.
        gasto(context, "Ingreso", 100, "Sueldo", 5, 3, 2023);
        gasto(context, "Gasto", 30, "Luz", 6, 3, 2023);
        gasto(context, "Ingreso", 40, "Venta", 1, 11, 2023);
    }

    /**
     * Each call builds a fresh login screen, so errors and started intents from an earlier call do
     * not carry over.
     */
    private LoginActivity ingresar(String usuario, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.txtUsuario.setText(usuario);
        login.txtPassword.setText(password);
        pulsar(login, R.string.login_ingresar);
        return login;
    }

    private static String abierta(Activity activity) {
        // The short class name is relative to the package, hence the leading dot in the expected
        // names.
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void elUsuarioSembradoEntraALaLista() {
        LoginActivity login = ingresar("demo", "demo123");
        assertEquals(".ListarGastosActivity", abierta(login));
        // Logging in stores the user name on the application object, where later screens read it.
        assertEquals("demo", ((AppLab) login.getApplication()).usuario);
    }

    @Test
    public void loginValidaCamposYClave() {
        // An empty user sets an error on the user field and an empty password sets one on the
        // password field. A wrong password puts the combined message on the user field, and none
        // of the three cases opens a screen.
        LoginActivity login = ingresar("", "demo123");
        assertEquals(login.getString(R.string.txtUsuario_error), login.txtUsuario.getError().toString());
        login = ingresar("demo", "");
        assertEquals(login.getString(R.string.txtPassword_error), login.txtPassword.getError().toString());
        login = ingresar("demo", "otra");
        assertEquals(login.getString(R.string.txtUsuarioPassword_error), login.txtUsuario.getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private ListarGastosActivity lista() {
        ListarGastosActivity lista = Robolectric.buildActivity(ListarGastosActivity.class).setup().get();
        // Idling lets the spinner selections posted during setup fill the list before it is read.
        idle();
        return lista;
    }

    @Test
    public void listaPorAnioMesYTipo() {
        ListarGastosActivity lista = lista();
        // The newest year-month comes first, so November 2023 and its only row, Venta, are shown
        // on open.
        assertEquals("2023-Nov", ((AnioMes) lista.ddlaniomes.getItemAtPosition(0)).descripcion);
        assertEquals("Venta", ((GastoData) lista.getListAdapter().getItem(0)).descripcion);
        // Position 1 is March 2023, and type position 1 leaves only the row of 6 March, shown as
        // "6/3/2023" in the row's txtclienteid view.
        lista.ddlaniomes.setSelection(1);
        lista.spinner.setSelection(1);
        idle();
        ListAdapter filas = lista.getListAdapter();
        assertEquals(1, filas.getCount());
        TextView fecha = filas.getView(0, null, lista.getListView()).findViewById(R.id.txtclienteid);
        assertEquals("6/3/2023", fecha.getText().toString());
    }

    @Test
    public void agregarAbreElRegistroQueGuardaEnGastos() {
        ListarGastosActivity lista = lista();
        menu(lista, R.id.mnuAgregar);
        ShadowActivity.IntentForResult pedido = shadowOf(lista).getNextStartedActivityForResult();
        // The register screen is built from the intent the list sent.
        C_RegistroActivity registro = Robolectric.buildActivity(C_RegistroActivity.class, pedido.intent).setup().get();
        registro.txtcantidad.setText("15");
        registro.txtdescripcion.setText("Propina");
        // DatePicker months count from zero, so 10 is November and the row lands on 2 November
        // 2023, inside the month the list shows.
        registro.dtpfecha.updateDate(2023, 10, 2);
        pulsar(registro, R.string.edit_guardar);
        AlertDialog confirmacion = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("El registro se ha guardado correctamente", shadowOf(confirmacion).getMessage());
        confirmacion.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the saved dialog clears the form for another entry instead of closing the
        // screen.
        idle();
        assertEquals("", registro.txtdescripcion.getText().toString());

        // The list reloads on the returned result even though it is RESULT_CANCELED. November then
        // holds Propina and Venta, with Propina first.
        shadowOf(lista).receiveResult(pedido.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, lista.getListAdapter().getCount());
        assertEquals("Propina", ((GastoData) lista.getListAdapter().getItem(0)).descripcion);
    }

    @Test
    public void editarCambiaConceptoYCantidad() {
        ListarGastosActivity lista = lista();
        menu(lista, R.id.mnuEditar);
        ShadowActivity.IntentForResult pedido = shadowOf(lista).getNextStartedActivityForResult();
        C_EdicionActivity edicion = Robolectric.buildActivity(C_EdicionActivity.class, pedido.intent).setup().get();
        // The edit screen shows the row the list handed over, which is its first row, Venta.
        assertEquals("Venta", edicion.txtdescripcion.getText().toString());
        edicion.txtdescripcion.setText("Venta de libros");
        edicion.txtcantidad.setText("45");
        pulsar(edicion, R.string.edit_guardar);
        // A valid save finishes the screen at once, with no confirming dialog.
        assertTrue(edicion.isFinishing());

        shadowOf(lista).receiveResult(pedido.intent, Activity.RESULT_CANCELED, null);
        GastoData fila = (GastoData) lista.getListAdapter().getItem(0);
        assertEquals("Venta de libros", fila.descripcion);
        // cantidad is a whole number, so 45 is compared as an int.
        assertEquals(45, fila.cantidad);
    }

    @Test
    public void edicionValidaLosCampos() {
        // The static row is reset so that no row left by another test reaches this screen.
        AppLab.gasto = new GastoData();
        C_EdicionActivity edicion = Robolectric.buildActivity(C_EdicionActivity.class).setup().get();
        edicion.txtcantidad.setText("");
        pulsar(edicion, R.string.edit_guardar);
        assertEquals(edicion.getString(R.string.txtUsuario_error), edicion.txtcantidad.getError().toString());
        edicion.txtcantidad.setText("5");
        edicion.txtdescripcion.setText("");
        pulsar(edicion, R.string.edit_guardar);
        assertEquals(edicion.getString(R.string.txtPassword_error), edicion.txtdescripcion.getError().toString());
        edicion.txtdescripcion.setText("Otra");
        // A decimal amount fails with its own error even when the other fields are valid.
        edicion.txtcantidad.setText("4.5");
        pulsar(edicion, R.string.edit_guardar);
        assertEquals(edicion.getString(R.string.txtCantidad_error), edicion.txtcantidad.getError().toString());
        // None of the failed saves writes to the shared row or closes the screen.
        assertNull(AppLab.gasto.descripcion);
        assertTrue(!edicion.isFinishing());
    }

    @Test
    public void eliminarQuitaLaFila() {
        ListarGastosActivity lista = lista();
        menu(lista, R.id.mnuEliminar);
        // November's only row is deleted, leaving the list empty. A freshly built list no longer
        // offers 2023-Nov, so March 2023 comes first.
        assertEquals(0, lista.getListAdapter().getCount());
        assertEquals("2023-Mar", ((AnioMes) lista().ddlaniomes.getItemAtPosition(0)).descripcion);
    }

    @Test
    public void menuPrincipalMuestraElUsuarioYAbreSusPantallas() {
        // Logging in first puts the user on the shared application object, and the main menu then
        // shows it.
        ingresar("demo", "demo123");
        MenuPrincipalActivity principal = Robolectric.buildActivity(MenuPrincipalActivity.class).setup().get();
        assertEquals("demo", principal.txtUsuario.getText().toString());
        menu(principal, R.id.mnuProveedores);
        assertEquals(".ListarGastosActivity", abierta(principal));
        menu(principal, R.id.mnuMaestros);
        assertEquals(".MaestrosActivity", abierta(principal));
    }

    @Test
    public void convertiraniomesUsaDicFueraDeRango() {
        ListarGastosActivity lista = lista();
        assertEquals("2023-Mar", lista.convertiraniomes(2023, 3));
        assertEquals("2023-Dic", lista.convertiraniomes(2023, 12));
        // Any month past 12 is shown as Dic, the same as December.
        assertEquals("2023-Dic", lista.convertiraniomes(2023, 13));
    }
}
