package com.telderia.adivinacolor.vista;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;

import com.telderia.adivinacolor.R;

/**
 * Conmutador del menú lateral de DashboardActivity.
 * Un Drawer es un menú oculto entre bastidores.
 * Toggle es algo que se alterna entre dos posiciones o condiciones opuestas.
 * <p>
 * - Esta clase está pensada para darle funcionalidad al MaterialToolbar y DrawerLayout del menú.
 */
public final class DashboardDrawerToggle extends ActionBarDrawerToggle {
    /**
     * Constructor de la instancia.
     *
     * @param activity anfitrión de esta instancia.
     * @param layout   anfitrión de esta instancia.
     * @param toolbar  anfitrión de esta instancia.
     */
    public DashboardDrawerToggle(final Activity activity, final DrawerLayout layout, final Toolbar toolbar) {
        // Activity, layout and toolbar are passed through unchanged. The same app_name resource is
        // given for both string arguments of the parent constructor.
        super(
                activity,
                layout,
                toolbar,
                R.string.app_name,
                R.string.app_name);
    }

    /**
     * Delega en la implementación de la clase base.
     *
     * @param drawerView El contenedor de aplicación.
     */
    @Override
    public void onDrawerOpened(final View drawerView) {
        // Does nothing beyond the parent call. Deleting this override leaves behaviour unchanged.
        super.onDrawerOpened(drawerView);
    }

    /**
     * Delega en la implementación de la clase base.
     *
     * @param drawerView El contenedor de aplicación.
     */
    @Override
    public void onDrawerClosed(final View drawerView) {
        // Does nothing beyond the parent call. Deleting this override leaves behaviour unchanged.
        super.onDrawerClosed(drawerView);
    }
}
