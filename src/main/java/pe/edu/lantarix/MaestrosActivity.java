/*
 * Activity subclass with no code of its own; it behaves as a plain Activity.
 */
package pe.edu.lantarix;

import android.app.Activity;

public class MaestrosActivity extends Activity {}
