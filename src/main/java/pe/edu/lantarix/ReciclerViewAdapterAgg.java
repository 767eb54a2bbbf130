/*
 * Feeds a RecyclerView with MovimientosENT rows, showing date, amount, type label and concept, and
 * filters them by a substring of the concept. datasinFiltro holds the full list and data the shown
 * one; both are the list given to the constructor until a non-empty search builds a new list for
 * data. The search text busqueda is kept so that actualizarData applies it again after new rows
 * arrive. Row clicks reach a static ItemClickListener with the adapter position.
 */
package pe.edu.lantarix;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReciclerViewAdapterAgg extends RecyclerView.Adapter<ReciclerViewAdapterAgg.ViewHolder> implements Filterable {

    List<MovimientosENT> data;
    List<MovimientosENT> datasinFiltro;
    /**
     * Static, because the static ViewHolder reads it; every adapter instance shares one listener,
     * and the last setClickListener call wins.
     */
    private static ItemClickListener clickListener;

    Activity activity;
    private String busqueda;
    private Locale currentLocale = Locale.getDefault();
    private DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(currentLocale);
    private DecimalFormat formato1;


    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Stores the query so a later actualizarData filters with the same text.
                busqueda = charSequence.toString();
                List<MovimientosENT> filtrada;
                if (charSequence.equals("")) {
                    filtrada = datasinFiltro;

                } else {

                    filtrada = new ArrayList<MovimientosENT>();
                    for (int i = 0; i < datasinFiltro.size(); i++) {

                        // contains is case-sensitive, so a search for ab does not match a concept
                        // with AB.
                        if (datasinFiltro.get(i).getConcepto().contains(charSequence)) {
                            filtrada.add(datasinFiltro.get(i));
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtrada;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The shown list is only replaced here, on the UI thread, right before notifying.
                data = (ArrayList<MovimientosENT>) filterResults.values;
                notifyDataSetChanged();
            }
        };

    }


    /**
     * Both fields keep the caller's own list, so the clear and addAll calls in actualizarData also
     * change that list.
     */
    ReciclerViewAdapterAgg(Activity activity, List<MovimientosENT> data) {

        otherSymbols.setDecimalSeparator('.');
        // Amounts print with up to eight decimals, a forced dot separator and no trailing zeros.
        this.formato1 = new DecimalFormat("############.########", otherSymbols );

        this.datasinFiltro = data;
        this.data = data;
        this.activity = activity;
        this.busqueda = "";
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listar, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Refills the lists in place. When data and datasinFiltro are the same object, the second
     * clear empties what the first addAll added, so the list ends with a single copy of datanuevo.
     * A non-empty search then rebuilds data from the new full list.
     */
    public void actualizarData(List<MovimientosENT> datanuevo) {

        this.data.clear();
        this.data.addAll(datanuevo);

        this.datasinFiltro.clear();
        this.datasinFiltro.addAll(datanuevo);


        if (!this.busqueda.equals("")) {

            this.data = new ArrayList<MovimientosENT>();
            for (int i = 0; i < datasinFiltro.size(); i++) {

                if (datasinFiltro.get(i).getConcepto().contains(this.busqueda)) {
                    this.data.add(datasinFiltro.get(i));
                }

            }
        }


        notifyDataSetChanged();
    }

    /**
     * Sums only the rows currently shown, so an active search changes the result. codtipo 1 adds
     * and any other value subtracts: an income of 100 and a spending of 30.5 give 69.5, with at
     * most two decimals.
     */
    public String calcularSaldoMovimiento() {

       
           double saldo = 0;

            int idtipo;

        for (int i = 0; i < this.data.size(); i++) {

            idtipo = this.data.get(i).getCodtipo();

            if (idtipo == 1) {
                saldo += (this.data.get(i).getCantidad());

            } else {
                saldo -= (this.data.get(i).getCantidad());
            }
        }

        // otherSymbols already has the dot separator set in the constructor.
        DecimalFormat formatsaldo = new DecimalFormat("############.##", otherSymbols );
        return formatsaldo .format(saldo);
    }

    /**
     * Does the same filtering as getFilter, but at once on the calling thread; an empty text makes
     * data the full list object again.
     */
    public void setBusqueda(String busqueda){

      this.busqueda=busqueda;

        if (busqueda.equals("")) {
               this.data =this.datasinFiltro;
            }
            else{

                this.data = new ArrayList<MovimientosENT>();
                for (int i = 0; i < datasinFiltro.size(); i++) {

                    if (datasinFiltro.get(i).getConcepto().contains(busqueda)) {
                        this.data.add(datasinFiltro.get(i));
                    }

                }

        }


        notifyDataSetChanged();
    }


   /**
    * index counts positions in the shown list, which is the filtered list when a search is active;
    * the method returns that row's database id.
    */
   public int getItemMovimiento(int index)
   {
       return data.get(index).getId();
   }


    public List<MovimientosENT>  getData()
    {
        return data;
    }


    public MovimientosENT getItemMovimientoentero(int index)
    {
        return data.get(index);
    }





    //para agregar detector de click
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * codtipo 0 is labelled as spending and any other value as income.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        MovimientosENT cur = data.get(position);

        String categoria ="",monto="";

        holder.txtfecha.setText(cur.getFecha());


        monto= formato1.format(cur.getCantidad());
        holder.txtcantidad.setText(monto);

        if (cur.getCodtipo()==0)
        {categoria=activity.getString(R.string.cod_gasto);}
        else
        {categoria=activity.getString(R.string.cod_ingreso);}

        holder.txttipo.setText(categoria);
        holder.txtconcepto.setText(cur.getConcepto());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtcantidad, txtfecha, txttipo , txtconcepto;

        public ViewHolder(View itemView) {
            super(itemView);

            txtcantidad = itemView.findViewById(R.id.txtcantidad);
            txtfecha = itemView.findViewById(R.id.txtfecha);
            txttipo = itemView.findViewById(R.id.txttipo);
            txtconcepto = itemView.findViewById(R.id.txtconcepto);


            itemView.setOnClickListener(this);

        }

        //se llama cuando se da click a un item
        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the item was removed
            // before the click was handled, and that value is passed on unchanged.
            if (clickListener != null) {
                clickListener.onClick(v, getAdapterPosition());
            }
        }

    }


    //interface para crear metodos para saber cual item fue clikeado
    public interface ItemClickListener {
        void onClick(View view, int position);
    }
}
