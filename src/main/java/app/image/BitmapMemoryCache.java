package app.image;

import common.LruResourceCache;

import app.chess.BitmapResource;
import app.chess.Engine;

import options.CacheKey;

/**
 * Caché en memoria para almacenar mapas de bits.
 * Esta clase extiende la funcionalidad de {@link LruResourceCache} para proporcionar una caché LRU específica para objetos {@link BitmapResource}.
 * Permite la gestión del tamaño de la caché y la liberación de memoria según las necesidades del sistema.
 */
public final class BitmapMemoryCache extends LruResourceCache {
	/**
	 * La instancia del motor asociada a esta caché.
	 */
	public Engine engine;

	public BitmapMemoryCache(int capacity, long size) {
		super(capacity, size);
	}

	/**
	 * Devuelve el tamaño de un recurso.
	 *
	 * @param object El objeto {@link BitmapResource} del cual se quiere calcular el tamaño.
	 * @return El tamaño del recurso, o 1 si es nulo.
	 */
	@Override
	public final int getSize(Object object) {
		BitmapResource bitmapResource = (BitmapResource) object;
		// A null entry still counts as size 1 against the budget.
		return bitmapResource == null ? 1 : bitmapResource.getSize();
	}

	/**
	 * Se llama cuando se retira un elemento de la caché.
	 * Si el recurso retirado no es nulo y el motor está disponible, el recurso se entrega al reciclador del motor.
	 *
	 * @param object1 La clave asociada al elemento que se está retirando.
	 * @param object2 El objeto {@link BitmapResource} que se está retirando de la caché.
	 */
	@Override
	public final void onItemEvicted(Object object1, Object object2) {
		CacheKey cacheKey = (CacheKey) object1;
		BitmapResource bitmapResource = (BitmapResource) object2;
		// engine is not set by the constructor, so evictions before it is assigned drop the
		// resource without recycling.
		Engine engine = this.engine;
		if (engine == null || bitmapResource == null) {
			return;
		}
		engine.recycler.recycle(bitmapResource, true);
	}

	/**
	 * Libera memoria de la caché en función del nivel de saneamiento proporcionado por el sistema.
	 * Si el nivel es 40 o mayor, se vacía la caché.
	 * Para niveles de 20 o más, o igual a 15, se reduce el tamaño de la caché en un 50%.
	 *
	 * @param level El nivel de saneamiento de memoria proporcionado por el sistema.
	 */
	public final void onTrimMemory(int level) {
		if (level >= 40) {
			trimToSize(0L);
			return;
		}
		// Levels below 15, and 16 to 19, leave the cache untouched.
		if (level >= 20 || level == 15) {
			long currentMaxSize;
			// maxSize is read under the cache lock before trimming outside it.
			synchronized (this) {
				currentMaxSize = this.maxSize;
			}
			// Trims contents to half the current limit, e.g. a 64 MB limit trims down to 32 MB.
			trimToSize(currentMaxSize / 2);
		}
	}
}
