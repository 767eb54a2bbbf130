/*
 * Shows the money movements that fall in a date range, lets the user filter them by type and
 * search text, and keeps two labels current: the overall saldo from BaseDatos and the saldo of the
 * rows currently shown. The range defaults to the current month and is held in six int fields. The
 * static tipofecha flag tells the shared onDateSet callback whether a picked date goes to the start or
 * the end field. Every change (spinner, date, edit, delete) goes through cargarrecicler, which
 * queries BaseDatos again and pushes the result into the adapter. From the options menu, the shown
 * rows can be written to an .xls file on external storage and offered through a share chooser.
 */
package pe.edu.lantarix;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Filter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class ActivityReportes extends AppCompatActivity implements ReciclerViewAdapterAgg.ItemClickListener, DatePickerDialog.OnDateSetListener, FragmenDialogoModificar.NoticeDialogListener {
    /**
     * onCreate first points this at an empty list, then at the list returned by SelectLista, which
     * becomes the adapter's initial data. Later reloads go through adaptador.actualizarData and do
     * not reassign this field.
     */
    public static List<MovimientosENT> ListaMovimientosENT;
    /**
     * Set to 1 by showDatePickerDialogDesde and to 2 by showDatePickerDialogHasta just before the
     * picker opens. onDateSet writes the start date only when it is 1; any other value, including
     * the initial 0, updates the end date. Because the field is static, every instance of the
     * class shares it.
     */
    static int tipofecha=0;
    /**
     * Months here are 1-based (January = 1), as used in the button text and the yyyyMMdd query
     * keys. Calendar and DatePicker use 0-based months, so the code adds 1 when reading from them
     * and subtracts 1 when handing a month back.
     */
    int aniodesde, mesdesde, diadesde;
    int aniohasta, meshasta, diahasta;
    //Objetos
    Toolbar toolbar;
    TextView txtsaldototal, txtcantidadsaldo;
    Button btndesde, btnhasta;
    Spinner ddltipo;
    RecyclerView RecyclerListar;
    ReciclerViewAdapterAgg adaptador;
    LinearLayoutManager recyclerViewLayoutManager;
    List<String> Listatipos;
    ArrayAdapter<String> Adaptertipo;
    BottomNavigationView navigation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reportes);

        final Calendar c = Calendar.getInstance();
        // Moving to day 1 and then to getActualMaximum gives the first and last day of the current
        // month as the default range, e.g. 1 and 30 in a 30-day month. Year and month come from
        // the same Calendar, so both ends fall in the same month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        aniodesde = c.get(Calendar.YEAR);
        mesdesde = (c.get(Calendar.MONTH) + 1);
        diadesde = c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        aniohasta = c.get(Calendar.YEAR);
        meshasta = (c.get(Calendar.MONTH) + 1);
        diahasta = c.get(Calendar.DAY_OF_MONTH);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txtsaldototal = findViewById(R.id.txtsaldototal);
        btndesde = findViewById(R.id.btndesde);
        btnhasta = findViewById(R.id.btnhasta);
        // The button text is dd/MM/yyyy. Day and month are zero-padded; a four-digit year passes
        // through calcularfechaconcero unchanged.
        String reporte_desde = calcularfechaconcero(diadesde)+"/"+calcularfechaconcero(mesdesde)+"/"+calcularfechaconcero(aniodesde);
        String reporte_hasta = calcularfechaconcero(diahasta)+"/"+calcularfechaconcero(meshasta)+"/"+calcularfechaconcero(aniohasta);
        btndesde.setText(reporte_desde);
        btnhasta.setText(reporte_hasta);
        btndesde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialogDesde(v);
            }
        });
        btnhasta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialogHasta(v);
            }
        });
        ddltipo = findViewById(R.id.ddltipo);
        RecyclerListar = findViewById(R.id.reciclerlistar);
        txtcantidadsaldo = findViewById(R.id.txtcantidadsaldo);
        ListaMovimientosENT=new ArrayList<>();
        BaseDatos REPORTE = new BaseDatos(this);
        // The label is the localized prefix, a space, then the value from CalcularSaldoTotal. It
        // does not depend on the selected range or the filter, so only the delete and edit paths
        // refresh it.
        String reporte_saldo = getString(R.string.reporte_saldo_total)+ " " +REPORTE.CalcularSaldoTotal();
        txtsaldototal.setText(reporte_saldo);
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.btnagregar:
                        Intent intent = new Intent(ActivityReportes.this, ActivityRegistrar.class);
                        startActivity(intent);
                        break;
                    case R.id.btnherramientas:
                        Intent intherramientas = new Intent(ActivityReportes.this, ActivityHerramientas.class);
                        startActivity(intherramientas);
                        break;
                    case R.id.btngrafico:
                        Intent intgrafico = new Intent(ActivityReportes.this, ActivityGrafico.class);
                        startActivity(intgrafico);
                        break;
                }
                return true;
            }
        });
        // Marks the reportes tab as checked, since this screen is that tab; the listener above
        // only starts the other screens.
        navigation.getMenu().findItem(R.id.btnreportes).setChecked(true);
        recyclerViewLayoutManager = new LinearLayoutManager(this);
        RecyclerListar.setLayoutManager(recyclerViewLayoutManager);
        Listatipos = new ArrayList<>();
        Listatipos.add(getString(R.string.reporte_dll_todo));
        Listatipos.add(getString(R.string.cod_ingreso));
        Listatipos.add(getString(R.string.cod_gasto));
        Adaptertipo = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Listatipos);
        ddltipo.setAdapter(Adaptertipo);
        ddltipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // cargarrecicler dereferences adaptador, which onCreate assigns only near its end.
                // Selection callbacks reach this listener after onCreate has returned, so the
                // adapter exists by then.
                cargarrecicler();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Each date bound becomes a yyyyMMdd integer, e.g. 2024, 3, 1 gives "2024"+"03"+"01" =
        // 20240301, so ranges compare numerically. The arguments 0, 1 match what cargarrecicler
        // passes when the spinner is on position 0.
        ListaMovimientosENT = REPORTE.SelectLista(Integer.valueOf(calcularfechaconcero(aniodesde) + calcularfechaconcero(mesdesde) + calcularfechaconcero(diadesde)), Integer.valueOf(calcularfechaconcero(aniohasta) + calcularfechaconcero(meshasta) + calcularfechaconcero(diahasta)),0,1);
        adaptador = new ReciclerViewAdapterAgg(this, ListaMovimientosENT);
        RecyclerListar.setAdapter(adaptador);
        adaptador.setClickListener(this);
        // The adapter computes this text from the rows it now holds; every later change to those
        // rows sets it again.
        txtcantidadsaldo.setText(adaptador.calcularSaldoMovimiento());
    }


    @Override
    public void onClick(View view, final int position) {
        // The row is fetched once and held in a final local, so the dialog's listener acts on the
        // row tapped even if the list changes before a choice is made.
        final MovimientosENT ItemMovimiento = adaptador.getItemMovimientoentero(position);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        CharSequence[] values = {getString(R.string.reporte_editar), getString(R.string.reporte_borrar)};
        builder1.setItems(values, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Item 0 is edit and item 1 is delete, matching the order of the values array.
                switch (item) {
                    case 0:
                        // The edit fragment gets the row's fields and id as arguments. When it is
                        // confirmed, onDialogPositiveClick reloads the list and the totals.
                        DialogFragment newFragment = new FragmenDialogoModificar();
                        Bundle bundle = new Bundle();
                        bundle.putDouble("cantidad", ItemMovimiento.getCantidad());
                        bundle.putString("concepto", ItemMovimiento.getConcepto());
                        bundle.putInt("codtipo", ItemMovimiento.getCodtipo());
                        bundle.putString("fecha", ItemMovimiento.getFecha());
                        bundle.putInt("id", ItemMovimiento.getId());
                        newFragment.setArguments(bundle);
                        newFragment.show(getSupportFragmentManager(), "FragmenDialogoModificar");
                        break;
                    case 1:
                        BaseDatos REPORTE = new BaseDatos(ActivityReportes.this);
                        // After deleting by id, the overall saldo, the list and the shown saldo
                        // are recomputed, because the removed row may count in all three.
                        REPORTE.DeleteMovimientoxID(ItemMovimiento.getId());
                        String reporte_saldo = getString(R.string.reporte_saldo_total)+ " " + REPORTE.CalcularSaldoTotal();
                        txtsaldototal.setText(reporte_saldo);
                        Toast.makeText(ActivityReportes.this, getString(R.string.alert_toast_eliminado), Toast.LENGTH_LONG).show();
                        cargarrecicler();
                        txtcantidadsaldo.setText(adaptador.calcularSaldoMovimiento());
                        break;
                }
            }
        });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    public void cargarrecicler() {
        // Position 0 ("all") sends the position itself with mode 1. Other positions send a type
        // code with mode 2.
        if (ddltipo.getSelectedItemPosition()==0) {
            BaseDatos REPORTEN1 = new BaseDatos(ActivityReportes.this);
            // Consulta 1: todos los tipos

            adaptador.actualizarData(REPORTEN1.SelectLista(Integer.valueOf(calcularfechaconcero(aniodesde) + calcularfechaconcero(mesdesde) + calcularfechaconcero(diadesde)), Integer.valueOf(calcularfechaconcero(aniohasta) + calcularfechaconcero(meshasta) + calcularfechaconcero(diahasta)), ddltipo.getSelectedItemPosition(), 1));
            txtcantidadsaldo.setText(adaptador.calcularSaldoMovimiento());

        } else {
            // Posicion 1 (ingreso) consulta el tipo 1, cualquier otra el tipo 0
            int tipo = ddltipo.getSelectedItemPosition() == 1 ? 1 : 0;
            BaseDatos REPORTEN2 = new BaseDatos(ActivityReportes.this);
            // Consulta 2: solo el tipo seleccionado
            adaptador.actualizarData(REPORTEN2.SelectLista(Integer.valueOf(calcularfechaconcero(aniodesde) + calcularfechaconcero(mesdesde) + calcularfechaconcero(diadesde)), Integer.valueOf(calcularfechaconcero(aniohasta) + calcularfechaconcero(meshasta) + calcularfechaconcero(diahasta)), tipo, 2));
            txtcantidadsaldo.setText(adaptador.calcularSaldoMovimiento());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_reportes, menu);
        // Typing in the search view filters the adapter's current rows in memory; the database is
        // not queried again.
        MenuItem menuItem = menu.findItem(R.id.menu_buscar);
        SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filter.filter runs asynchronously, so the shown saldo is updated in
                // onFilterComplete, once the filtered rows are in place, rather than right after
                // this call returns.
                adaptador.getFilter().filter(s, new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int i) {
                        txtcantidadsaldo.setText(adaptador.calcularSaldoMovimiento());
                    }
                });
                // Returning false leaves the SearchView's default behaviour for text changes in
                // place.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_exportarxls) {
            // Writing the .xls needs WRITE_EXTERNAL_STORAGE. When it is not granted, this branch
            // only shows the rationale toast if needed and requests the permission with request
            // code 39; no export happens on this tap.
            if (ContextCompat.checkSelfPermission(ActivityReportes.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(ActivityReportes.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Explicación de porqué tenemos que mostrar el permiso
                    Toast.makeText(ActivityReportes.this, getString(R.string.permiso_exportar_excel), Toast.LENGTH_LONG).show();
                    ActivityCompat.requestPermissions(ActivityReportes.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 39);
                } else {
                    // Pedir el permiso.
                    ActivityCompat.requestPermissions(ActivityReportes.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 39);
                }
            } else {
                // The export runs only when external storage reports MEDIA_MOUNTED; otherwise the
                // user gets an error toast.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    generarexportarXLS();
                } else {
                    Toast.makeText(this, getString(R.string.alert_toast_error_sd), Toast.LENGTH_LONG).show();
                    item.setEnabled(true);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void generarexportarXLS() {
        // Exports what adaptador.getData returns, copied into a new list before the sheet is
        // built.
        List<MovimientosENT> is = new ArrayList<MovimientosENT>();
        is.addAll(adaptador.getData());
        try {
            // System.currentTimeMillis in the name gives each export its own file, so earlier
            // reports are not overwritten.
            String nombre="ReportesXLS" + System.currentTimeMillis() + ".xls";
            File sdCardDirectory = Environment.getExternalStorageDirectory();
            File carpeta = new File(sdCardDirectory.getAbsolutePath() + "/ControlGastos");
            // The result of mkdirs is ignored. If the folder already exists it returns false, and
            // the file is simply created inside it.
            carpeta.mkdirs();
            File sdFile = new File(carpeta, nombre);
            WorkbookSettings wbSettings = new WorkbookSettings();
            wbSettings.setLocale(new Locale("es", "ES"));
            WritableWorkbook writableWorkbook = Workbook.createWorkbook(sdFile, wbSettings);
            WritableSheet writableSheet = writableWorkbook.createSheet("ControlGastosIngresos", 0);
            // Row 0 holds the four column headers, so the movement at list index i goes to sheet
            // row i + 1.
            writableSheet.addCell(new Label(0, 0, getString(R.string.excel_fecha)));
            writableSheet.addCell(new Label(1, 0,getString(R.string.excel_concepto)));
            writableSheet.addCell(new Label(2, 0,getString(R.string.excel_tipo)));
            writableSheet.addCell(new Label(3, 0,getString(R.string.excel_cantidad)));
            for (int i = 0; i < is.size(); i++) {
                writableSheet.addCell(new Label(0, i + 1, String.valueOf(is.get(i).getFecha())));
                writableSheet.addCell(new Label(1, i + 1, is.get(i).getConcepto()));
                String tipo_mensaje = getString(R.string.cod_gasto);
                if (is.get(i).getCodtipo() == 1){ tipo_mensaje = getString(R.string.cod_ingreso); }
                writableSheet.addCell(new Label(2, i + 1, tipo_mensaje));
                // The amount is written as a numeric cell rather than a Label, so the spreadsheet
                // can sum it; the other columns are text.
                writableSheet.addCell(new jxl.write.Number(3, i + 1, is.get(i).getCantidad()));
            }
            writableWorkbook.write();
            // close flushes and releases the file. It must finish before the file is shared, or
            // the receiver could read an incomplete workbook.
            writableWorkbook.close();

            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("application/vnd.ms-excel");
                // FileProvider turns the file into a content URI that other apps can read. The
                // authority string has to match a provider declared for this app, or getUriForFile
                // throws. That exception is caught just below and only the share is skipped.
                Uri fileUri = FileProvider.getUriForFile(this, "pe.edu.lantarix", sdFile);
                String message = getString(R.string.excel_share_mensaje)+" https://play.google.com/store/apps/details?id=pe.edu.lantarix";
                share.putExtra(Intent.EXTRA_TEXT, message);
                share.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(Intent.createChooser(share, getString(R.string.excel_share_titulo)));
            } catch (Exception e) {
            }
            // This toast runs even if the share step failed, so the user still learns where the
            // file was saved.
            Toast.makeText(this, getString(R.string.excel_toast_guardado)+sdFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.excel_toast_error), Toast.LENGTH_LONG).show();
        } catch (RowsExceededException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.excel_toast_error), Toast.LENGTH_LONG).show();
        } catch (WriteException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.excel_toast_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Pads values 1 to 9 to two digits, e.g. 7 becomes "07", while 12 stays "12". Zero, negatives
     * and values of 10 or more pass through unchanged. The padding keeps the yyyyMMdd keys at
     * eight digits: without it, 2024-12-01 would become 2024121 and compare below 20240301.
     */
    public String calcularfechaconcero(int valor) {
        String retorno;
        if (valor > 0 && valor<10) {
            retorno = "0" + String.valueOf(valor);
        } else {
            retorno = String.valueOf(valor);
        }
        return retorno;
    }

    /**
     * DatePicker reports a 0-based month, so 1 is added before storing it. tipofecha decides which end
     * of the range changes; the list is then reloaded with the new bounds.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (tipofecha == 1) {
            diadesde = day;
            mesdesde = (month + 1);
            aniodesde = year;
            String reporte_desde = calcularfechaconcero(diadesde)+"/"+calcularfechaconcero(mesdesde)+"/"+calcularfechaconcero(aniodesde);
            btndesde.setText(reporte_desde);
        } else {
            diahasta = day;
            meshasta = (month + 1);
            aniohasta = year;
            String reporte_hasta = calcularfechaconcero(diahasta)+"/"+calcularfechaconcero(meshasta)+"/"+calcularfechaconcero(aniohasta);
            btnhasta.setText(reporte_hasta);
        }
        cargarrecicler();
        txtcantidadsaldo.setText(adaptador.calcularSaldoMovimiento());
    }

    /**
     * Runs after the edit dialog is confirmed. Both the overall saldo and the list are refreshed,
     * because the edit can change the amount, the type or the date of a row.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // User touched the dialog's positive button
        cargarrecicler();
        BaseDatos REPORTE = new BaseDatos(this);
        String reporte_saldo = getString(R.string.reporte_saldo_total) + " " + REPORTE.CalcularSaldoTotal();
        txtsaldototal.setText(reporte_saldo);
        txtcantidadsaldo.setText(adaptador.calcularSaldoMovimiento());
    }

    /**
     * Declared as a static nested fragment so the system can recreate it without an outer
     * instance. Its listener is the host activity cast to ActivityReportes, so it works only
     * inside this activity.
     */
    public static class DatePickerFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int anio;
            int mes;
            int dia;
            Bundle bundle = getArguments();
            if (bundle != null) {
                anio = bundle.getInt("anio");
                // The arguments carry a 1-based month, while DatePickerDialog expects a 0-based
                // one, so 1 is subtracted; e.g. March, stored as 3, opens as 2. With no arguments,
                // the dialog opens on today's date.
                mes = bundle.getInt("mes") - 1;
                dia = bundle.getInt("dia");
            } else {
                final Calendar c = Calendar.getInstance();
                anio = c.get(Calendar.YEAR);
                mes = c.get(Calendar.MONTH);
                dia = c.get(Calendar.DAY_OF_MONTH);
            }
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), (ActivityReportes) getActivity(), anio, mes, dia);

        }

    }


    /**
     * The picker opens on the current start date. tipofecha is set before show so that onDateSet
     * stores the chosen date as the start.
     */
    public void showDatePickerDialogDesde(View v) {
        DialogFragment newFragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("anio", aniodesde);
        bundle.putInt("mes", mesdesde);
        bundle.putInt("dia", diadesde);
        bundle.putInt("tipofecha", 1);
        newFragment.setArguments(bundle);
        tipofecha = 1;
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Same as the start picker, but it opens on the current end date and sets tipofecha to 2, so
     * onDateSet stores the result as the end.
     */
    public void showDatePickerDialogHasta(View v) {
        DialogFragment newFragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("anio", aniohasta);
        bundle.putInt("mes", meshasta);
        bundle.putInt("dia", diahasta);
        bundle.putInt("tipofecha", 2);
        newFragment.setArguments(bundle);
        tipofecha = 2;
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        // User touched the dialog's negative button
        //Vacio
    }
    /**
     * Back does not simply leave this screen: it asks for confirmation first. On yes,
     * finishAffinity closes this activity and the ones below it in the task; any exception while
     * finishing is swallowed.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.titulo_alerta))
                .setMessage(getString(R.string.mensaje_cerrrarsession))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            ActivityCompat.finishAffinity(ActivityReportes.this);
                            finish();
                        } catch (Exception e) {
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
}
