package com.telderia.adivinacolor.vista;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import b.d_2;

import com.telderia.adivinacolor.R;

// Gestionar apertura drawer
public final class EstudiarDrawerToggle extends d_2 {


    /**
     * Both string arguments are app_name. The overrides below only call the parent, so behaviour
     * stays the same.
     */
    public EstudiarDrawerToggle(Activity activity,  DrawerLayout drawerlayout, Toolbar toolbar) {
        super(activity, drawerlayout, toolbar, R.string.app_name, R.string.app_name);
    }

    @Override
    public final void c(final View drawerView) {

        super.c(drawerView);

    }

    @Override
    public final void d(final View drawerView) {
        super.d(drawerView);
    }
}
