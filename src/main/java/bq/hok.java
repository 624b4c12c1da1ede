/*
 * Static holder for the one shared launcher logger, tag "launcher".
 */
package bq;

/**
 * The game's loggers.
 */
public final class hok {
    private hok() {
    }

    public static final launcher_logger launcher = new launcher_logger("launcher");
}
