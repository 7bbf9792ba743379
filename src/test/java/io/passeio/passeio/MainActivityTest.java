/*
 * Checks MainActivity's first screen once AppHelper holds a signed-in user: the user's name as the
 * toolbar subtitle, a four-item bottom navigation running from Início to Perfil, and a btn_buscar
 * view.
 */
package io.passeio.passeio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import io.passeio.passeio.helpers.AppHelper;
import io.passeio.passeio.models.Usuario;
import io.passeio.passeio.views.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsToolbarNavigationSearchAndUser() {
        Usuario usuario = new Usuario();
        usuario.setIdUsuario("1");
        usuario.setTxtNome("Maria Silva");
        // Must come before the activity is built, because onCreate reads the user through
        // bindUser.
        AppHelper.setUsuario(usuario);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("Maria Silva", toolbar.getSubtitle());
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.navigation)).getMenu();
        // Four items, matching the four cases in MainActivity.onNavigationItemSelected.
        assertEquals(4, menu.size());
        assertEquals("Início", menu.getItem(0).getTitle());
        assertEquals("Perfil", menu.getItem(3).getTitle());
        assertNotNull(activity.findViewById(R.id.btn_buscar));
    }
}
