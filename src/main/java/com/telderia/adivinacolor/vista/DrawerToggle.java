package com.telderia.adivinacolor.vista;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.telderia.adivinacolor.R;

/**
 * Drawer toggle for the exercise screens, tied to the toolbar; app_name serves as both the open and
 * close description (both accessibility labels use the app name).
 */
public final class DrawerToggle extends ActionBarDrawerToggle {
    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
    }

    /**
     * These overrides only delegate to the base class.
     */
    @Override
    public final void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }
}
