/*
 * Wraps an InputConnection so that rich content committed by a keyboard is offered first to a
 * listener, and reaches the wrapped connection only when the listener declines it.
 */
package input;

import androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class CommitContentInputConnection extends InputConnectionWrapper {
  public final OnCommitContentListener callback;

  public CommitContentInputConnection(InputConnection wrappedConnection, OnCommitContentListener callback) {
    // Passing false makes the wrapper non-mutable, so its target connection cannot be replaced
    // later.
    super(wrappedConnection, false);
    this.callback = callback;
  }

  @Override
  public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
    InputContentInfoCompat objInputContentInfo = null;
    // Below API 25, or when the info is null, the listener receives null instead of a wrapped
    // InputContentInfoCompat.
    if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
      objInputContentInfo = InputContentInfoCompat.wrap(inputContentInfo);
    }
    if (callback.onCommitContent(objInputContentInfo, flags, opts)) {
      // Handled
      return true;
    }
    return super.commitContent(inputContentInfo, flags, opts);
  }
}
