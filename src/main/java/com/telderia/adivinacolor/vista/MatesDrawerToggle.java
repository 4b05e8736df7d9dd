/*
 * Ties a DrawerLayout to a toolbar's navigation button through ActionBarDrawerToggle. The
 * constructor uses app_name as both the open and the close accessibility description, and the open
 * and close overrides only call the base implementations, so all drawer behaviour comes from the
 * library class.
 */
package com.telderia.adivinacolor.vista;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;

import com.telderia.adivinacolor.R;

/**
 * Esta clase implementa el toggle del menú lateral de la MatesActivity
 *
 */

public final class MatesDrawerToggle extends ActionBarDrawerToggle {

    public MatesDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }

}
