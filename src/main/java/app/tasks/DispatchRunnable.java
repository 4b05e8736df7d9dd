package app.tasks;

import android.database.Cursor;
import android.graphics.Typeface;
import android.util.Pair;

import androidx.activity.C_2;
import androidx.work.impl.WorkDatabase;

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

import constraints.ConstraintObserver;

import dbutil.QueryRunner;

import futures.PendingResult;

import game.GameController;

import hosting.ActivityHost;

import roomdb.PooledQuery;

import trackers.StateTracker;

import work.PeriodicRequest;
import work.PeriodicRequestBuilder;
import work.RequestBuilder;
import work.WorkAccess;
import work.WorkLog;

import workimpl.ExecutionCallback;
import workimpl.RunToken;
import workimpl.WorkChain;
import workimpl.WorkProcessor;
import workimpl.WorkRuntime;

import workmodel.LaunchController;
import workmodel.WorkCanceller;
import workmodel.WorkDefinition;
import workmodel.WorkGenerationKey;
import workmodel.WorkSpecQueries;

import workscheduling.StopRequest;

import workutils.SequentialExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Runs one of several unrelated actions chosen by opcode. The types of target and payload depend
 * on the opcode, and a mismatch fails with ClassCastException inside run.
 */
public final class DispatchRunnable implements Runnable {

    public final int opcode;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(Object target, int opcode, Object payload) {
        this.opcode = opcode;
        this.target = target;
        this.payload = payload;
    }

