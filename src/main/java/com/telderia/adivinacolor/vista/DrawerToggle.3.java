package com.telderia.adivinacolor.vista;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import base.DrawerToggleBase;

import com.telderia.adivinacolor.R;

/**
 * Drawer toggle for the exercise screens; both accessibility labels use the app name, and the open
 * and close callbacks only delegate to the base class.
 */
public final class DrawerToggle extends DrawerToggleBase {

    public DrawerToggle(Activity activity, DrawerLayout drwable, Toolbar toolbar) {
        super(activity, drwable, toolbar, R.string.app_name, R.string.app_name);
    }

    @Override
    public final void onDrawerOpened(View drawer) {
        super.onDrawerOpened(drawer);
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }
}
