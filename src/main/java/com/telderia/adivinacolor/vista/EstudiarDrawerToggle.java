/*
 * Links an activity's drawer and toolbar through ActionBarDrawerToggle, and the open and close
 * callbacks only pass on to the superclass.
 */
package com.telderia.adivinacolor.vista;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;

import com.telderia.adivinacolor.R;

// Gestionar apertura drawer
public final class EstudiarDrawerToggle extends ActionBarDrawerToggle {


    public EstudiarDrawerToggle(Activity activity,  DrawerLayout drawerlayout, Toolbar toolbar) {
        // app_name serves as both the open-drawer and the close-drawer accessibility description.
        super(activity, drawerlayout, toolbar, R.string.app_name, R.string.app_name);
    }

    @Override
    public final void onDrawerOpened(final View drawerView) {

        super.onDrawerOpened(drawerView);

    }

    @Override
    public final void onDrawerClosed(final View drawerView) {
        super.onDrawerClosed(drawerView);
    }
}
