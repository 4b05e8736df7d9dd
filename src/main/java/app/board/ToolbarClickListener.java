/*
 * Converts a click into a placePiece call on the host's presenter. The selector, fixed at
 * construction, picks one of thirty indices for BoardView.squareOf. The host's whiteAtBottom flag
 * is read at click time and passed along, so the same selector can yield a different Square after
 * the flag changes. The clicked view is not consulted. The indices used here are 1 to 4, 11, 12
 * and 20 to 43, none of which the dialog or footer listeners use.
 */
package app.board;

import android.view.View;
import app.chess2.Square;

// Maps the listener's index to a board square and hands that square to the host's presenter.
public final class ToolbarClickListener implements View.OnClickListener {

    /**
     * Selectors 0 to 28 reach their own branches and all other values share the default, so
     * listeners built with 29 and with 500 behave the same.
     */
    public final int selector;
    /**
     * Never reassigned after construction, and read on every click for both whiteAtBottom and
     * presenter.
     */
    public final BoardView host;

    /**
     * Host first, selector second; neither argument is validated.
     */
    public ToolbarClickListener(BoardView host, int selector) {
        this.selector = selector;
        this.host = host;
    }

    @Override
    public final void onClick(View clicked) {
        final BoardView host = this.host;
        // The table interleaves a rising run from 20 to 43 with single indices. Selectors 0, 2,
        // 11, 14, 22 and 26 give 1, 2, 11, 3, 12 and 4.
        switch (selector) {
            case 0: {
                Square target = BoardView.squareOf(1, host.whiteAtBottom);
                // The presenter receives the Square directly; this class adds no check before the
                // call.
                host.presenter.placePiece(target);
                break;
            }
            case 1: {
                // Selector 1 starts the run at 20, selector 2 inserts 2, and selector 3 continues
                // the run with 21.
                Square target = BoardView.squareOf(20, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 2: {
                Square target = BoardView.squareOf(2, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 3: {
                Square target = BoardView.squareOf(21, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 4: {
                Square target = BoardView.squareOf(22, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 5: {
                Square target = BoardView.squareOf(23, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 6: {
                Square target = BoardView.squareOf(24, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 7: {
                Square target = BoardView.squareOf(25, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 8: {
                Square target = BoardView.squareOf(26, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 9: {
                Square target = BoardView.squareOf(27, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 10: {
                Square target = BoardView.squareOf(28, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 11: {
                // Selector 11 passes 11, breaking the run between 28 and 29.
                Square target = BoardView.squareOf(11, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 12: {
                Square target = BoardView.squareOf(29, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 13: {
                Square target = BoardView.squareOf(30, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 14: {
                Square target = BoardView.squareOf(3, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 15: {
                Square target = BoardView.squareOf(31, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 16: {
                Square target = BoardView.squareOf(32, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 17: {
                Square target = BoardView.squareOf(33, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 18: {
                Square target = BoardView.squareOf(34, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 19: {
                Square target = BoardView.squareOf(35, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 20: {
                Square target = BoardView.squareOf(36, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 21: {
                Square target = BoardView.squareOf(37, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 22: {
                // Selector 22 passes 12, and selector 23 resumes the run at 38.
                Square target = BoardView.squareOf(12, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 23: {
                Square target = BoardView.squareOf(38, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 24: {
                Square target = BoardView.squareOf(39, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 25: {
                Square target = BoardView.squareOf(40, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 26: {
                // Selector 26 passes 4, the last single index; the run then ends with 41, 42 and
                // 43.
                Square target = BoardView.squareOf(4, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 27: {
                Square target = BoardView.squareOf(41, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 28: {
                Square target = BoardView.squareOf(42, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            default: {
                // Every selector outside 0 to 28 lands here with index 43, the top of the run, so
                // an out-of-range selector still reaches placePiece rather than being ignored.
                Square target = BoardView.squareOf(43, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
        }
    }
}