     @Override public final void run() {switch (opcode) {
         case 0: ((FontCallback) target).onTypefaceLoaded((Typeface) payload); break;
         case 1: {
             WorkProcessor processor = (WorkProcessor) target;
             WorkGenerationKey workKey = (WorkGenerationKey) payload;
             // Listeners are walked while holding processor.lock, so every callback runs under
             // that lock and must not wait on another thread that needs it.
             synchronized (processor.lock) {
                 for (ExecutionCallback callback : (ArrayList<ExecutionCallback>) processor.listeners) {
                     callback.onExecuted(workKey, false);
                 }
             }
             break;
         }
         case 2: ((LaunchController) ((StopRequest) target).controller).stop((RunToken) payload, 3); break;
         case 3: {
             List<ConstraintObserver> observers = (List<ConstraintObserver>) target;
             StateTracker tracker = (StateTracker) payload;
             for (ConstraintObserver observer : observers) {
                 observer.onStateChanged(tracker.currentState);
             }
             break;
         }
         case 4: {
             WorkRuntime runtime = (WorkRuntime) target;
             UUID workId = (UUID) payload;

            String idText = workId.toString();
            WorkCanceller.cancel(runtime, idText);
             break;
         }
         case 5: {
             WorkRuntime runtime = (WorkRuntime) payload;
             WorkDatabase db = (WorkDatabase) target;

            // Cancels every unfinished work that carries the offline ping tag.
            WorkSpecQueries queries = db.workSpecDao();
            PooledQuery query = PooledQuery.obtain("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)", 1);
            query.bindText("offline_ping_sender_work", 1);
            WorkDatabase workDatabase = queries.database;
            workDatabase.assertNotSuspendingTransaction();
            // The matching ids are copied into a list so the cursor is closed and the query
            // released before any work is cancelled.
            Cursor cursor = QueryRunner.query(workDatabase, query, false);
            ArrayList<String> workIds;
            try {
                workIds = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    workIds.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
                query.release();
            }
            // If nothing matches, the list is empty and nothing is cancelled.
            for (String id : workIds) {
                WorkCanceller.cancel(runtime, id);
            }
             break;
         }
         case 6: {
             PendingResult pending = (PendingResult) target;

             String uniqueName;
            List<?> existingWork;
            try {
                 existingWork = (List<?>) pending.future.get();
             } catch (Exception e) {
                 Thread.currentThread().interrupt();
                 return;
             }
             // The request is only enqueued when no work already exists.
             if (!existingWork.isEmpty()) {
                 return;
            }
            // Periodic notification every nine hours, clamped to the scheduler's minimum interval and flex.
            TimeUnit unit = TimeUnit.HOURS;
            RequestBuilder builder = new PeriodicRequestBuilder(1, NotificationWorker.class);
            WorkDefinition spec = (WorkDefinition) builder.spec;
            // Nine hours is 32,400,000 ms, well above the 900,000 ms floor, so the interval stays
            // 32,400,000.
            long requestedMillis = unit.toMillis(9);
            String tag = WorkDefinition.TAG;
            long minInterval = 900000;
            if (requestedMillis < 900000) {
                WorkLog.get().warn(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
            }
            long intervalMillis = requestedMillis < 900000 ? 900000 : requestedMillis;
            // Flex starts equal to the interval. Clamping it to 300,000 through the interval also
            // leaves it at 32,400,000 ms.
            long flexMillis = requestedMillis < 900000 ? 900000 : requestedMillis;
            if (intervalMillis < 900000) {
                WorkLog.get().warn(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
            }
            spec.intervalDuration = intervalMillis >= 900000 ? intervalMillis : minInterval;

            if (flexMillis < 300000) {
                WorkLog.get().warn(tag, "Flex duration lesser than minimum allowed value; Changed to 300000");
            }
            if (flexMillis > spec.intervalDuration) {
                WorkLog.get().warn(tag, "Flex duration greater than interval duration; Changed to " + intervalMillis);
            }
            long maxFlex = spec.intervalDuration;
            long minFlex = 300000;
            // The interval is at least 900,000, so the range 300,000 to interval is never empty
            // here.
            if (minFlex > maxFlex) {
                throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maxFlex + " is less than minimum 300000.");
            }
            if (flexMillis < 300000) {
                flexMillis = 300000;
            } else if (flexMillis > maxFlex) {
                flexMillis = maxFlex;
            }
            spec.flexDuration = flexMillis;

            PeriodicRequest request = (PeriodicRequest) builder.build();
            WorkRuntime runtime = WorkAccess.getInstance(ConfiguracionAplicacion.appContext);
            List<PeriodicRequest> requests = Collections.singletonList(request);
            // The payload is the unique work name that the chain is enqueued under.
            String workName = (String) payload;
             uniqueName = workName;
            new WorkChain(runtime, uniqueName, 1, requests).enqueue();
             break;
         }
         case 7: {
             ActivityHost host = (ActivityHost) target;
             C_2 dispatcher = (C_2) payload;
             int i = androidx.activity.n_2.A;
             androidx.activity.h observer = new androidx.activity.h(dispatcher, host);
             host.lifecycle.addObserver(observer);
             break;
         }
         case 8: {
             java.lang.Runnable task = (java.lang.Runnable) payload;
             SequentialExecutor executor = (SequentialExecutor) target;
            // scheduleNext runs in finally so a task that throws still lets the executor continue
            // with the next one.
            try {
                task.run();
            } finally {
                executor.scheduleNext();
            }
             break;
         }
         case 9: {
             GameController controller = (GameController) target;

            // Scores each move by the worst evaluation change the opponent can reply with.
            HashMap<Movimiento, Integer> scores = new HashMap<>();
            Board board = controller.board;
            boolean checkmateFound = false;
            for (Movimiento move : board.possibleMoves()) {
                // Every move is tried from the same position, because each trial is undone before
                // the next move.
                int evaluationBefore = board.evaluate();
                // Moves that makeMove rejects get no score and can never be chosen.
                if (board.makeMove(move)) {
                    // In easy mode every legal move scores 0, so the final pick is random among
                    // all legal moves.
                    if (Dificultad.FACIL.equals((Dificultad) payload)) {
                        scores.put(move, 0);
                        board.undoMove();
                    } else {
                        EstadoPartida state = (EstadoPartida) board.status().first;
                        EstadoPartida checkmate = EstadoPartida.JAQUEMATE;
                        if (checkmate.equals(state)) {
                            // The move is undone before leaving the loop so the board is restored.
                            // The score of 1000 outranks every other score, and the moves after it
                            // stay unscored.
                            board.undoMove();
                            scores.put(move, 1000);
                            checkmateFound = true;
                            break;
                        }
                        // Starting at 0 means a move's score is never positive. For example, an
                        // evaluation of 5 before the move and 2 after the reply gives -3.
                        int worstReply = 0;
                        for (Movimiento reply : board.possibleMoves()) {
                            if (board.makeMove(reply)) {
                                EstadoPartida replyState = (EstadoPartida) board.status().first;
                                if (checkmate.equals(replyState)) {
                                    board.undoMove();
                                    // An opponent reply that mates scores the move -1000. The
                                    // reply is undone first, and the move itself is undone after
                                    // this loop.
                                    worstReply = -1000;
                                    break;
                                }
                                int evaluationAfter = board.evaluate();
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
                for (Map.Entry<Square, Piece> squareEntry : board.squares.entrySet()) {
                    Piece piece = squareEntry.getValue();
                    if (piece == null) continue;
                    Square origin = squareEntry.getKey();
                    BoardLimits limits = BoardLimits.defaultLimits();
                    // Each piece adds its square to the first or second list of every square it
                    // controls. The Boolean value picks the list.
                    for (Map.Entry<Square, Boolean> coverEntry : piece.controlledSquares(origin, board, limits).entrySet()) {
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
                    // Squares that the first side does not reach are skipped, so exchange always
                    // holds at least the square and one attacker.
                    if (firstSide.isEmpty()) continue;
                    List<Square> secondSide = sides.second;
                    Collections.sort(firstSide, new PositionComparator(board, 0));
                    Collections.sort(secondSide, new PositionComparator(board, 1));
                    Square contestedSquare = contestedEntry.getKey();
                    List<Square> exchange = new ArrayList<>();
                    exchange.add(contestedSquare);
                    // Builds the sequence square, first[0], second[0], first[1], second[1], and so
                    // on. With 3 first and 1 second it yields square, f0, s0, f1.
                    for (int index = 0; index < firstSide.size() && index <= secondSide.size(); index++) {
                        exchange.add(firstSide.get(index));
                        if (index != secondSide.size()) exchange.add(secondSide.get(index));
                    }
                    Piece occupant = board.pieceAt(exchange.get(0));
                    Piece firstAttacker = board.pieceAt(exchange.get(1));
                    Piece firstDefender = exchange.size() > 2 ? board.pieceAt(exchange.get(2)) : null;
                    boolean whiteToMove = board.whiteToMove;
                    boolean occupantWhite = occupant.white;
                    int occupantValue = occupant.value;
                    // When the occupant is not on the side to move, captures on the square are
                    // rescored. Otherwise the occupant's escape moves are rescored.
                    if (whiteToMove != occupantWhite) {
                        // The captures are collected first. The put calls below only replace
                        // values of existing keys.
                        ArrayList<Movimiento> captures = new ArrayList<>();
                        for (Map.Entry<Movimiento, Integer> scoreEntry : scores.entrySet()) {
                            Square attackerSquare = firstSide.get(0);
                            Movimiento candidate = scoreEntry.getKey();
                            if (candidate.from.equals(attackerSquare) && candidate.to.equals(contestedSquare)) {
                                captures.add(candidate);
                            }
                        }
                        for (Movimiento capture : captures) {
                            if (firstDefender != null) {
                                Piece captured = capture.captured;
                                if (captured == null) {
                                    // Defended target: occupant value minus the attacker's value.
                                    // For example, occupant 5 and attacker 3 give 2.
                                    scores.put(capture, occupantValue - firstAttacker.value);
                                } else {
                                    scores.put(capture, occupantValue - captured.value);
                                }
                            } else {
                                Piece captured = capture.captured;
                                if (captured == null) {
                                    scores.put(capture, occupantValue);
                                } else {
                                    // Undefended target: the occupant's value, or occupant value
                                    // minus 1 plus the captured value when the move records a
                                    // capture.
                                    scores.put(capture, occupantValue - 1 + captured.value);
                                }
                            }
                        }
                    } else {
                        ArrayList<Square> escapeSquares = occupant.moveTargets(exchange.get(0), board, BoardLimits.defaultLimits());
                        for (Map.Entry<Movimiento, Integer> scoreEntry : scores.entrySet()) {
                            Movimiento candidate = scoreEntry.getKey();
                            int score = scoreEntry.getValue();
                            // A move of the occupant to one of its targets gains the occupant's
                            // value, but only if it scored below that value.
                            if (candidate.from.equals(exchange.get(0)) && escapeSquares.contains(candidate.to) && score < occupantValue) scores.put(candidate, score + occupantValue);
                        }
                    }
                }
            }
            ArrayList<Movimiento> bestMoves = new ArrayList<>();
            // Ties are collected so the final choice is random among all moves sharing the top
            // score.
            int bestScore = Integer.MIN_VALUE;
            for (Map.Entry<Movimiento, Integer> scoreEntry : scores.entrySet()) {
                Movimiento candidate = scoreEntry.getKey();
                int score = scoreEntry.getValue();
                if (score == bestScore) bestMoves.add(candidate);
                else if (score > bestScore) {
                    bestMoves.clear();
                    bestMoves.add(candidate);
                    bestScore = score;
                }
            }
            Movimiento chosen = RandomPicker.pickMove(bestMoves);
            if (board.makeMove(chosen)) {
                String fen = FenUtils.toFen(board);
                controller.positionHistory.record(fen);
                // Notation is taken after the move has been made on the board.
                String notation = (String) MoveParser.toNotation(chosen, board, 1).second;
                EstadoPartida state = (EstadoPartida) board.status().first;
                boolean whiteToMove = board.whiteToMove;
                GameStatus gameStatus = new GameStatus(notation, whiteToMove, state, false);
                // The status is handed to the controller's handler and applied by opcode 10 on
                // that handler's thread.
                controller.handler.post(new DispatchRunnable(controller, 10, gameStatus));
            }
             break;
         }
         case 10: {
             GameController controller = (GameController) target;

            androidx.lifecycle.z_2 statusData = controller.statusData;
            // statusData receives null and then the new status, in that order.
            statusData.h(null);
            statusData.h((GameStatus) payload);
             break;
         }
         default: {
             // The argument order is the reverse of opcode 8: here the target is the task and the
             // payload is the executor.
             java.lang.Runnable command = (java.lang.Runnable) target;

            SequentialExecutor executor = (SequentialExecutor) payload;
            try {
                command.run();
            } finally {
                executor.scheduleNext();
            }
         }
     }}
 }
