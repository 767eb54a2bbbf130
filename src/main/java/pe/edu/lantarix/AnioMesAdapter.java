/*
 * Spinner adapter over a list of AnioMes, like EmpresaAdapter: each entry is drawn as a new black
 * TextView showing descripcion, such as "2023-Mar".
 */
package pe.edu.lantarix;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class AnioMesAdapter extends ArrayAdapter<AnioMes> {

	private Context context;
	private List<AnioMes> aniomeses;

	public AnioMesAdapter(Context context, int textViewResourceId,
			List<AnioMes> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.aniomeses = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txt = new TextView(context);
		txt.setTextColor(Color.BLACK);
		txt.setText(aniomeses.get(position).descripcion);
		return txt;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
}
