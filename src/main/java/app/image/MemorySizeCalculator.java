package app.image;

import app.chess.ChessWrapper;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/**
 * Calcula parámetros de memoria según el dispositivo.
 * <p>
 * En dispositivos con Android 8.0 o superior marcados como de poca RAM, el multiplicador es 0.
 * </p>
 */
public final class MemorySizeCalculator {

	/**
	 * La constante por defecto utilizada para calcular el tamaño de la memoria: 4 antes de la API 26, 1 a partir de ella.
	 */
	public static final int DEFAULT_MULTIPLIER = Build.VERSION.SDK_INT < 26 ? 4 : 1;

	/**
	 * El contexto de la aplicación utilizado para acceder a los servicios del sistema.
	 */
	public final Context context;

	/**
	 * El gestor de actividad utilizado para obtener información sobre el estado de la memoria del sistema.
	 */
	public final ActivityManager activityManager;

	/**
	 * La clase {@link ChessWrapper} creada a partir de las métricas de pantalla del dispositivo.
	 */
	public final ChessWrapper screenSize;

	/**
	 * El multiplicador utilizado para ajustar el tamaño de la caché de mapas de bits en función de la capacidad del dispositivo.
	 */
	public float bitmapMultiplier = DEFAULT_MULTIPLIER;

	/**
	 * Constructor de la clase {@code MemorySizeCalculator}.
	 * Inicializa las variables necesarias y calcula el multiplicador según el estado de la memoria del dispositivo.
	 *
	 * @param context El contexto de la aplicación, utilizado para acceder a los servicios del sistema.
	 */
	public MemorySizeCalculator(Context context) {
		this.context = context;
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		screenSize = new ChessWrapper(context.getResources().getDisplayMetrics(), 2);
		if (Build.VERSION.SDK_INT >= 26 && activityManager.isLowRamDevice()) {
			// Overrides the field initializer, which has already set DEFAULT_MULTIPLIER (1 on API
			// 26 and later), so low-RAM devices get 0.
			this.bitmapMultiplier = 0;
		}
	}
}
