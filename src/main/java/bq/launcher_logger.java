package bq;

import android.util.Log;

/**
 * The launcher's logger. Each line carries a category and goes to android.util.Log under the tag "launcher".
 */
public final class launcher_logger {

    /** A log category, printed in brackets before the message. */
    public static final class Category {
        private final String name;

        Category(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** The categories the launcher logs under. */
    public static final class Categories {
        public final Category common = new Category("common");
    }

    public final Categories cat = new Categories();
    private final String tag;

    launcher_logger(String tag) {
        this.tag = tag;
    }

    public void info(Category category, String message) {
        Log.i(tag, "[" + category + "] " + message);
    }

    public void warning(Category category, String message) {
        Log.w(tag, "[" + category + "] " + message);
    }

    public void error(Category category, String message) {
        Log.e(tag, "[" + category + "] " + message);
    }

    public void debug(Category category, String message) {
        Log.d(tag, "[" + category + "] " + message);
    }
}
