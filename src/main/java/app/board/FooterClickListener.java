/*
 * Sends a click to the host's presenter using one of four consecutive indices, 16 to 19, chosen by
 * the selector and converted by BoardView.squareOf with whiteAtBottom read at click time.
 */
package app.board;

import android.view.View;
import app.chess2.Square;

// Maps the listener's index to a board square and hands that square to the host's presenter.
public final class FooterClickListener implements View.OnClickListener {

    /**
     * Any int is accepted here without validation.
     */
    public final int selector;
    public final BoardView host;

    public FooterClickListener(BoardView host, int selector) {
        this.selector = selector;
        this.host = host;
    }

    @Override
    public final void onClick(View clicked) {
        final BoardView host = this.host;
        switch (selector) {
            case 0: {
                Square target = BoardView.squareOf(16, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 1: {
                Square target = BoardView.squareOf(17, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 2: {
                Square target = BoardView.squareOf(18, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            // Selectors 0 to 2 give 16 to 18; any other value, such as 3 or -1, ends here and
            // gives 19.
            default: {
                Square target = BoardView.squareOf(19, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
        }
    }
}
