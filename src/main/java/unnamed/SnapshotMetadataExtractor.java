/*
 * Reads snapshot metadata out of a Bundle, and returns null when the bundle is null or lacks the
 * metadata key.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.games.snapshot.SnapshotMetadata;

public final class SnapshotMetadataExtractor {
    public static SnapshotMetadata extractMetadata(Bundle bundle) {
        if (bundle == null || !bundle.containsKey("com.google.android.gms.games.SNAPSHOT_METADATA")) {
            return null;
        }
        return bundle.getParcelable("com.google.android.gms.games.SNAPSHOT_METADATA");
    }
}
