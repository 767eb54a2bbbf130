/*
 * Checks the bottom navigation of the three main screens. On each screen, selecting an item starts
 * that item's screen, so every screen reaches the register screen and the other two.
 */
package pe.edu.lantarix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavegacionTest {

    /**
     * Setting the selected item by id fires the same listener as a tap. The next started intent
     * must name the destination class exactly.
     */
    private void abre(Class<? extends Activity> pantalla, int item, Class<? extends Activity> destino) {
        Activity activity = Robolectric.buildActivity(pantalla).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(item);
        assertEquals(destino.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cadaPantallaAbreLasOtras() {
        // The same item ids appear in all three layouts, and each id opens the same screen from
        // whichever screen holds it.
        abre(ActivityReportes.class, R.id.btnagregar, ActivityRegistrar.class);
        abre(ActivityReportes.class, R.id.btngrafico, ActivityGrafico.class);
        abre(ActivityReportes.class, R.id.btnherramientas, ActivityHerramientas.class);
        abre(ActivityGrafico.class, R.id.btnagregar, ActivityRegistrar.class);
        abre(ActivityGrafico.class, R.id.btnreportes, ActivityReportes.class);
        abre(ActivityGrafico.class, R.id.btnherramientas, ActivityHerramientas.class);
        abre(ActivityHerramientas.class, R.id.btnagregar, ActivityRegistrar.class);
        abre(ActivityHerramientas.class, R.id.btnreportes, ActivityReportes.class);
        abre(ActivityHerramientas.class, R.id.btngrafico, ActivityGrafico.class);
    }
}
