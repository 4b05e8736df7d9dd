/*
 * Drawer toggle for the practice screen; its overridden open and close callbacks just call the
 * parent and add no behaviour of their own.
 */
package com.telderia.adivinacolor.vista;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;

import com.telderia.adivinacolor.R;

public final class PracticarDrawerToggle extends ActionBarDrawerToggle {

    public PracticarDrawerToggle(Activity activity, DrawerLayout drWable, Toolbar topAppBar) {
        // Both the open and the close accessibility description use app_name, so screen readers
        // announce the same text in either state.
        super(activity, drWable, topAppBar, R.string.app_name, R.string.app_name);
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
