/*
 * Reports a write that overran a fixed byte array, or another I/O failure described by the caller.
 */
package options;

import java.io.IOException;

public final class OutOfSpaceException extends IOException {
  public OutOfSpaceException(IndexOutOfBoundsException originalException) {
    super(
        "CodedOutputStream was writing to a flat byte array and ran out of space.",
        originalException);
  }

  public OutOfSpaceException(String message, IndexOutOfBoundsException originalException) {
    super(
        "CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(message),
        originalException);
  }

  public OutOfSpaceException(String message, int responseCode, IOException e)
  {
  	// The code is appended after the message, so "upload failed" with 500 reads "upload failed,
  	// status code: 500".
  	super(message + ", status code: " + responseCode, e);
  }

  public OutOfSpaceException(String message) {
      super(message);
    }

  public OutOfSpaceException() {
    super();
  }
}
