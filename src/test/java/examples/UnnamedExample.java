/*
 * Exercises helpers from the package unnamed in five groups and prints what each returns instead
 * of asserting. U1 combines component and URI predicates into an IntentSanitizer and filters three
 * intents. U2 builds attributes, span contexts and baggage. U3 reads Guava collection views, and
 * U4 builds notifications and other small objects through factories. U5 extracts snapshot metadata
 * from bundles and calls helpers with null. The inputs are picked so that accepted and rejected or
 * empty cases print side by side.
 */
package examples;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.TreeBasedTable;
import com.google.common.collect.TreeMultiset;
import com.google.common.graph.MutableValueGraph;
import com.google.common.graph.ValueGraphBuilder;
import com.tencent.opentelemetry.api.baggage.BaggageBuilder;
import com.tencent.opentelemetry.api.common.ArrayBackedAttributesBuilder;
import com.tencent.opentelemetry.api.common.AttributesBuilder;
import com.tencent.opentelemetry.api.trace.SpanContext;
import com.tencent.opentelemetry.api.trace.TraceFlags;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.*;

/** Runs U1 to U5 of the package unnamed on inputs made here and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class UnnamedExample {

  @Test public void run() {
    // A component passes IntentSanitizerComponentPredicate for com.good, or is equal to
    // com.other/com.other.A. Data must pass IntentSanitizerUriPredicate for media.
    Predicate<ComponentName> components = new IntentSanitizerComponentPredicate("com.good")
        .or(new ComponentNameEqualsPredicate(new ComponentName("com.other", "com.other.A")));
    IntentSanitizer sanitizer = new IntentSanitizer.Builder().allowComponent(components)
        .allowData(new IntentSanitizerUriPredicate("media")).build();
    // The three cases are: com.good with media data; the allowed com.other component with
    // different data; and an unlisted component with media data. This way each predicate can
    // reject on its own.
    for (String[] in : new String[][] {{"com.good", "content://media/1"}, {"com.other", "content://evil/2"},
        {"com.bad", "content://media/3"}}) {
      // The class name is the package plus .A, so the second case equals the allowed ComponentName
      // exactly.
      Intent intent = new Intent(null, Uri.parse(in[1])).setComponent(new ComponentName(in[0], in[0] + ".A"));
      System.out.println("U1 sanitize " + intent + " -> " + sanitizer.sanitizeByFiltering(intent));
    }
    // Joins the equality check for a with StringKeyPredicate, printed below as a&default on a.
    Predicate<String> ab = PredicateUtils.and(new StringEqualsPredicate("a"), new StringKeyPredicate());
    System.out.println("U1 a|b on a,c: " + new StringEqualsPredicate("a").or(new StringEqualsPredicate("b")).test("a")
        + "," + new StringEqualsPredicate("a").or(new StringEqualsPredicate("b")).test("c")
        + "; a&default on a: " + ab.test("a"));

    AttributesBuilder attrs = new ArrayBackedAttributesBuilder();
    AttributesBuilderExtensions.putString(attrs, "user", "ann");
    AttributesBuilderExtensions.putBoolean(attrs, "vip", true);
    AttributesBuilderExtensions.putLongArray(attrs, "scores", 3, 5);
    // Shows whether a null array adds anything to the printed attributes.
    AttributesBuilderExtensions.putStringArray(attrs, "none", (String[]) null);
    System.out.println("U2 attributes " + attrs.build());
    // The same ids in lower and in upper case, so the valid flag shows whether hex case matters.
    for (String[] ids : new String[][] {{"4bf92f3577b34da6a3ce929d0e0e4736", "00f067aa0ba902b7"},
        {"4BF92F3577B34DA6A3CE929D0E0E4736", "00f067aa0ba902b7"}}) {
      // Trace flags from byte 1 carry the sampled bit that isSampled reports.
      SpanContext c = SpanContextHelpers.createRemote(ids[0], ids[1], TraceFlags.fromByte((byte) 1), null);
      System.out.println("U2 " + c + " valid=" + SpanContextHelpers.isValid(c) + " sampled="
          + SpanContextHelpers.isSampled(c) + " spanIdBytes=" + java.util.Arrays.toString(SpanContextHelpers.getSpanIdBytes(c)));
    }
    Map<String, Object> baggage = new TreeMap<>();
    // Records each put in a sorted map as the value followed by the metadata. A second put for the
    // same key therefore shows whether the first is replaced.
    BaggageBuilder bb = (k, v, m) -> { baggage.put(k, v + " " + m); return null; };
    BaggageEntryAdder.put(bb, "region", "eu");
    BaggageEntryAdder.put(bb, "region", "us");
    // Two builders from separate factory instances, each given null for the first two arguments.
    System.out.println("U2 baggage " + baggage + "; gauges " + new SdkLongGaugeBuilderFactory().newBuilder(null, null,
        "fps", "frames", "1/s") + ", " + new SdkLongGaugeBuilderFactory().newBuilder(null, null, "mem", "heap", "By"));

    // Both helpers are given null; the run only goes on if they return normally.
    ObservableDoubleGaugeStubs.noOp(null);
    ObservableLongCounterSink.accept(null);

    // Key a maps to two values, so the set view printed below should hold both.
    ImmutableSetMultimap<String, Integer> mm = ImmutableSetMultimap.of("a", 1, "a", 2, "b", 3);
    TreeBasedTable<String, String, Integer> table = TreeBasedTable.create();
    // Rows are put as r2 then r1; the printed rowMap shows them in sorted order.
    table.put("r2", "c", 1);
    table.put("r1", "c", 2);
    MutableValueGraph<String, Integer> graph = ValueGraphBuilder.directed().build();
    graph.putEdgeValue("x", "y", 1);
    graph.putEdgeValue("x", "z", 2);
    // The two sorted maps differ only at key 2. The multiset b, a, b shows how duplicates look in
    // its set view.
    System.out.println("U3 multimap get a=" + SetMultimapUtils.get(mm, "a") + " rows=" + RowSortedTableViews.rowMap(table)
        + " differing=" + SortedMapDifferenceUtils.entriesDiffering(Maps.difference(new TreeMap<>(Map.of(1, "a", 2, "b")),
        new TreeMap<>(Map.of(1, "a", 2, "c")))) + " elements=" + SortedMultisetViews.asSet(TreeMultiset.create(
        List.of("b", "a", "b"))) + " successors(x)=" + ValueGraphNeighbors.getSuccessors(graph, "x"));

    // Each pass makes a low-importance channel and builds a notification on it with one message
    // from a named sender. It also builds a loop exception for a path named after the channel.
    for (String id : new String[] {"chat", "news"}) {
      Notification n = NotificationBuilderFactory.create(RuntimeEnvironment.getApplication(),
          NotificationChannelFactory.create(id, id, NotificationManager.IMPORTANCE_LOW).getId())
          .setStyle(CharSequenceMessagingStyleFactory.create("me").addMessage(CharSequenceMessageFactory.create(
              "hi " + id, 1L, "bob"))).build();
      System.out.println("U4 notification channel=" + n.getChannelId() + " style=" + n.extras.getString(
          Notification.EXTRA_TEMPLATE) + " loop=" + FileSystemLoopExceptionFactory.create("/" + id).getMessage());
    }
    // With reverse order the head is the largest element, 3 for the values 1, 3, 2.
    java.util.PriorityQueue<Integer> queue = PriorityQueueFactory.create(java.util.Comparator.reverseOrder());
    queue.addAll(List.of(1, 3, 2));
    System.out.println("U4 queue head=" + queue.peek() + " decorated=" + DecoratedCustomViewStyleFactory.create()
        .getClass().getSimpleName());

    Bundle withMeta = new Bundle();
    // Stored under the games snapshot metadata key. The toString override makes the extracted
    // object easy to spot in the print.
    withMeta.putParcelable("com.google.android.gms.games.SNAPSHOT_METADATA", new SnapshotMetadata() {
      @Override public int describeContents() { return 0; }

      @Override public void writeToParcel(Parcel dest, int flags) {}

      @Override public String toString() { return "metadata(save 1)"; }
    });
    // A bundle with the entry, an empty bundle and null cover the found, missing and absent cases.
    for (Bundle b : new Bundle[] {withMeta, new Bundle(), null}) {
      System.out.println("U5 snapshot " + SnapshotMetadataExtractor.extractMetadata(b));
    }
    // The run only goes on if these calls with no input or null return normally.
    EmptyStubs.noOp();
    SplashVideoCallbackStubs.attach(null);
    SplashVideoStateListenerStubs.attachWithDelay(null, 100);
    // describe is called with null and with an anonymous Stringable that overrides nothing.
    System.out.println("U5 describe " + StringableDescriber.describe(null) + ", " + StringableDescriber.describe(
        new com.linecorp.linesdk.message.Stringable() {}) + "; binder " + WebActionBinder.asBinder(null));
  }
}
