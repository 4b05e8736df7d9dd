/*
 * Handles every button of the MemorizaPosicion screen, chosen by mode. Modes 0 to 12 and the
 * default pick a palette entry: they store its key in selectedKey and repaint the palette with
 * refreshBackgrounds. placePiece in MemorizaPosicionObserver later reads that key to put or clear
 * a piece on a tapped square. Mode 13 starts the countdown and schedules the editing phase five
 * seconds later, mode 14 queues the position check and mode 15 queues the timeout, each as a
 * MemorizaPosicionTask.
 */
package app.board.handlers;

import android.view.View;

import com.telderia.adivinacolor.view.modulo.estudiar.MemorizaPosicionActivity;

import chess.pieces.Bishop;
import chess.pieces.King;
import chess.pieces.Knight;
import chess.pieces.Pawn;
import chess.pieces.Queen;
import chess.pieces.Rook;

public final class MemorizaPosicionClickListener implements View.OnClickListener {

    public final int mode;

    public final MemorizaPosicionActivity activity;

    public MemorizaPosicionClickListener(final MemorizaPosicionActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final MemorizaPosicionActivity memorizaPosicionActivity = this.activity;

        switch (this.mode) {
            case 0 -> {
                // White palette: 0 is the king, 1 the rook, 2 the knight, 3 the bishop and 4 the
                // pawn. The white queen sits in the default branch, so every mode outside 0 to 15
                // selects it.
                memorizaPosicionActivity.selectedKey = MemorizaPosicionActivity.buttonKey(King.getWhite());
                // refreshBackgrounds is called after each assignment, so it sees the new
                // selectedKey.
                memorizaPosicionActivity.refreshBackgrounds();
            }
            case 1 -> {
                memorizaPosicionActivity.selectedKey = MemorizaPosicionActivity.buttonKey(Rook.getWhite());
                memorizaPosicionActivity.refreshBackgrounds();
            }
            case 2 -> {
                memorizaPosicionActivity.selectedKey = MemorizaPosicionActivity.buttonKey(Knight.getWhite());
                memorizaPosicionActivity.refreshBackgrounds();
            }
            case 3 -> {
                memorizaPosicionActivity.selectedKey = MemorizaPosicionActivity.buttonKey(Bishop.getWhite());
                memorizaPosicionActivity.refreshBackgrounds();
            }
            case 4 -> {
                memorizaPosicionActivity.selectedKey = MemorizaPosicionActivity.buttonKey(Pawn.getWhite());
                memorizaPosicionActivity.refreshBackgrounds();
            }
            case 5 -> {
                // quitarB and quitarN are literal keys, not built with buttonKey; placePiece
                // removes the square's piece when the buttonsByKey entry for the key holds no
                // piece.
                memorizaPosicionActivity.selectedKey = "quitarB";
                memorizaPosicionActivity.refreshBackgrounds();
            }
            case 6 -> {
                // Black palette: 6 is the king, 7 the queen, 8 the rook, 9 the knight, 10 the
                // bishop and 11 the pawn.
                memorizaPosicionActivity.selectedKey = MemorizaPosicionActivity.buttonKey(King.getBlack());
                memorizaPosicionActivity.refreshBackgrounds();
            }
            case 7 -> {
                memorizaPosicionActivity.selectedKey = MemorizaPosicionActivity.buttonKey(Queen.getBlack());
                memorizaPosicionActivity.refreshBackgrounds();
            }
            case 8 -> {
                memorizaPosicionActivity.selectedKey = MemorizaPosicionActivity.buttonKey(Rook.getBlack());
                memorizaPosicionActivity.refreshBackgrounds();
            }
            case 9 -> {
                memorizaPosicionActivity.selectedKey = MemorizaPosicionActivity.buttonKey(Knight.getBlack());
                memorizaPosicionActivity.refreshBackgrounds();
            }
            case 10 -> {
                memorizaPosicionActivity.selectedKey = MemorizaPosicionActivity.buttonKey(Bishop.getBlack());
                memorizaPosicionActivity.refreshBackgrounds();
            }
            case 11 -> {
                memorizaPosicionActivity.selectedKey = MemorizaPosicionActivity.buttonKey(Pawn.getBlack());
                memorizaPosicionActivity.refreshBackgrounds();
            }
            case 12 -> {
                memorizaPosicionActivity.selectedKey = "quitarN";
                memorizaPosicionActivity.refreshBackgrounds();
            }
            case 13 -> {
                memorizaPosicionActivity.pieceRenderer.startCountdown();
                // This task is posted straight to the handler rather than through runIfIdle. Task
                // mode 0 then makes the palette and the board squares clickable.
                memorizaPosicionActivity.handler.postDelayed(new MemorizaPosicionTask(memorizaPosicionActivity, 0), 5000);
            }
            // Task mode 1 compares the pieces on the activity's board with those in
            // resultViewModel.game.
            case 14 -> {
                /*
                 * devolver si acierta o no
                */
                memorizaPosicionActivity.runIfIdle(new MemorizaPosicionTask(memorizaPosicionActivity, 1));
            }
            // Task mode 2 falls to that task's default branch, which calls showTimeout.
            case 15 -> memorizaPosicionActivity.runIfIdle(new MemorizaPosicionTask(memorizaPosicionActivity, 2));
            default -> {
                memorizaPosicionActivity.selectedKey = MemorizaPosicionActivity.buttonKey(Queen.getWhite());
                memorizaPosicionActivity.refreshBackgrounds();
            }
        }
    }
}
