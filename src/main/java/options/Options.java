package options;

import java.security.MessageDigest;

import util.CachingArrayMap;

public final class Options implements CacheKey {
  public final CachingArrayMap values = new CachingArrayMap();

  @Override
  public final void update(MessageDigest messageDigest) {
    // Each entry's cached key bytes and stored value go to the digest through that option's own
    // updater.
    for (int i = 0; i < values.count; i++) {
      Option option = (Option) values.keyAt(i);

      Object value = values.valueAt(i);

      CacheKeyUpdater callback = option.updater;
      if (option.keyBytes == null) {
        option.keyBytes = option.key.getBytes(CacheKey.CHARSET);
      }
      callback.update(option.keyBytes, value, messageDigest);
    }
  }

  public final Object getValue(Option option) {
    // The containsKey check lets an explicitly stored null override the option's default. Absent
    // options yield option.value.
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
