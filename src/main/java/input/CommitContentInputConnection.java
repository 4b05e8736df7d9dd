package input;

import compat.ContentInfoHolder;

import listeners.ContentCommitListener;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

/**
 * Passing false to the super constructor keeps the wrapped connection fixed.
 */
public final class CommitContentInputConnection extends InputConnectionWrapper {
  public final ContentCommitListener callback;

  public CommitContentInputConnection(InputConnection wrappedConnection, ContentCommitListener callback) {
    super(wrappedConnection, false);
    this.callback = callback;
  }

  @Override
  public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
    ContentInfoHolder objInputContentInfo = null;
    // On API levels below 25, or with null info, the listener receives a null holder.
    if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
      objInputContentInfo = new ContentInfoHolder(new InputContentInfoImpl(inputContentInfo), 25);
    }
    if (callback.onCommitContent(objInputContentInfo, flags, opts)) {
      // Handled
      return true;
    }
    // Content the listener declines falls through to the wrapped connection.
    return super.commitContent(inputContentInfo, flags, opts);
  }
}
