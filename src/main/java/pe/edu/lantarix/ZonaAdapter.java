/*
 * Spinner adapter over a list of Zona, like EmpresaAdapter: each entry is drawn as a new black
 * TextView showing descripcion, such as "Ingreso".
 */
package pe.edu.lantarix;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ZonaAdapter extends ArrayAdapter<Zona> {

	private Context context;
	private List<Zona> zonas;

	public ZonaAdapter(Context context, int textViewResourceId,
			List<Zona> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.zonas = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txt = new TextView(context);
		txt.setTextColor(Color.BLACK);
		txt.setText(zonas.get(position).descripcion);
		return txt;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
}
