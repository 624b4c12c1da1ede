/*
 * Predicate over ComponentName that accepts a component whose package name equals the stored
 * value; the class name inside the component is not compared.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentSanitizerComponentPredicate implements Predicate<ComponentName> {

  public final String value;

  public IntentSanitizerComponentPredicate(String value) {
    this.value = value;
  }

  @Override public Predicate or(Predicate predicate) {
    return PredicateUtils.or(this, predicate);
  }

  /**
   * The call is value.equals, so a null package name tests false, while a null componentName
   * throws NullPointerException.
   */
  @Override public final boolean test(ComponentName componentName) {
    // True when componentName's package is value.
    return value.equals(componentName.getPackageName());
  }

}
