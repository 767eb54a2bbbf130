/*
 * Shows a grouped bar chart that compares two monthly series, ingresos and gastos, for one year
 * picked in a spinner, and sends the bottom navigation to the other screens. onCreate fills the
 * spinner with the years BaseDatos returns, sets up the month-labelled x axis and draws the first
 * year. Every later spinner selection calls recalculardata with the chosen year. recalculardata
 * rebuilds twelve entries per series from BaseDatos rows and either creates the two data sets or
 * replaces their values, then regroups the bars. Pressing back asks for confirmation before
 * closing.
 */
package pe.edu.lantarix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class ActivityGrafico extends AppCompatActivity {

    BarChart barChart;
    BottomNavigationView navigation;
    /**
     * Rows for the year last drawn, replaced on each recalculardata call; each row supplies a
     * month number plus income and expense totals.
     */
    List<GraficoENT> listamesdia ;
    BarData data;
    /**
     * Year currently shown; starts as the first entry from SelectAnioUnico and is updated by the
     * spinner listener.
     */
    int anioseleccionado;
    Spinner ddlfecha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grafico);

        navigation = findViewById(R.id.navigation);

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // The chart item needs no action because this screen is already open; returning
                // true below lets any tapped item show as selected.
                switch (item.getItemId()) {

                    case R.id.btngrafico:

                        break;

                    case R.id.btnreportes:

                        Intent vReporte = new Intent(ActivityGrafico.this,ActivityReportes.class);
                        startActivity(vReporte);
                        break;


                    case R.id.btnherramientas:

                        Intent vBackup = new Intent(ActivityGrafico.this,ActivityHerramientas.class);
                        startActivity(vBackup);
                        break;

                    case R.id.btnagregar:

                        Intent vRegistrar = new Intent(ActivityGrafico.this, ActivityRegistrar.class);
                        startActivity(vRegistrar);
                        break;
                }

                return true;
            }
        });
        // Marks the chart item so the bar shows this screen as current when it first appears.
        navigation.getMenu().findItem(R.id.btngrafico).setChecked(true);

        ddlfecha = findViewById(R.id.ddlfecha);

        barChart = findViewById(R.id.chart);

        BaseDatos obj = new BaseDatos(this);

        listamesdia = new ArrayList<GraficoENT>();

        // The list must hold at least one year, because get(0) below reads the first entry without
        // checking the size.
        List<String> listaaños = obj.SelectAnioUnico();

        // Year strings must parse as integers, both here and in the spinner listener, or
        // Integer.valueOf throws NumberFormatException.
        anioseleccionado = Integer.valueOf(listaaños.get(0));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,listaaños);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Establecer el adaptador

        ddlfecha.setAdapter(adapter);

        ddlfecha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Log.d("prueba",parent.getItemAtPosition(position).toString());

                // The spinner holds the same strings as listaaños, so the selected item is parsed
                // back into a year and the chart is redrawn for it.
                anioseleccionado= Integer.valueOf(parent.getItemAtPosition(position).toString());

                recalculardata(anioseleccionado);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        barChart.getDescription().setEnabled(false);

        // Maps an x value to a month name by truncating it to int: with centered labels a value
        // such as 3.5 becomes 3 and shows the mes3 string. Any value outside 1 to 12 falls to the
        // default and shows the mes12 string.
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String nombre="";
                switch ((int) value)
                {
                    case 1:
                        nombre =ActivityGrafico.this.getString(R.string.mes1);
                        break;
                    case 2:
                        nombre =ActivityGrafico.this.getString(R.string.mes2);
                        break;
                    case 3:
                        nombre =ActivityGrafico.this.getString(R.string.mes3);
                        break;
                    case 4:
                        nombre =ActivityGrafico.this.getString(R.string.mes4);
                        break;
                    case 5:
                        nombre =ActivityGrafico.this.getString(R.string.mes5);
                        break;
                    case 6:
                        nombre =ActivityGrafico.this.getString(R.string.mes6);
                        break;
                    case 7:
                        nombre =ActivityGrafico.this.getString(R.string.mes7);
                        break;
                    case 8:
                        nombre =ActivityGrafico.this.getString(R.string.mes8);
                        break;
                    case 9:
                        nombre =ActivityGrafico.this.getString(R.string.mes9);
                        break;
                    case 10:
                        nombre =ActivityGrafico.this.getString(R.string.mes10);
                        break;
                    case 11:
                        nombre =ActivityGrafico.this.getString(R.string.mes11);
                        break;
                    case 12:
                        nombre =ActivityGrafico.this.getString(R.string.mes12);
                        break;
                    default:
                        nombre =ActivityGrafico.this.getString(R.string.mes12);
                        break;
                }

                return nombre;
            }
        };

        XAxis xAxis = barChart.getXAxis();
        xAxis.setGranularity(1f); // one label per month
        xAxis.setValueFormatter(formatter);
        // Centered labels sit in the middle of each one-unit month group rather than at its left
        // edge.
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // groupBars below places the twelve month groups from x = 1, one unit each, so the axis
        // spans 1 to 13 and the last group ends on the maximum.
        xAxis.setAxisMinimum(1f);
        xAxis.setAxisMaximum(13f);

        // Draws the initial year directly, so the chart has data before any spinner selection is
        // handled.
        recalculardata(anioseleccionado);
    }

    /**
     * Loads the rows for anio into two twelve-slot entry lists, where index i holds month i+1, so
     * months without a row still get a zero bar. Each row's getMes must be 1 to 12 because it is
     * used as an index minus one. A duplicate month overwrites the earlier one, since that slot is
     * removed and re-inserted at the same index. Example: a row with month 3, income 500 and
     * expenses 200 replaces slot 2 in both lists with bars at x = 3 of heights 500 and 200.
     */
    public void recalculardata(int anio)
    {
        BaseDatos obj = new BaseDatos(this);

        listamesdia=obj.mostrargraficoanual(anio);

        List<BarEntry> entries = new ArrayList<BarEntry>();
        List<BarEntry> entries2 = new ArrayList<BarEntry>();

        for (int i=0;i<12;i++)
        {
            entries.add(i,new BarEntry(i + 1, 0));
            entries2.add(i,new BarEntry(i + 1, 0));
        }

        for (int i=0;i<listamesdia.size();i++)
        {
            entries.remove(listamesdia.get(i).getMes()-1);
            entries2.remove(listamesdia.get(i).getMes()-1);

            entries.add(listamesdia.get(i).getMes()-1,new BarEntry(listamesdia.get(i).getMes(), listamesdia.get(i).getIngresos()));
            entries2.add(listamesdia.get(i).getMes()-1,new BarEntry(listamesdia.get(i).getMes(), listamesdia.get(i).getGastos()));
        }

        // After the first call the chart already owns both data sets, so only their values are
        // swapped and the chart notified. Index 0 is income and index 1 is expenses, matching the
        // order in which the sets are created below.
        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            ((BarDataSet)barChart.getData().getDataSetByIndex(0)).setValues(entries);
            ((BarDataSet)barChart.getData().getDataSetByIndex(1)).setValues(entries2);

            barChart.getData().notifyDataChanged();
            barChart.invalidate();
        }
        else {
            BarDataSet set1 = new BarDataSet(entries, getString(R.string.cod_ingreso));
            BarDataSet set2 = new BarDataSet(entries2, getString(R.string.cod_gasto));

            set1.setColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
            set2.setColor(ContextCompat.getColor(this,R.color.colorAccent));

            BarData data = new BarData(set1, set2);
            // The 0.45 width feeds the group-width arithmetic in groupBars below; changing it also
            // changes where each month group ends.
            data.setBarWidth(0.45f); // set custom bar width

            barChart.setData(data);
        }

        // The library's group width is groupSpace + sets × (barWidth + barSpace) = 0.06 + 2 ×
        // (0.45 + 0.02) = 1.0. Starting at x = 1, month m therefore spans m to m+1, and the twelve
        // groups end exactly at the axis maximum of 13. It runs on every call because the fresh
        // entries carry plain x = month positions until regrouped.
        barChart.groupBars(1, 0.06f, 0.02f); // perform the "explicit" grouping

    }

    @Override
    public void onBackPressed() {

        // Yes finishes this activity and those below it in the task through finishAffinity, and No
        // only closes the dialog. The back press itself never finishes the activity directly.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.titulo_alerta))
                .setMessage(getString(R.string.mensaje_cerrrarsession))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        try {

                            ActivityCompat.finishAffinity(ActivityGrafico.this);
                            ActivityGrafico.this.finish();
                        }
                        catch (Exception e)
                        {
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
