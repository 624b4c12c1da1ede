// Stand-in for Play Games' SnapshotMetadata, not the real SDK.
package com.google.android.gms.games.snapshot;

import android.os.Parcelable;

public interface SnapshotMetadata extends Parcelable {
}
