/*
 * ListActivity subclass with no code of its own; it adds no behavior.
 */
package pe.edu.lantarix;

import android.app.ListActivity;

public class ListarOCActivity extends ListActivity {}
