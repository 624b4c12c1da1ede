/*
 * Static accessors that return the row key set and row map views of a row-sorted Guava table.
 */
package unnamed;

import com.google.common.collect.RowSortedTable;

import java.util.Map;
import java.util.Set;

public final class RowSortedTableViews {

  public static Set rowKeys(RowSortedTable t) {
    return t.rowKeySet();
  }

  public static Map rowMap(RowSortedTable t) {
    return t.rowMap();
  }

}
