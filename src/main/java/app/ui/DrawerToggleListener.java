package app.ui;

import com.telderia.adivinacolor.R;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Mirrors a DrawerLayout's slide and open/close events on the toolbar's arrow drawable and the
 * indicator's description.
 */
public final class DrawerToggleListener extends ActionBarDrawerToggle {
  public final DrawerLayout drawer;
  public final int openDescRes;
  public final int closeDescRes;

  /**
   * Links a drawer toggle to the given drawer through the toolbar's navigation button.
   *
   * @param a The activity that hosts the drawer.
   * @param d The {@link DrawerLayout} the toggle follows.
   * @param t The {@link MaterialToolbar} whose navigation button is used.
   */
  public DrawerToggleListener(BaseActivity a, DrawerLayout d, MaterialToolbar t) {
    // Both descriptions use the same resource, so the indicator's description is the same whether
    // the drawer is open or closed.
    super(a, d, t, R.string.app_name, R.string.app_name);
    drawer = d;
    openDescRes = R.string.app_name;
    closeDescRes = R.string.app_name;
  }
}
