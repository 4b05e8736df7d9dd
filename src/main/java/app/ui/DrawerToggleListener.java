package app.ui;

import D2.h;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.MaterialToolbar;

import d1.x_2;

import g.C_2;
import g.s_2;

/**
 * Mirrors a DrawerLayout's slide and open/close events on the arrow drawable and the indicator's
 * description.
 */
public final class DrawerToggleListener implements Z.c_2 {
  public final g.a_2 indicator;
  public final DrawerLayout drawer;
  public boolean opened = false;
  public final int openDescRes;
  public final int closeDescRes;
  public final i.g_2 arrowDrawable;

  /**
   * Links a drawer toggle to the given drawer, through the toolbar when one is given,
   * else through the activity's delegate.
   *
   * @param a The activity that hosts the drawer.
   * @param d The {@link DrawerLayout} the toggle follows.
   * @param t The {@link MaterialToolbar} whose navigation button is used, or null.
   */
  public DrawerToggleListener(BaseActivity a, DrawerLayout d, MaterialToolbar t) {
    if (t != null) {
      indicator = new x_2(t);
      t.setNavigationOnClickListener(
          new h(this, 2));
    } else {
      g.C_2 actionBar = (C_2) a.k();
      indicator = new s_2(actionBar, 2);
    }
    drawer = d;
    // Both descriptions use the same resource, so the indicator's description is the same whether
    // the drawer is open or closed.
    openDescRes = 2131886109;
    closeDescRes = 2131886109;
    arrowDrawable = new i.g_2(indicator.k());
    indicator.e();
  }

  @Override
  public final void a(float slideOffset) {
    // Offsets outside 0..1 are clamped; for example -0.2 becomes 0 and 1.3 becomes 1.
    setProgress(Math.min(1f, Math.max(0, slideOffset)));
  }

  @Override
  public final void b(View drawerView) {
    setProgress(1);
    indicator.h(closeDescRes);
  }

  @Override
  public final void c(View drawerView) {
    setProgress(0);
    indicator.h(openDescRes);
  }

  /**
   * Flag i turns on only at exactly 1 and off only at exactly 0, so values in between keep its
   * last state. j follows every value. A redraw is requested only when one of them changes.
   */
  public final void setProgress(float progress) {
    i.g_2 arrowDrawable = this.arrowDrawable;
    if (progress == 1) {
      if (!arrowDrawable.i) {
        arrowDrawable.i = true;
        arrowDrawable.invalidateSelf();
      }
    } else if (progress == 0) {
      if (arrowDrawable.i) {
        arrowDrawable.i = false;
        arrowDrawable.invalidateSelf();
      }
    }
    if (arrowDrawable.j != progress) {
      arrowDrawable.j = progress;
      arrowDrawable.invalidateSelf();
    }
  }
}
