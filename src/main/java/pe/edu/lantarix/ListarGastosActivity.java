/*
 * Main list of stored incomes and expenses, filtered by two spinners: one holds year-month keys
 * built from the gastos rows, the other a fixed Ingreso/Gasto choice. The fields tipo and aniomes
 * keep the current filters. Every selection, delete and return from the edit or register screen
 * calls listar with those filters, which queries gastos and installs a new adapter. Context and
 * options menus act on the row index in itemSelected, and set AppLab.gasto before opening
 * C_EdicionActivity or C_RegistroActivity.
 */
package pe.edu.lantarix;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ListarGastosActivity extends ListActivity {

	/**
	 * Holds the row index set by a tap or long-press. It starts at 0, so with nothing touched the
	 * menus act on the first row, if there is one.
	 */
	int itemSelected = 0;
	Spinner spinner;
	Spinner ddlaniomes;
	/**
	 * Type filter text; while it is empty, the LIKE pattern matches every type.
	 */
	String tipo = "";
	/**
	 * Year-month key as text, for example "20233". While it is empty no row matches, so the list
	 * starts empty.
	 */
	String aniomes = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.listaproveedores_activity);

		// ************* AÑO  MES ******************//
		// REFERENCIAS
		ddlaniomes = findViewById(R.id.ddlaniomes);
		List<AnioMes> lista2 = new ArrayList<AnioMes>();
		UtilDB db = UtilDB.GetUtilDb(this);
		// anio || mes joins the numbers as text without padding: 2023 with month 3 gives "20233",
		// and with month 11 gives "202311". The newest month comes first because anio and mes are
		// ordered numerically.
		String SQL = "SELECT distinct(anio || mes) as aniomes ,anio,mes FROM gastos  order by anio desc ,mes desc";
		db.openDataBase();
		Cursor cursor = db.getDataBase().rawQuery(SQL, null);
		while (cursor.moveToNext()) {
			AnioMes z1 = new AnioMes();
			// The key text is parsed back to an int, so "20233" becomes the spinner item's id
			// 20233.
			z1.id = Integer.parseInt(cursor.getString(cursor
					.getColumnIndex("aniomes")));
			z1.descripcion = convertiraniomes(
					cursor.getInt(cursor.getColumnIndex("anio")),
					cursor.getInt(cursor.getColumnIndex("mes")));
			lista2.add(z1);
		}
		cursor.close();
		db.close();
		AnioMesAdapter spinnerArrayAdapter2 = new AnioMesAdapter(this,
				android.R.layout.simple_spinner_item, lista2);
		// Para cargarlo al spinner
		ddlaniomes.setAdapter(spinnerArrayAdapter2);
		ddlaniomes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Obtenemos el elemento seleccionado
				AnioMes aniomesSelecciona = (AnioMes) ddlaniomes
						.getSelectedItem();
				// aniomes becomes the same unpadded text, so it compares equal to anio || mes in
				// listar.
				aniomes = String.valueOf(aniomesSelecciona.id);
				Log.d("Planeta Seleccionado", aniomesSelecciona.descripcion);
				listar(tipo, aniomes);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// ************* FIN AÑO MES ***************//

		spinner = findViewById(R.id.spinner1);
		// These choices are fixed, and their descripcion must match the tipo strings written by
		// C_RegistroActivity.
		List<Zona> lista = new ArrayList<Zona>();
		Zona z1 = new Zona();
		z1.id = 1;
		z1.descripcion = "Ingreso";
		lista.add(z1);
		Zona z2 = new Zona();
		z2.id = 2;
		z2.descripcion = "Gasto";
		lista.add(z2);

		ZonaAdapter spinnerArrayAdapter = new ZonaAdapter(this,
				android.R.layout.simple_spinner_item, lista);
		// Para cargarlo al spinner
		spinner.setAdapter(spinnerArrayAdapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Obtenemos el elemento seleccionado
				Zona zonaSelecciona = (Zona) spinner.getSelectedItem();
				// The type is stored before listing so that later reloads from the menus and from
				// onActivityResult reuse it.
				tipo = zonaSelecciona.descripcion;
				Log.d("Planeta Seleccionado", zonaSelecciona.descripcion);
				listar(zonaSelecciona.descripcion, aniomes);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Both filters are still empty here, so this first call shows no rows. Rows appear once
		// the year-month callback has set aniomes.
		listar(tipo, aniomes);

	}

	/**
	 * Rebuilds the whole list from the database on each call and installs a new adapter, so each
	 * reload reflects the stored rows.
	 */
	private void listar(String tipo, String aniomes) {
		List<GastoData> lista = new ArrayList<GastoData>();
		UtilDB db = UtilDB.GetUtilDb(this);
		// ?1 and ?2 are bound by number, so parametros[0] is the type pattern and parametros[1] is
		// the year-month key, even though ?2 comes first in the SQL. fecha is built as
		// day/month/year, such as "5/3/2023", and rows are ordered by day, latest first.
		String SQL = "SELECT clienteId, descripcion, cantidad, tipo, dia || '/' || mes || '/' ||  anio as fecha FROM gastos  where anio || mes=?2 and tipo like ?1 order by dia desc";
		// Wrapping tipo in % makes "Gasto" match any tipo that contains it, and makes an empty
		// tipo match everything.
		String[] parametros = new String[] { "%" + tipo + "%", aniomes };
		db.openDataBase();
		Cursor cursor = db.getDataBase().rawQuery(SQL, parametros);
		while (cursor.moveToNext()) {
			GastoData gasto = new GastoData();
			gasto.clienteId = cursor.getInt(cursor.getColumnIndex("clienteId"));
			gasto.descripcion = cursor.getString(cursor
					.getColumnIndex("descripcion"));
			gasto.cantidad = cursor.getInt(cursor.getColumnIndex("cantidad"));
			gasto.tipo = cursor.getString(cursor.getColumnIndex("tipo"));
			gasto.fecha = cursor.getString(cursor.getColumnIndex("fecha"));
			lista.add(gasto);
		}
		cursor.close();
		db.close();

		ProveedorAdapter adapter = new ProveedorAdapter(this, lista);
		this.setListAdapter(adapter);
		// Para el menú contextual
		registerForContextMenu(getListView());
	}

	/**
	 * Returns the year, a dash and a Spanish month abbreviation, so (2023, 3) gives "2023-Mar".
	 * Any month outside 1 to 12 also gets "Dic".
	 */
	public String convertiraniomes(int anio, int mes) {
		String abreviatura;
		switch (mes) {
		case 1:
			abreviatura = "Ene";
			break;
		case 2:
			abreviatura = "Feb";
			break;
		case 3:
			abreviatura = "Mar";
			break;
		case 4:
			abreviatura = "Abr";
			break;
		case 5:
			abreviatura = "May";
			break;
		case 6:
			abreviatura = "Jun";
			break;
		case 7:
			abreviatura = "Jul";
			break;
		case 8:
			abreviatura = "Ago";
			break;
		case 9:
			abreviatura = "Sep";
			break;
		case 10:
			abreviatura = "Oct";
			break;
		case 11:
			abreviatura = "Nov";
			break;
		case 12:
			abreviatura = "Dic";
			break;
		default:
			abreviatura = "Dic";
			break;
		}
		return anio + "-" + abreviatura;
	}

	/**
	 * Row adapter using a view holder: a row layout is inflated only when no recycled view is
	 * passed in. Its three TextViews are looked up once and kept in the row's tag.
	 */
	public static class ProveedorAdapter extends ArrayAdapter<GastoData> {

		Context contexto;
		List<GastoData> data;

		public ProveedorAdapter(Context context, List<GastoData> clientes) {
			super(context, R.layout.listagastos_content, clientes);
			data = clientes;
			contexto = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			if (convertView == null) {
				LayoutInflater inflater = ((Activity) contexto)
						.getLayoutInflater();
				convertView = inflater.inflate(R.layout.listagastos_content,
						parent, false);
				viewHolder = new ViewHolder();
				viewHolder.txtcantidad = convertView.findViewById(R.id.txtcantidad2);
				viewHolder.txtdescripcion = convertView.findViewById(R.id.txtdescripcion2);
				viewHolder.txtclienteID = convertView.findViewById(R.id.txtclienteid);

				convertView.setTag(viewHolder);

				// The current GastoData goes into the date view's tag on both paths, so a recycled
				// row carries the item it now shows.
				viewHolder.txtclienteID.setTag(data.get(position));

			} else {

				((ViewHolder) convertView.getTag()).txtclienteID.setTag(data
						.get(position));
			}

			viewHolder = (ViewHolder) convertView.getTag();
			GastoData item = data.get(position);

			viewHolder.txtcantidad.setText(String.valueOf(item.cantidad));
			viewHolder.txtdescripcion.setText(String.valueOf(item.descripcion));
			// The view held in txtclienteID shows the fecha text built by the query.
			viewHolder.txtclienteID.setText(String.valueOf(item.fecha));

			return convertView;
		}

		private class ViewHolder {
			TextView txtdescripcion;
			TextView txtcantidad;
			TextView txtclienteID;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Deletes the long-pressed row by its clienteId and then reloads. An exception in either
		// step is caught and ends the action.
		case R.id.mnuEliminar:
			try {
				GastoData gastoData = (GastoData) this.getListAdapter()
						.getItem(itemSelected);
				eliminar(gastoData);
				listar(tipo, aniomes);
			} catch (Exception e) {
			}

			break;

		case R.id.mnuEditar:
			Log.d("DEMO", "entra_editar0");
			// Obtener el elemento seleccionado

			AppLab.gasto = (GastoData) this.getListAdapter().getItem(
					itemSelected);

			// Abrir la ventana de edicion
			Intent i = new Intent(this, C_EdicionActivity.class);

			Log.d("DEMO", "entra_editar1");
			// Request code 1 here, like code 2 from the options menu, leads to a reload in
			// onActivityResult.
			startActivityForResult(i, 0x01);

			Log.d("DEMO", "entra_editar2");
			break;

		case R.id.mnuAgregar:
			// Abrir la ventana de registro
			Intent l = new Intent(this, C_RegistroActivity.class);
			startActivityForResult(l, 0x00);
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.lista_menu, menu);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// Keeps the long-pressed row's position so that onContextItemSelected acts on that row.
		itemSelected = info.position;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.lista_menu2, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		this.getListAdapter().getItem(position).toString();
		// A tap only records the position; the options-menu actions then use it.
		itemSelected = position;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("REQUSCODE SOLICITADO", String.valueOf(requestCode)
				+ tipo + "dfdsf");
		// Codes 0, 1 and 2 all reload with the current filters whatever the result code, so a
		// screen closed with back also refreshes the list.
		switch (requestCode) {
		case 0:
			listar(tipo, aniomes);

			break;
		case 1:
			listar(tipo, aniomes);
			break;

		case 2:
			listar(tipo, aniomes);
			Log.d("REQUSCODE SOLICITADO", "entro_editar_fase2");
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.mnuEliminar:
			try {
				GastoData gastoData = (GastoData) this.getListAdapter()
						.getItem(itemSelected);
				eliminar(gastoData);
				listar(tipo, aniomes);
				Log.d("REQUSCODE SOLICITADO", "eliminar");

			} catch (Exception e) {
			}

			break;

		case R.id.mnuEditar:
			// Sin elemento seleccionado no hay nada que editar
			if (itemSelected >= this.getListAdapter().getCount()) {
				break;
			}
			// Obtener el elemento seleccionado
			AppLab.gasto = (GastoData) this.getListAdapter().getItem(
					itemSelected);

			// Abrir la ventana de edicion
			Intent i = new Intent(this, C_EdicionActivity.class);
			startActivityForResult(i, 0x02);
			Log.d("REQUSCODE SOLICITADO", "editar");

			break;

		case R.id.mnuAgregar:
			// Obtener el elemento seleccionado, si la lista lo tiene
			if (itemSelected < this.getListAdapter().getCount()) {
				AppLab.gasto = (GastoData) this.getListAdapter().getItem(
						itemSelected);
			}
			// Abrir la ventana de registro
			Intent l = new Intent(this, C_RegistroActivity.class);
			startActivityForResult(l, 0x00);
			Log.d("REQUSCODE SOLICITADO", "agregar");
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Deletes every gastos row with the item's clienteId inside a transaction.
	 * setTransactionSuccessful is reached only if delete returns normally, while endTransaction
	 * and close run in either case.
	 */
	private void eliminar(GastoData gastoData) {
		UtilDB db = UtilDB.GetUtilDb(this);
		db.openDataBase();
		db.beginTransaction();
		try {
			Log.d("registro_clienteId", String.valueOf(gastoData.clienteId));

			db.getDataBase().delete("gastos",
					"clienteId = ?",
					new String[] { String.valueOf(gastoData.clienteId) });
			db.setTransactionSuccessful();
		} catch (Exception e) {
		}
		db.endTransaction();
		db.close();

	}

}
