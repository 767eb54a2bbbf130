/*
 * Exercises the tools screen. Backup copies the database file into the BackuoDB folder of external
 * storage under a chosen name. Restore replaces the database with a file picked from that folder,
 * including a version-1 file. Clear empties the database after a confirm, and share sends text.
 * Each test that needs write permission grants it through permitir; without it the screen requests
 * the permission instead.
 */
package pe.edu.lantarix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pe.edu.lantarix.Ayuda.idle;
import static pe.edu.lantarix.Ayuda.movimiento;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HerramientasTest {

    ActivityHerramientas activity;
    File carpeta;

    @Before
    public void abrir() {
        activity = Robolectric.buildActivity(ActivityHerramientas.class).setup().get();
        carpeta = new File(Environment.getExternalStorageDirectory(), "BackuoDB");
        // One row is written up front so the database file exists and is not empty before a backup
        // copies it.
        movimiento(activity, "Ingreso", 100, "Sueldo", 7, 3, 2024);
    }

    private void permitir() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Idling first lets the dialog shown by the click be created before it is fetched.
     */
    private AlertDialog dialogo() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void backupCopiaLaBaseConElNombreDado() throws Exception {
        permitir();
        activity.btnbackup.performClick();
        AlertDialog nombre = dialogo();
        ((EditText) ((FrameLayout) nombre.findViewById(R.id.custom)).getChildAt(0)).setText("marzo");
        nombre.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        byte[] copia = Files.readAllBytes(new File(carpeta, "marzo.db").toPath());
        // Equal length with the live database file stands for a full copy.
        assertEquals(activity.getDatabasePath("gastos.db").length(), copia.length);
        assertEquals(activity.getString(R.string.backuo_completado), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restaurarUnBackupDeLaVersion1LoActualiza() {
        // The version-1 file is the only one in the folder, so it is item 0 of the list dialog.
        Ayuda.archivoVersion1(new File(carpeta, "viejo.db"));
        permitir();
        activity.btnrestaurar.performClick();
        dialogo().getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals(activity.getString(R.string.importar_backup_completado), ShadowToast.getTextOfLatestToast());
        BaseDatos base = new BaseDatos(activity);
        // The restored file replaces the row written in abrir, giving 3 rows and a balance of 100
        // - 30 - 5 = 65. Keeping that row would give 4 rows and 165.
        assertEquals(3, base.SelectLista(20240101, 20241231, 0, 1).size());
        assertEquals("65", base.CalcularSaldoTotal());
    }

    @Test
    public void borrarTodoTrasConfirmar() {
        // Clearing needs no storage permission, and it only takes effect on the dialog's positive
        // button.
        activity.btnclear.performClick();
        dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, new BaseDatos(activity).SelectLista(20240101, 20241231, 0, 1).size());
    }

    @Test
    public void compartirEnviaElTexto() {
        activity.btncompartir.performClick();
        Intent enviado = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, enviado.getAction());
        // The shared text must equal the content string with the suffix appended after one space,
        // character for character.
        assertEquals(activity.getString(R.string.contenido_compartir) + " https://play.google.com/store/apps/details?id=pe.edu.lantarix",
                enviado.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sinPermisoLoPideYSiSeNiegaAvisa() {
        // Without the permission each button only requests it: backup with request code 32 and
        // restore with 35.
        activity.btnbackup.performClick();
        assertEquals(32, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.btnrestaurar.performClick();
        assertEquals(35, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A denied result for code 32 shows the denial toast, and the backup folder is never
        // created.
        activity.onRequestPermissionsResult(32, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.permiso_denegado), ShadowToast.getTextOfLatestToast());
        assertEquals(false, carpeta.exists());
    }

    @Test
    public void restaurarSinCarpetaDeBackupAvisa() {
        permitir();
        // The permission is granted but nothing in this test created the folder, so restore
        // reports that there is no backup.
        activity.btnrestaurar.performClick();
        assertEquals(activity.getString(R.string.herramienta_error_restaurar_nohaybackup), ShadowToast.getTextOfLatestToast());
    }
}
