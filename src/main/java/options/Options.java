/*
 * Holds a map from Option to its chosen value and acts as a Glide Key. Two Options are equal when
 * their maps are equal, and each entry feeds the digest through its own option's updater.
 */
package options;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option.CacheKeyUpdater;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
  public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap();

  @Override
  public final void updateDiskCacheKey(MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      Option option = (Option) values.keyAt(i);

      Object value = values.valueAt(i);

      CacheKeyUpdater callback = option.updater;
      // The key bytes are encoded once with Key.CHARSET and stored on the Option, so later digests
      // reuse them.
      if (option.keyBytes == null) {
        option.keyBytes = option.key.getBytes(Key.CHARSET);
      }
      callback.update(option.keyBytes, value, messageDigest);
    }
  }

  public final Object getValue(Option option) {
    // A key that is present with a null value yields null; only an absent key falls back to the
    // option's default.
    return values.containsKey(option) ? values.getOrDefault(option, null) : option.value;
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return values.hashCode();
  }

  @Override
  public final String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
