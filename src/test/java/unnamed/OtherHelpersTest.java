package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.tencent.weg.web.api.service.WebActionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherHelpersTest {

  @Test public void snapshotMetadataComesOutOfItsBundleKey() {
    SnapshotMetadata meta = new SnapshotMetadata() {
      @Override public int describeContents() { return 0; }

      @Override public void writeToParcel(Parcel dest, int flags) {}
    };
    Bundle bundle = new Bundle();
    bundle.putParcelable("com.google.android.gms.games.SNAPSHOT_METADATA", meta);
    assertSame(meta, SnapshotMetadataExtractor.extractMetadata(bundle));
    assertNull(SnapshotMetadataExtractor.extractMetadata(new Bundle()));
    assertNull(SnapshotMetadataExtractor.extractMetadata(null));
    assertEquals("Stringable", StringableDescriber.describe(new com.linecorp.linesdk.message.Stringable() {}));
    assertNull(WebActionBinder.asBinder(new WebActionService() {}));
  }
}
