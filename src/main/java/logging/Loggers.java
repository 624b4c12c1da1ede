package logging;

import bq.hok;
import bq.launcher_logger;

/**
 * The launcher logger under its second name; it is {@link hok#launcher} itself.
 */
public final class Loggers {
    private Loggers() {
    }

    public static final launcher_logger launcher = hok.launcher;
}
