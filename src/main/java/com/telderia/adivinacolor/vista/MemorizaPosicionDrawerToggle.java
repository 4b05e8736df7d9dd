package com.telderia.adivinacolor.vista;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import b.d_2;

import com.telderia.adivinacolor.R;

/**
 * Esta clase implementa el toggle del menú lateral de la MemorizaPosicionActivity
 *
 */

public final class MemorizaPosicionDrawerToggle extends d_2 {

    /**
     * Same construction as MatesDrawerToggle: R.string.app_name is passed for both string resource
     * arguments.
     */
    public MemorizaPosicionDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
    }

    /**
     * Only delegates to the superclass. This and d() are the override points for drawer callbacks.
     */
    @Override
    public final void c(View drawerView) {
        super.c(drawerView);
    }

    @Override
    public final void d(View drawerView) {
        super.d(drawerView);
    }
}
