package com.telderia.adivinacolor.configuracion;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

public class ConfiguracionAplicacion extends Application implements Configuration.Provider {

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

	// WorkManager starts on first use with this configuration (the reminder work).
	@NonNull
	@Override
	public Configuration getWorkManagerConfiguration() {
		return new Configuration.Builder().build();
	}
}
