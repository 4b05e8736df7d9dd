package app.image;

import hashing.Digest;
import hashing.Hasher;

import java.security.MessageDigest;

/**
 * Keeps the MessageDigest for hashing; getDigest returns the same Digest instance, created once in
 * the constructor.
 */
public final class DigestHasher implements Hasher {

	/**
	 * El objeto {@link Digest} devuelto por {@link #getDigest()}.
	 */
	public final Digest digest;

	/**
	 * El objeto {@link MessageDigest} que realiza el cálculo del hash.
	 */
	public final MessageDigest messageDigest;

	public DigestHasher(MessageDigest messageDigest) {
		this.digest = new Digest();
		this.messageDigest = messageDigest;
	}

	@Override
	public final Digest getDigest() {
		return digest;
	}
}
