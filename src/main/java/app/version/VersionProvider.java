/*
 * Shared singleton that reports the current version number taken from VersionInfo.
 */
package app.version;

import versions.VersionInfo;

public final class VersionProvider {

    public static final VersionProvider INSTANCE = new VersionProvider();

    public int getVersion() {
        return VersionInfo.current();
    }
}
