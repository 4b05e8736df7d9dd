package app.image;

import com.bumptech.glide.util.pool.FactoryPools.Poolable;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

/**
 * Keeps the MessageDigest for hashing; getVerifier returns the same StateVerifier instance, created once in
 * the constructor.
 */
public final class DigestHasher implements Poolable {

	/**
	 * El objeto {@link StateVerifier} devuelto por {@link #getVerifier()}.
	 */
	public final StateVerifier digest;

	/**
	 * El objeto {@link MessageDigest} que realiza el cálculo del hash.
	 */
	public final MessageDigest messageDigest;

	public DigestHasher(MessageDigest messageDigest) {
		this.digest = StateVerifier.newInstance();
		this.messageDigest = messageDigest;
	}

	@Override
	public final StateVerifier getVerifier() {
		return digest;
	}
}
