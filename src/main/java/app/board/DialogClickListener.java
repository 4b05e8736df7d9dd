/*
 * Turns a click into one presenter call. The selector, fixed at construction, picks an index, and
 * BoardView.squareOf combines that index with the host's whiteAtBottom flag to build a Square.
 * presenter.placePiece then receives that Square. The clicked view is ignored, so the result
 * depends only on the selector and the host's state at click time. Selectors 0 to 28 have their
 * own branches and every other int uses the default. Together with the footer and toolbar
 * listeners, these tables pass each index from 1 to 64 to squareOf exactly once.
 */
package app.board;

import android.view.View;
import app.chess2.Square;

// Maps the listener's index to a board square and hands that square to the host's presenter.
public final class DialogClickListener implements View.OnClickListener {

    /**
     * Set once per instance, so one listener passes the same index on every click, but the
     * resulting Square can still change when the host's whiteAtBottom flag changes.
     */
    public final int selector;
    /**
     * Both whiteAtBottom and presenter are read through this field on each click; a null host
     * makes onClick throw NullPointerException at the first access.
     */
    public final BoardView host;

    /**
     * Host comes first and selector second, the reverse of the field order; no range check is
     * made, so an out-of-range selector only shows up as the default branch when clicked.
     */
    public DialogClickListener(BoardView host, int selector) {
        this.selector = selector;
        this.host = host;
    }

    @Override
    public final void onClick(View clicked) {
        // whiteAtBottom is read here at click time rather than stored at construction, so flipping
        // it between clicks changes which Square a given selector yields.
        final BoardView host = this.host;
        // Selectors do not map to consecutive indices: rising runs such as 44 to 46 are broken by
        // single low indices, for example selector 3 giving 13 and selector 8 giving 5, so an
        // offset formula cannot replace this table.
        switch (selector) {
            case 0: {
                Square target = BoardView.squareOf(44, host.whiteAtBottom);
                // The Square goes straight to the presenter; this class makes no check of its own
                // before the call.
                host.presenter.placePiece(target);
                break;
            }
            case 1: {
                Square target = BoardView.squareOf(45, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 2: {
                Square target = BoardView.squareOf(46, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 3: {
                // Selector 3 interrupts the run with 13, and selector 4 resumes it at 47.
                Square target = BoardView.squareOf(13, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 4: {
                Square target = BoardView.squareOf(47, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 5: {
                Square target = BoardView.squareOf(48, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 6: {
                Square target = BoardView.squareOf(49, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 7: {
                Square target = BoardView.squareOf(50, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 8: {
                // The low indices 5 to 10 appear in rising order at selectors 8, 20, 26, 27, 28
                // and the default branch.
                Square target = BoardView.squareOf(5, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 9: {
                Square target = BoardView.squareOf(51, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 10: {
                Square target = BoardView.squareOf(52, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 11: {
                Square target = BoardView.squareOf(53, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 12: {
                Square target = BoardView.squareOf(54, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 13: {
                Square target = BoardView.squareOf(55, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 14: {
                // Index 14 sits between 55 and 56, and 15 follows later at selector 25.
                Square target = BoardView.squareOf(14, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 15: {
                Square target = BoardView.squareOf(56, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 16: {
                Square target = BoardView.squareOf(57, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 17: {
                Square target = BoardView.squareOf(58, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 18: {
                Square target = BoardView.squareOf(59, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 19: {
                Square target = BoardView.squareOf(60, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 20: {
                Square target = BoardView.squareOf(6, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 21: {
                Square target = BoardView.squareOf(61, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 22: {
                Square target = BoardView.squareOf(62, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 23: {
                Square target = BoardView.squareOf(63, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 24: {
                // Selector 24 passes 64, the largest index any of the three listeners uses.
                Square target = BoardView.squareOf(64, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 25: {
                Square target = BoardView.squareOf(15, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 26: {
                // Selectors 26, 27 and 28 pass 7, 8 and 9 in sequence.
                Square target = BoardView.squareOf(7, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 27: {
                Square target = BoardView.squareOf(8, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            case 28: {
                Square target = BoardView.squareOf(9, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
            // Reached by every selector outside 0 to 28; 29, 500 and -1 all pass index 10, so no
            // click is rejected.
            default: {
                Square target = BoardView.squareOf(10, host.whiteAtBottom);
                host.presenter.placePiece(target);
                break;
            }
        }
    }
}
