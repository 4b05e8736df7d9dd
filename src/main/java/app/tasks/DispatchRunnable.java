/*
 * Runs one of three tasks chosen by opcode, casting target and payload to the types that task
 * expects. Opcode 6 waits on a future that lists existing work and, only when that list is empty,
 * schedules a periodic NotificationWorker under the unique name held in payload. Opcode 9 picks
 * and plays a computer move on a GameController's board at the Dificultad held in payload. It then
 * posts an opcode 10 instance through the controller's handler. Opcode 10 publishes the GameStatus
 * payload to the controller's statusData.
 */
package app.tasks;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.board.FenUtils;
import app.board.MoveParser;
import app.board.RandomPicker;
import app.chess2.Board;
import app.chess2.Piece;
import app.chess2.Square;
import app.chess3.Dificultad;
import app.chess3.EstadoPartida;
import app.chess3.Movimiento;
import app.puzzle.PositionComparator;
import chess.model.BoardLimits;
import chess.model.GameStatus;

import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;
import com.telderia.adivinacolor.helper.broadcast_receiver.NotificationWorker;

import app.game.GameController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run; any value other than 6, 9 or 10 makes run do nothing.
     */
    public final int opcode;
    /**
     * Cast per opcode: a Future for 6, a GameController for 9 and 10.
     */
    public final Object target;
    /**
     * Cast per opcode: the work name String for 6, a Dificultad for 9, a GameStatus for 10.
     */
    public final Object payload;

    public DispatchRunnable(Object target, int opcode, Object payload) {
        this.opcode = opcode;
        this.target = target;
        this.payload = payload;
    }

     @Override public final void run() {switch (opcode) {
         case 6: {
             // The target is the future of the unique work's current infos.
             Future<?> pending = (Future<?>) target;

             String uniqueName;
            List<?> existingWork;
            try {
                 // Blocks the running thread until the future completes.
                 existingWork = (List<?>) pending.get();
             } catch (Exception e) {
                 // Any failure from get, not only an interruption, sets the interrupt flag and
                 // abandons scheduling.
                 Thread.currentThread().interrupt();
                 return;
             }
             // A non-empty list means work already exists under the name, so nothing is enqueued.
             if (!existingWork.isEmpty()) {
                 return;
            }
            // Periodic notification every nine hours.
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(NotificationWorker.class, 9, TimeUnit.HOURS).build();
            // The payload is the unique work name that the request is enqueued under.
            String workName = (String) payload;
             uniqueName = workName;
            // With KEEP, an existing periodic work of the same name stays in place and this
            // request is dropped.
            WorkManager.getInstance(ConfiguracionAplicacion.appContext).enqueueUniquePeriodicWork(uniqueName, ExistingPeriodicWorkPolicy.KEEP, request);
             break;
         }
         case 9: {
             GameController controller = (GameController) target;

            // Scores each move by the worst evaluation change the opponent can reply with.
            HashMap<Movimiento, Integer> scores = new HashMap<>();
            Board board = controller.board;
            boolean checkmateFound = false;
            for (Movimiento move : board.possibleMoves()) {
                // The balance is read before the move, so each reply's change is measured from the
                // position this move started from.
                int evaluationBefore = board.getMaterialBalance();
                // Moves for which makeMove returns false get no score and so can never be chosen.
                if (board.makeMove(move)) {
                    // Easy mode scores every playable move 0, so the final pick is made among all
                    // of them.
                    if (Dificultad.FACIL.equals((Dificultad) payload)) {
                        scores.put(move, 0);
                        board.undoMove();
                    } else {
                        EstadoPartida state = board.getGameStatus().first;
                        EstadoPartida checkmate = EstadoPartida.JAQUEMATE;
                        if (checkmate.equals(state)) {
                            board.undoMove();
                            scores.put(move, 1000);
                            checkmateFound = true;
                            // Mate scores 1000 and ends the search; the board is undone first so
                            // later steps see the starting position.
                            break;
                        }
                        // Starts at 0, so the score is the lowest change capped at 0; for example,
                        // reply changes of +1 and -3 give -3.
                        int worstReply = 0;
                        for (Movimiento reply : board.possibleMoves()) {
                            if (board.makeMove(reply)) {
                                EstadoPartida replyState = board.getGameStatus().first;
                                if (checkmate.equals(replyState)) {
                                    board.undoMove();
                                    // A mating reply forces -1000 and stops checking further
                                    // replies.
                                    worstReply = -1000;
                                    break;
                                }
                                int evaluationAfter = board.getMaterialBalance();
                                int change = evaluationAfter - evaluationBefore;
                                if (change < worstReply) {
                                    worstReply = change;
                                }
                                board.undoMove();
                            }
                        }
                        scores.put(move, worstReply);
                        board.undoMove();
                    }
                }
            }
            // Outside easy mode, adjusts scores for the exchanges on each contested square.
            if (!checkmateFound && !Dificultad.FACIL.equals((Dificultad) payload)) {
                EnumMap<Square, Pair<List<Square>, List<Square>>> contested = new EnumMap<>(Square.class);
                // For every square any piece attacks, groups the attacking squares by the Boolean
                // from getAttacks: true goes to the first list, false to the second.
                for (Map.Entry<Square, Piece> squareEntry : board.pieces.entrySet()) {
                    Piece piece = squareEntry.getValue();
                    if (piece == null) continue;
                    Square origin = squareEntry.getKey();
                    BoardLimits limits = BoardLimits.defaultLimits();
                    for (Map.Entry<Square, Boolean> coverEntry : ((Map<Square, Boolean>) piece.getAttacks(origin, board, limits)).entrySet()) {
                        Square covered = coverEntry.getKey();
                        Pair<List<Square>, List<Square>> sides = contested.get(covered);
                        if (sides == null) {
                            sides = new Pair<>(new ArrayList(), new ArrayList());
                             contested.put(covered, sides);
                        }
                        List<Square> firstSide = sides.first;
                        List<Square> secondSide = sides.second;
                        Boolean onFirstSide = coverEntry.getValue();
                        if (Boolean.TRUE.equals(onFirstSide)) {
                            firstSide.add(origin);
                        } else {
                            secondSide.add(origin);
                        }
                    }
                }
                for (Map.Entry<Square, Pair<List<Square>, List<Square>>> contestedEntry : contested.entrySet()) {
                    Pair<List<Square>, List<Square>> sides = contestedEntry.getValue();
                    List<Square> firstSide = sides.first;
                    // Squares with no attacker in the first list are not examined.
                    if (firstSide.isEmpty()) continue;
                    List<Square> secondSide = sides.second;
                    // Each list is ordered by PositionComparator, with side flag 0 or 1, before
                    // the two lists are paired.
                    Collections.sort(firstSide, new PositionComparator(board, 0));
                    Collections.sort(secondSide, new PositionComparator(board, 1));
                    Square contestedSquare = contestedEntry.getKey();
                    List<Square> exchange = new ArrayList<>();
                    exchange.add(contestedSquare);
                    // Interleaves both lists after the square. For example, first attackers f0,f1
                    // and second attacker s0 give [square, f0, s0, f1]. With no second attacker
                    // the list is just [square, f0], which leaves firstDefender null.
                    for (int index = 0; index < firstSide.size() && index <= secondSide.size(); index++) {
                        exchange.add(firstSide.get(index));
                        if (index != secondSide.size()) exchange.add(secondSide.get(index));
                    }
                    Piece occupant = board.pieceAt(exchange.get(0));
                    Piece firstAttacker = board.pieceAt(exchange.get(1));
                    Piece firstDefender = exchange.size() > 2 ? board.pieceAt(exchange.get(2)) : null;
                    boolean whiteToMove = board.whiteTurn;
                    boolean occupantWhite = occupant.white;
                    int occupantValue = occupant.value;
                    // When the occupant is not on the side to move, the moves from the first
                    // list's leading square onto this square are rescored.
                    if (whiteToMove != occupantWhite) {
                        ArrayList<Movimiento> captures = new ArrayList<>();
                        for (Map.Entry<Movimiento, Integer> scoreEntry : scores.entrySet()) {
                            Square attackerSquare = firstSide.get(0);
                            Movimiento candidate = scoreEntry.getKey();
                            if (candidate.casillaActual.equals(attackerSquare) && candidate.casillaFinal.equals(contestedSquare)) {
                                captures.add(candidate);
                            }
                        }
                        for (Movimiento capture : captures) {
                            if (firstDefender != null) {
                                Piece captured = capture.piezaCoronada;
                                if (captured == null) {
                                    // Defended target: the score is the occupant value minus the
                                    // attacker value, e.g. 5 - 3 = 2; a set piezaCoronada replaces
                                    // the attacker's value.
                                    scores.put(capture, occupantValue - firstAttacker.value);
                                } else {
                                    scores.put(capture, occupantValue - captured.value);
                                }
                            } else {
                                Piece captured = capture.piezaCoronada;
                                if (captured == null) {
                                    // Undefended target: the score is the full occupant value, or
                                    // the occupant value - 1 + the piezaCoronada value when that
                                    // is set.
                                    scores.put(capture, occupantValue);
                                } else {
                                    scores.put(capture, occupantValue - 1 + captured.value);
                                }
                            }
                        }
                    } else {
                        // When the occupant is on the side to move, each of its moves to a square
                        // from getMoves that scores below its value gains that value; for example,
                        // -3 with value 5 becomes 2.
                        ArrayList<Square> escapeSquares = occupant.getMoves(exchange.get(0), board, BoardLimits.defaultLimits());
                        for (Map.Entry<Movimiento, Integer> scoreEntry : scores.entrySet()) {
                            Movimiento candidate = scoreEntry.getKey();
                            int score = scoreEntry.getValue();
                            // put on an existing key only replaces its value, so iterating the
                            // same map stays valid.
                            if (candidate.casillaActual.equals(exchange.get(0)) && escapeSquares.contains(candidate.casillaFinal) && score < occupantValue) scores.put(candidate, score + occupantValue);
                        }
                    }
                }
            }
            ArrayList<Movimiento> bestMoves = new ArrayList<>();
            int bestScore = Integer.MIN_VALUE;
            for (Map.Entry<Movimiento, Integer> scoreEntry : scores.entrySet()) {
                Movimiento candidate = scoreEntry.getKey();
                int score = scoreEntry.getValue();
                // Collects every move tied for the highest score; starting at Integer.MIN_VALUE
                // lets the first entry set the bar.
                if (score == bestScore) bestMoves.add(candidate);
                else if (score > bestScore) {
                    bestMoves.clear();
                    bestMoves.add(candidate);
                    bestScore = score;
                }
            }
            Movimiento chosen = RandomPicker.pickMove(bestMoves);
            // The chosen move is replayed; on success its FEN is saved and a status is built from
            // its notation, the side to move and the game state.
            if (board.makeMove(chosen)) {
                String fen = FenUtils.toFen(board);
                controller.chess.saveCurrentFen(fen);
                String notation = MoveParser.toNotation(chosen, board, 1).second;
                EstadoPartida state = board.getGameStatus().first;
                boolean whiteToMove = board.whiteTurn;
                GameStatus gameStatus = new GameStatus(notation, whiteToMove, state, false);
                // The status is delivered by posting an opcode 10 instance to controller.handler
                // rather than being set here.
                controller.handler.post(new DispatchRunnable(controller, 10, gameStatus));
            }
             break;
         }
         case 10: {
             GameController controller = (GameController) target;

            MutableLiveData statusData = controller.statusData;
            // LiveData.setValue is only allowed on the main thread; observers receive null before
            // each new status, so they must accept null.
            statusData.setValue(null);
            statusData.setValue((GameStatus) payload);
             break;
         }
     }}
 }
