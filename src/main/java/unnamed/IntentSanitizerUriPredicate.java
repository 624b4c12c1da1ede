/*
 * Predicate over Uri that is true only when the Uri's authority equals the stored pattern; scheme,
 * path and query are not compared.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentSanitizerUriPredicate implements Predicate<Uri> {

  public final String pattern;

  public IntentSanitizerUriPredicate(String pattern) {
    this.pattern = pattern;
  }

  @Override public Predicate or(Predicate predicate) {
    return PredicateUtils.or(this, predicate);
  }

  /**
   * The call is pattern.equals, so a Uri without an authority yields false rather than throwing; a
   * null s itself throws NullPointerException.
   */
  @Override public final boolean test(Uri s) {
    // True when s's authority is pattern.
    return pattern.equals(s.getAuthority());
  }

}
