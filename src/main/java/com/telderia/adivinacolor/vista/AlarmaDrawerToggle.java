/*
 * Drawer toggle for the alarm screen that syncs the toolbar's menu icon with the drawer; its open
 * and close callbacks only defer to the base class.
 */
package com.telderia.adivinacolor.vista;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.telderia.adivinacolor.R;

public final class AlarmaDrawerToggle extends ActionBarDrawerToggle {

    public AlarmaDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        // app_name serves as both the open and close accessibility descriptions.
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
