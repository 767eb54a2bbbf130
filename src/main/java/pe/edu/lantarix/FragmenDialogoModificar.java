/*
 * Shows an edit dialog for one stored movement, filled from the arguments concepto, cantidad,
 * fecha, codtipo and id; only the description and the amount can be changed. Saving calls
 * BaseDatos.UpdateItem for that id and then notifies the host activity, while cancelling only
 * notifies it. The host must implement NoticeDialogListener, which onAttach checks.
 */
package pe.edu.lantarix;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FragmenDialogoModificar extends DialogFragment {

    /**
     * Set in onAttach from the host activity and called after a successful save or after cancel.
     */
    NoticeDialogListener mListener;

    EditText txtcantidad,txtdescripcion;
    TextView txtfecha;
    Switch checkestado;

    public interface NoticeDialogListener {
        void onDialogPositiveClick(DialogFragment dialog);

        void onDialogNegativeClick(DialogFragment dialog);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here, on attach, with its own
            // name in the message, not later on a click.
            mListener = (NoticeDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement NoticeDialogListener");
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        int id=0,codtipo=0;
        String   concepto = "",fecha="";


        Bundle myArgument = getArguments();
        double cantidad = 0;

        // Without arguments the id stays 0. AUTOINCREMENT ids start at 1, so saving then matches
        // no row.
        if(myArgument != null) {

            concepto = myArgument.getString("concepto");
            cantidad = myArgument.getDouble("cantidad");
            fecha = myArgument.getString("fecha");
            codtipo = myArgument.getInt("codtipo");
            id = myArgument.getInt("id");

        }


        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view=inflater.inflate(R.layout.dialog_modificar,null);

        checkestado=view.findViewById(R.id.checkestado);
        txtcantidad=view.findViewById(R.id.txtcantidad);
        txtdescripcion=view.findViewById(R.id.txtdescripcion);
        txtfecha=view.findViewById(R.id.txtfecha);

        if (codtipo==1){
            checkestado.setChecked(true);
        }
        else{checkestado.setChecked(false);}

        // Shows the type read-only, because UpdateItem cannot change codtipo.
        checkestado.setEnabled(false);

        txtfecha.setText(fecha);

        Locale currentLocale = Locale.getDefault();
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(currentLocale);
        otherSymbols.setDecimalSeparator('.');
        // Up to twelve decimals, a forced dot separator and no grouping, so 12.0 shows as 12 and
        // the text can go back through Double.parseDouble unchanged.
        DecimalFormat formato1 = new DecimalFormat("############.############", otherSymbols );
        txtcantidad.setText(formato1.format(cantidad));
        txtdescripcion.setText(concepto);


        // The click listener is an anonymous class and can only read a final local, so id is
        // copied here.
        final int finalIdmov=id;

        builder.setView(view)
                .setPositiveButton(getString(R.string.edit_guardar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Send the positive button event back to the host activity

                       try {
                           // The listener is notified only after the update succeeds; a parse
                           // failure skips both the update and the notification.
                           new BaseDatos(getActivity()).UpdateItem(finalIdmov,txtdescripcion.getText().toString(),Double.parseDouble(txtcantidad.getText().toString().trim()));
                           mListener.onDialogPositiveClick(FragmenDialogoModificar.this);
                       } catch (NumberFormatException e) {
                           // An empty or non-numeric amount saves nothing
                           Toast.makeText(getActivity(), getString(R.string.txtCantidad_error), Toast.LENGTH_SHORT).show();
                       }

                    }
                })
                .setNegativeButton(getString(R.string.edit_cancelar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Send the negative button event back to the host activity
                        mListener.onDialogNegativeClick(FragmenDialogoModificar.this);
                    }
                });
        return builder.create();
    }


}
