package com.telderia.adivinacolor.configuracion;

import android.app.Application;

import utilidades.Ajustes;

public class ConfiguracionAplicacion extends Application {

	public static ConfiguracionAplicacion instance;
	public static Ajustes ajustes;
	@Override
    public final void onCreate() {
		instance = this;
        super.onCreate();
    }

	
	/**
	 * Creates the shared Ajustes on first call; every later call returns that same object.
	 */
	public static Ajustes getAjustes() {
		if (ajustes == null)
			ajustes = new Ajustes();
		return ajustes;
	}

	
	
}
