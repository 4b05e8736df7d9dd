/*
 * Names a cache option by a non-empty key, with a default value and a CacheKeyUpdater that writes
 * the option into a disk-cache digest. Equality and hashing use only the key, so two options with
 * the same key but different defaults count as the same map key.
 */
package options;

import android.text.TextUtils;

import com.bumptech.glide.load.Option.CacheKeyUpdater;

public final class Option {
  /**
   * Writes nothing, so options created through of add no bytes to the digest.
   */
  public static final CacheKeyUpdater HASHER =
      (keyBytes, value, messageDigest) -> { };
  public final String key;
  public final Object value;
  public final CacheKeyUpdater updater;
  public volatile byte[] keyBytes;

  public Option(String key, Object value, CacheKeyUpdater updater) {
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.updater = updater;
  }

  public static Option of(Object value, String key) {
    return new Option(key, value, HASHER);
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof Option) {
      Option other = (Option) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return key.hashCode();
  }

  @Override
  public final String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }
}
