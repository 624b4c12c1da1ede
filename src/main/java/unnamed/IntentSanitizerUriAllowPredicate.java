/*
 * Predicate over Uri that accepts one whose authority equals the stored pattern as a plain string;
 * no wildcard or regex matching takes place.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentSanitizerUriAllowPredicate implements Predicate<Uri> {

  public final String pattern;

  public IntentSanitizerUriAllowPredicate(String pattern) {
    this.pattern = pattern;
  }

  @Override public Predicate or(Predicate predicate) {
    return PredicateUtils.or(this, predicate);
  }

  /**
   * The authority includes any port, so an authority of "host:80" does not match the pattern
   * "host"; a Uri without an authority gives null and tests false.
   */
  @Override public final boolean test(Uri s) {
    // True when s's authority is pattern.
    return pattern.equals(s.getAuthority());
  }

}
