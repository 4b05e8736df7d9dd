package app.factory;

import app.image.ComponentFactory;

import android.content.Context;

/**
 * Singleton que almacena la instancia de {@link ComponentFactory} de la aplicación.
 */
public final class FactoryHolder {
	public static final FactoryHolder INSTANCE = new FactoryHolder();
	public ComponentFactory factory = null;

	/**
	 * Devuelve la instancia de {@link ComponentFactory}.
	 * Si la instancia aún no ha sido creada, se inicializa desde el contexto proporcionado.
	 *
	 * @param context El contexto desde el cual se obtiene el contexto de la aplicación.
	 * @return La instancia de {@link ComponentFactory}.
	 */
	public static ComponentFactory getFactory(Context context) {
		// Locking on INSTANCE makes the lazy creation happen once across threads. Later calls
		// return the same factory and ignore their context.
		synchronized (INSTANCE) {
			if (INSTANCE.factory == null) {
				// Falls back to the given context when there is no application context. Type 1
				// goes to the default branch of build.
				Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
				INSTANCE.factory = new ComponentFactory(applicationContext, 1);
			}
			return INSTANCE.factory;
		}
	}
}
