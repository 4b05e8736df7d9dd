package com.telderia.adivinacolor.configuracion;

import android.app.Application;
import android.content.Context;

public class ConfiguracionAplicacion extends Application {

	public static ConfiguracionAplicacion instance;
	/**
	 * The context the app reads resources and preferences through. LanguageDialogListener
	 * replaces it with one in the chosen language.
	 */
	public static Context appContext;
	@Override
    public final void onCreate() {
		instance = this;
		appContext = this;
        super.onCreate();
    }
}
