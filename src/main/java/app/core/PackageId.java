package app.core;

import android.net.Uri;

/**
 * The content URIs of an app's MigrationProvider. The package name is the provider authority, so
 * the old app (LegacyAppMigrator) and this app (MigrationProvider) build the same URIs.
 */
public final class PackageId {
    public final String packageName;
    /** content://PACKAGE/database: the app's comic.db, opened read-only. */
    public final Uri databaseUri;
    /** Same as databaseUri, as read by the migrating app. */
    public final Uri legacyDataUri;
    /** content://PACKAGE/settings: one row, column "data", holding the settings JSON. */
    public final Uri settingsUri;

    public PackageId(String packageName) {
        this.packageName = packageName;
        this.databaseUri = Uri.parse("content://" + packageName + "/database");
        this.legacyDataUri = databaseUri;
        this.settingsUri = Uri.parse("content://" + packageName + "/settings");
    }
}
