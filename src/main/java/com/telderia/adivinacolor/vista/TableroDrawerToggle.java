package com.telderia.adivinacolor.vista;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;

import com.telderia.adivinacolor.R;

/**
 * Toggle del menú deslizable (lateral) de TableroActivity.
 */
public final class TableroDrawerToggle extends ActionBarDrawerToggle {

    /**
     * The same string resource, app_name, is given to the parent for both drawer descriptions.
     */
    public TableroDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
    }

    /**
     * Invocado cuando se cierra el menu
     * deslizable (lateral).
     */
    @Override
    public final void onDrawerClosed(View drawerView) {
        // The drawer callbacks only delegate to the parent. Screen-specific reactions to closing
        // go here.
        super.onDrawerClosed(drawerView);
    }

    /**
     * Invocado cuando se abre/despliega el menu
     * deslizable (lateral).
     */
    @Override
    public final void onDrawerOpened(View drawerView) {
        // Screen-specific reactions to opening the drawer go here.
        super.onDrawerOpened(drawerView);
    }
}
