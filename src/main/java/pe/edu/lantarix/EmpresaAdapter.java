/*
 * Spinner adapter over a list of TipoGastoData that draws each entry as a new black TextView
 * instead of reusing convertView. The closed spinner shows only descripcion, while the drop-down
 * prefixes the id, so id 3 with "Luz" reads "3- Luz". getItem and getCount read directly from the
 * list given to the constructor.
 */
package pe.edu.lantarix;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class EmpresaAdapter extends ArrayAdapter<TipoGastoData>{
	
	private Context context;
	private List<TipoGastoData> empresas;
	public EmpresaAdapter(Context context, int textViewResourceId,
			List<TipoGastoData> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.empresas = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
				TextView txt = new TextView(context);
				txt.setTextColor(Color.BLACK);
				txt.setText(empresas.get(position).descripcion);
				return txt;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
                 TextView txt = new TextView(context);
				 txt.setTextColor(Color.BLACK);
				 txt.setText(empresas.get(position).id + "- "+ empresas.get(position).descripcion);
				 return txt;
	}
	

	@Override
	public TipoGastoData getItem(int position) {
		return empresas.get(position);
	}

	@Override
	public int getCount() {
		return empresas.size();
	}
}
