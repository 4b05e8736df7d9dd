package app.image;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache.Writer;

import java.io.File;

/**
 * Maps a Key to a file on disk: store writes through the given writer, and getCacheFile
 * returns the file for the same key.
 */
public interface CacheFileSource {

	/**
	 * Guarda el contenido de `writer` en el archivo de caché asociado a la clave `key`.
	 * 
	 * @param key La clave que identifica el archivo de caché.
	 * @param writer El objeto que gestiona la escritura del contenido.
	 */
	void store(Key key, Writer writer);

	/**
	 * Recupera el archivo de caché asociado a la clave `key`.
	 * 
	 * @param key La clave que identifica el archivo de caché a recuperar.
	 * @return El archivo de caché.
	 */
	File getCacheFile(Key key);
}
