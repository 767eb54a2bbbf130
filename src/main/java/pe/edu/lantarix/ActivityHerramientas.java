/*
 * Offers database maintenance actions: copying the database to a folder on external storage,
 * restoring from a file in that folder, deleting all records and sharing a text message, plus
 * bottom navigation to the other screens. Backup and restore both need WRITE_EXTERNAL_STORAGE.
 * When it is missing, the click requests it with code 32 for backup or 35 for restore, and
 * onRequestPermissionsResult handles the answer. Each action creates its own BaseDatos instance
 * for the database work.
 */
package pe.edu.lantarix;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

public class ActivityHerramientas extends AppCompatActivity {


    Button btnbackup;
    Button btnclear;
    Button btncompartir;
    Button btnrestaurar;
    BottomNavigationView navigation;
    /**
     * Folder name under external storage used by both backup and restore, so the files
     * RealizarBackup writes are the ones listed for restore.
     */
    String FolderBackup = "BackuoDB";
    public static final int REQUEST_CODE_PERMISSIONS = 2;

    /**
     * Ensures the backup folder exists, then asks for a file name in a dialog and writes the
     * database there through BaseDatos.backup. It runs only after the permission check in the
     * backup click handler or after a grant for request code 32. If the folder is missing and
     * mkdirs fails, only an error toast is shown.
     */
    public void RealizarBackup() {

        // The trailing separator lets the file name be appended directly: a name of enero gives
        // <external storage>/BackuoDB/enero.db, and an empty name gives a file named just .db in
        // that folder.
        String dir = Environment.getExternalStorageDirectory() + File.separator + FolderBackup + File.separator;

        //create folder
        File newfolder = new File(Environment.getExternalStorageDirectory() + File.separator + FolderBackup);
        boolean success = true;
        if (!newfolder.exists()) {
            success = newfolder.mkdirs();
        }

        if (success) {

            final BaseDatos obj = new BaseDatos(this);

            //Mostrar Alert Input

            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle(getString(R.string.herramienta_nombre_backup));
            final EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setView(input);

            // The text is read when the button is pressed, so whatever is typed at that moment
            // becomes the name; nothing here checks for an existing file with that name.
            alert.setPositiveButton(getString(R.string.edit_guardar), (dialog, whichButton) -> {
                String nombre = input.getText().toString();
                String rutabackup = dir + nombre + ".db";
                obj.backup(rutabackup);
            });

            alert.setNegativeButton(getString(R.string.edit_cancelar), (dialog, whichButton) -> dialog.cancel());

            alert.show();
        } else {

            Toast.makeText(this,getString(R.string.herramienta_error_backuo), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These request codes must match those passed to requestPermissions by the click handlers: 32
     * for backup and 35 for restore. A denied or cancelled request, which arrives with an empty
     * grantResults, shows the denial toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 35:

                // A grant for restore starts nothing by itself; the user has to tap the restore
                // button again, which then passes the permission check.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                    Toast.makeText(this, getString(R.string.permiso_denegado), Toast.LENGTH_SHORT).show();
                }

                break;
            case 32:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // A backup grant continues straight into the backup flow that the click
                    // started.
                    RealizarBackup();

                } else {

                    Toast.makeText(this, getString(R.string.permiso_denegado), Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_herramientas);

        btnbackup = findViewById(R.id.btnbackup);
        btnrestaurar = findViewById(R.id.btnrestaurar);
        btnclear = findViewById(R.id.btnclear);
        btncompartir = findViewById(R.id.btncompartir);


        btnbackup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Without the permission the click only requests it with code 32, and the backup
                // then continues from onRequestPermissionsResult.
                int PermissionCheck = ContextCompat.checkSelfPermission(ActivityHerramientas.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (PermissionCheck != PackageManager.PERMISSION_GRANTED) {

                    // When the platform reports that a rationale should be shown, a toast
                    // explaining the storage need appears alongside the request; otherwise the
                    // request is made alone.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(ActivityHerramientas.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        ActivityCompat.requestPermissions(ActivityHerramientas.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                32);

                        Toast.makeText(ActivityHerramientas.this, getString(R.string.permiso_backup), Toast.LENGTH_LONG).show();

                    } else {

                        ActivityCompat.requestPermissions(ActivityHerramientas.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                32);
                    }
                } else {
                    RealizarBackup();
                }



            }
        });

        btnrestaurar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int PermissionCheck = ContextCompat.checkSelfPermission(ActivityHerramientas.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (PermissionCheck != PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(ActivityHerramientas.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        Toast.makeText(ActivityHerramientas.this, getString(R.string.permiso_restaurar), Toast.LENGTH_LONG).show();

                        ActivityCompat.requestPermissions(ActivityHerramientas.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                35);

                    } else {

                        ActivityCompat.requestPermissions(ActivityHerramientas.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                35);
                    }
                } else {


                    final BaseDatos obj = new BaseDatos(ActivityHerramientas.this);

                    // Reads the same folder that RealizarBackup writes to; if the folder does not
                    // exist, the no-backup toast is shown instead of a list.
                    String path = Environment.getExternalStorageDirectory() + File.separator + FolderBackup;
                    final File dir = new File(path);

                    if (!dir.exists()) {

                        Toast.makeText(ActivityHerramientas.this, getString(R.string.herramienta_error_restaurar_nohaybackup), Toast.LENGTH_SHORT).show();

                    } else {

                        // listFiles returns null when the path cannot be listed, for instance if
                        // it is not a directory. An empty folder gives a zero-length array and a
                        // dialog with only the cancel button.
                        File[] files = dir.listFiles();

                        if (files == null) {
                            Toast.makeText(ActivityHerramientas.this, getString(R.string.herramienta_error_restaurar_nohaybackup), Toast.LENGTH_SHORT).show();
                        } else {
                            //Muestro cuadro de diálogo con listado de archivos para selección de archivo
                            final ArrayAdapter<String> arrayAdapter =
                                    new ArrayAdapter<String>(ActivityHerramientas.this, android.R.layout.select_dialog_item);

                            // Names are added in array order, so the position passed to the item
                            // click below indexes the same File in files.
                            for (int i = 0; i < files.length; i++) {

                                arrayAdapter.add(files[i].getName());
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityHerramientas.this);
                            builder.setTitle(getString(R.string.herramienta_restaurar));
                            builder.setNegativeButton(getString(R.string.edit_cancelar), (dialog, which) -> dialog.dismiss());
                            builder.setAdapter(arrayAdapter, (dialog, which) -> {
                                try {

                                    // Any exception from importDB is turned into the restore-error
                                    // toast instead of ending the activity.
                                    obj.importDB(files[which].getPath());
                                } catch (Exception e) {
                                    Toast.makeText(ActivityHerramientas.this, getString(R.string.herramienta_error_restaurar), Toast.LENGTH_SHORT).show();
                                }
                            });
                            builder.show();
                        }
                    }
                }
            }
        });

        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // DeleteAll runs only from the positive button of this dialog; cancelling just
                // closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityHerramientas.this);
                builder.setTitle(getString(R.string.herramienta_alert_borrartodo));

                builder.setPositiveButton(getString(R.string.herramienta_alert_borrar), (dialog,which)->{

                    BaseDatos obj = new BaseDatos(ActivityHerramientas.this);
                    obj.DeleteAll();
                });

                builder.setNegativeButton(getString(R.string.edit_cancelar), (dialog, which) -> dialog.cancel());

                builder.show();
            }
        });

        btncompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the contenido_compartir string with a fixed suffix as plain text to an app
                // that handles ACTION_SEND; no chooser wraps the intent, so the platform's default
                // resolution applies.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.contenido_compartir) + " https://play.google.com/store/apps/details?id=pe.edu.lantarix");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });


        navigation = findViewById(R.id.navigation);

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // There is no case for btnherramientas, so tapping it here does nothing beyond
                // keeping it selected, since true is returned for every item.
                switch (item.getItemId()) {


                    case R.id.btnreportes:

                        Intent vReportes = new Intent(ActivityHerramientas.this, ActivityReportes.class);
                        startActivity(vReportes);
                        break;

                    case R.id.btngrafico:

                        Intent vGrafico = new Intent(ActivityHerramientas.this, ActivityGrafico.class);
                        startActivity(vGrafico);
                        break;

                    case R.id.btnagregar:

                        Intent vAgregar = new Intent(ActivityHerramientas.this, ActivityRegistrar.class);
                        startActivity(vAgregar);
                        break;

                }

                return true;
            }
        });
        // Marks the tools item so the bar shows this screen as current when it first appears.
        navigation.getMenu().findItem(R.id.btnherramientas).setChecked(true);

    }
}
