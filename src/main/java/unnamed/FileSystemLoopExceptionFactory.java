package unnamed;

import java.nio.file.FileSystemLoopException;

/**
 * Creates a {@link FileSystemLoopException} for the given file.
 */
public final class FileSystemLoopExceptionFactory {
  /**
   * Only builds the exception; the caller decides whether to throw it.
   */
  public static FileSystemLoopException create(String file) {
    return new FileSystemLoopException(file);
  }
}
