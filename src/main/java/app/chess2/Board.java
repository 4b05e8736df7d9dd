/*
 * Keeps a chess position as a map from squares to pieces, and moves it forward and back. makeMove
 * checks a move against the piece's own getMoves, stores a snapshot in a five-slot history,
 * applies captures, promotion, en passant and castling, logs a MoveDetails and flips the turn.
 * undoMove reads the last MoveDetails to reverse those steps. isLegal plays a move and keeps it
 * only if the mover's king is not attacked afterwards, and possibleMoves uses that to filter
 * getAllMoves. getGameStatus combines the half-move count, the history window and the filtered
 * moves into a status, so move generation changes the shared board and relies on each make being
 * paired with an undo.
 */
package app.chess2;

import util.StringHelper;

import app.chess3.EstadoPartida;
import app.chess3.Movimiento;

import chess.model.BoardLimits;
import chess.model.BoardSettings;
import chess.model.MoveDetails;

import chess.pieces.Bishop;
import chess.pieces.King;
import chess.pieces.Knight;
import chess.pieces.Pawn;
import chess.pieces.Queen;
import chess.pieces.Rook;

import android.util.Pair;


import lombok.NonNull;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;

public final class Board {
    public static final String TAG = StringHelper.concat("[", Board.class.getSimpleName(), "]");
    /**
     * Holds occupied squares only: an empty square has no key, so pieceAt returns null there and
     * loops over the entries see only pieces.
     */
    public final EnumMap<Square, Piece> pieces = new EnumMap<>(Square.class);
    /**
     * The standard start position, filled once by the static block below; it is shared by all
     * boards and no method here resets it.
     */
    public static final EnumMap<Square, Piece> initialPieces = new EnumMap<>(Square.class);
    /**
     * Bounded to five snapshots; offerLast and offerFirst on a full deque return false without
     * adding, so makeMove and undoMove drop an entry from one end first when remainingCapacity is
     * 0.
     */
    public final LinkedBlockingDeque<EnumMap<Square, Piece>> history = new LinkedBlockingDeque<>(5);
    /**
     * One entry per move made and not yet undone; undoMove reads and removes the last one.
     */
    public final ArrayList<MoveDetails> moveLog = new ArrayList<>();
    /**
     * Six flags that makeMove sets and undoMove restores; setCastlingRights copies values into
     * this same object.
     */
    public final BoardSettings castlingRights = new BoardSettings();
    /**
     * The square where the pawn that just made a double step landed (row 4 or 5), or null;
     * makeMove recomputes it after every move.
     */
    public Square enPassantSquare;
    /** The en passant square that setState gave, which undoing the first logged move restores. */
    public Square startEnPassantSquare;
    /**
     * True when white is to move; makeMove and undoMove each flip it.
     */
    public boolean whiteTurn;
    /**
     * Moves since the last pawn move; getGameStatus calls a draw when it equals exactly 50.
     */
    public int halfMoveCount;
    static {
        initialPieces.put(Square.A1, Rook.getWhite());
        initialPieces.put(Square.B1, Knight.getWhite());
        initialPieces.put(Square.C1, Bishop.getWhite());
        initialPieces.put(Square.D1, Queen.getWhite());
        initialPieces.put(Square.E1, King.getWhite());
        initialPieces.put(Square.F1, Bishop.getWhite());
        initialPieces.put(Square.G1, Knight.getWhite());
        initialPieces.put(Square.H1, Rook.getWhite());
        initialPieces.put(Square.A2, Pawn.getWhite());
        initialPieces.put(Square.B2, Pawn.getWhite());
        initialPieces.put(Square.C2, Pawn.getWhite());
        initialPieces.put(Square.D2, Pawn.getWhite());
        initialPieces.put(Square.E2, Pawn.getWhite());
        initialPieces.put(Square.F2, Pawn.getWhite());
        initialPieces.put(Square.G2, Pawn.getWhite());
        initialPieces.put(Square.H2, Pawn.getWhite());
        initialPieces.put(Square.A7, Pawn.getBlack());
        initialPieces.put(Square.B7, Pawn.getBlack());
        initialPieces.put(Square.C7, Pawn.getBlack());
        initialPieces.put(Square.D7, Pawn.getBlack());
        initialPieces.put(Square.E7, Pawn.getBlack());
        initialPieces.put(Square.F7, Pawn.getBlack());
        initialPieces.put(Square.G7, Pawn.getBlack());
        initialPieces.put(Square.H7, Pawn.getBlack());
        initialPieces.put(Square.A8, Rook.getBlack());
        initialPieces.put(Square.B8, Knight.getBlack());
        initialPieces.put(Square.C8, Bishop.getBlack());
        initialPieces.put(Square.D8, Queen.getBlack());
        initialPieces.put(Square.E8, King.getBlack());
        initialPieces.put(Square.F8, Bishop.getBlack());
        initialPieces.put(Square.G8, Knight.getBlack());
        initialPieces.put(Square.H8, Rook.getBlack());
    }

    /**
     * Adds the step f to t to moves: a pawn reaching row 8 (white) or row 1 (black) adds four
     * entries, one each with a rook, knight, bishop and queen of its color, and any other step
     * adds one entry with no promotion piece. A white pawn going from E7 to E8 thus adds four
     * moves.
     */
    public static void addPromotionMoves(Square f, Square t, Piece piece, HashSet<Movimiento> moves) {
        if (piece instanceof Pawn) {
            if (t.row == (piece.white ? 8 : 1)) {
                Rook rook = piece.white ? Rook.getWhite() : Rook.getBlack();
                Movimiento m1 = new Movimiento(f, t,rook);
                Knight knight = piece.white ? Knight.getWhite() : Knight.getBlack();
                moves.add(m1);
                Movimiento m2 = new Movimiento(f, t,knight);
                Bishop bishop = piece.white ? Bishop.getWhite() : Bishop.getBlack();
                moves.add(m2);
                Movimiento m3 = new Movimiento(f, t,bishop);
                Queen queen = piece.white ? Queen.getWhite() : Queen.getBlack();
                moves.add(m3);
                moves.add(new Movimiento(f, t,queen));
                return;
            }
        }
        moves.add(new Movimiento(f, t));
    }

    /**
     * Replaces the whole position. A null history keeps the current snapshots, a null whiteTurn
     * means black to move, a null halfMoveCount means 0 and a null moveLog leaves the log empty;
     * enPassantSquare is also stored as startEnPassantSquare for undoMove.
     */
    public final void setState(@NonNull Map<Square,Piece> piezasPorCasilla,LinkedBlockingDeque<EnumMap<Square,Piece>>history
            ,BoardSettings opt,Boolean whiteTurn,Integer halfMoveCount,Square enPassantSquare,ArrayList<MoveDetails>moveLog){
        pieces.clear();
        pieces.putAll(piezasPorCasilla);
        if (Objects.nonNull(history)) {
            this.history.clear();
            this.history.addAll(history);
        }
        this.setCastlingRights(opt);
        this.whiteTurn=Boolean.TRUE.equals(whiteTurn);
        this.halfMoveCount=Objects.nonNull(halfMoveCount)?halfMoveCount:0;
        this.enPassantSquare=this.startEnPassantSquare=enPassantSquare;
        this.moveLog.clear();
        if (Objects.nonNull(moveLog)) {
            this.moveLog.addAll(moveLog);
        }
    }public final void setCastlingRights(BoardSettings castling){
        if (Objects.isNull(castling))  {
            castlingRights.showHints =false;
            castlingRights.flipBoard =false;
            castlingRights.soundEnabled =false;
            castlingRights.autoQueen =false;
            castlingRights.animations =false;
            castlingRights.confirmMoves =false;
        }else {
            this.castlingRights.showHints =castling.showHints;
            this.castlingRights.flipBoard =castling.flipBoard;
            this.castlingRights.soundEnabled =castling.soundEnabled;
            this.castlingRights.autoQueen =castling.autoQueen;
            this.castlingRights.animations =castling.animations;
            this.castlingRights.confirmMoves =castling.confirmMoves;
        }
    }public final boolean undoMove(){
        if (moveLog.isEmpty()) return false;
        MoveDetails last=moveLog.get(moveLog.size()-1);
        Square from=last.movement.casillaActual,to=last.movement.casillaFinal;
        pieces.remove(to);
        Piece movedPiece=last.movedPiece;
        pieces.put(from,movedPiece);
        // Puts back the piece held in the castling pair, if there is one, on the square that pair
        // names.
        if (Objects.nonNull(last.castling)) pieces.put(last.castling.first,last.castling.second);
        // With a single logged move, enPassantSquare goes back to the one setState gave.
        if (moveLog.size()==1) enPassantSquare=startEnPassantSquare;
        else {
            // a double pawn step in the previous move makes its target the en passant square again
            MoveDetails penultimate=moveLog.get(moveLog.size()-2);
            Piece pieza=penultimate.movedPiece;
            Square penultimateFrom=penultimate.movement.casillaActual;
            if (pieza instanceof Pawn&&penultimateFrom.column==penultimate.movement.casillaFinal.column
                    &&Math.abs(penultimateFrom.row- penultimate.movement.casillaFinal.row)==2) enPassantSquare = penultimate.movement.casillaFinal;
            else enPassantSquare=null;
        }
        // A king that moved two columns castled: the rook returns from column 6 to 8 when the king
        // landed on column 7, or from column 4 to 1 when it landed on column 3, on row 1 for white
        // and row 8 for black.
        if (movedPiece instanceof King&&Math.abs(from.column-to.column)==2) {
            Rook rook;
            if (movedPiece.white) rook=Rook.getWhite();
            else rook=Rook.getBlack();
            int row;
            if (movedPiece.white) row=1;
            else row=8;
            if (to.column==7) {
                pieces.put(Square.at(8,row),rook);
                pieces.remove(Square.at(6,row));
            }else if (to.column==3) {
                pieces.put(Square.at(1,row),rook);
                pieces.remove(Square.at(4,row));
            }
        }if (!history.isEmpty()){
            if (history.remainingCapacity()==0) {
                history.pollLast();
                if (Objects.nonNull(last.piecesByType)) history.offerFirst(last.piecesByType);
            }else history.pollLast();
        }halfMoveCount=last.halfMoveCount;
        // The six flags return to the values recorded before the move; makeMove records them
        // before it changes any of them, in MoveDetails' order (autoQueen as castle, animations as
        // enPassant).
        castlingRights.showHints =last.capture;
        castlingRights.flipBoard =last.check;
        castlingRights.soundEnabled =last.promotion;
        castlingRights.autoQueen =last.castle;
        castlingRights.animations =last.enPassant;
        castlingRights.confirmMoves =last.checkmate;
        whiteTurn^=true;
        // The entry is removed last, after every field above has been read from it.
        moveLog.remove(moveLog.size()-1);
        return true;
    }public final ArrayList<Square>findSquares(@NonNull Piece pieza){
        ArrayList<Square>squares=new ArrayList<>();
        pieces.forEach((s, p)->{
            if (pieza.equals(p)) squares.add(s);
        });return squares;
    }public final Pair<EstadoPartida,HashSet<Movimiento>>getGameStatus(){
        if (this.halfMoveCount==50) return new Pair<>(EstadoPartida.TABLAS,null);
        if (history.remainingCapacity()==0) {
            // The window holds five positions, so its first and last are four half-moves apart:
            // draw when the oldest comes back after both sides have moved away and back.
            if (history.peekFirst().equals(history.peekLast())) return new Pair<>(EstadoPartida.TABLAS,null);
        }HashSet<Movimiento>movimientos=possibleMoves();
        for (Map.Entry<Square,Piece> entry:pieces.entrySet()) {
            Piece king=entry.getValue();
            // Only the first king of the side to move is examined; a board with none reaches the
            // throw below.
            if (king instanceof King&&king.white==whiteTurn) {
                Pair<Square,Piece>pair=new Pair<>(entry.getKey(),king);
                // Attacked with no legal move is mate; not attacked with no legal move is
                // stalemate, which is returned as TABLAS.
                if (((King) pair.second).isAttacked(pair.first,this))
                    if (movimientos.isEmpty()) return new Pair<>(EstadoPartida.JAQUEMATE,null);
                    else return new Pair<>(EstadoPartida.JAQUE,movimientos);
                else {
                    if (movimientos.isEmpty()) return new Pair<>(EstadoPartida.TABLAS,null);
                    return new Pair<>(EstadoPartida.NORMAL,movimientos);
                }
            }
        }throw new IllegalArgumentException(TAG+" No se encontr\u00f3 rey");
    }public final Piece pieceAt(@NonNull Square casilla){
        return pieces.get(casilla);
    }public final HashSet<Movimiento>possibleMoves(){
        // The moves of the side to move that leave its own king safe; getGameStatus reads them too.
        HashSet<Movimiento>movimientos=getAllMoves();
        Iterator<Movimiento>movimientosIterator=movimientos.iterator();
        while (movimientosIterator.hasNext()) {
            Movimiento movimiento=movimientosIterator.next();
            // isLegal leaves a legal move applied, so it is undone here; an illegal one was
            // already undone inside isLegal and is dropped through the iterator, which allows
            // removal while the set is being walked.
            if (isLegal(movimiento)) undoMove();
            else movimientosIterator.remove();
        }return movimientos;
    }public final HashSet<Movimiento>getAllMoves(){
        HashSet<Movimiento>moves=new HashSet<>();
        for (Map.Entry<Square,Piece> entry:pieces.entrySet()) {
            Square square=entry.getKey();
            Piece pieza=entry.getValue();
            if (pieza.white==whiteTurn)
                for (Square attacked:pieza.getMoves(square,this,BoardLimits.defaultLimits()))
                    addPromotionMoves(square,attacked,pieza,moves);
            }
        return moves;
    }public final int getMaterialBalance(){
        int balance=0;
        for (Map.Entry<Square,Piece> entry:pieces.entrySet()) {
            Piece piece=entry.getValue();
            if (Objects.isNull(piece)) continue;
            balance+=this.whiteTurn==piece.white?piece.value:-piece.value;
        }return balance;
    }public final boolean isLegal(@NonNull Movimiento movimiento){
        if (this.makeMove(movimiento)) {
            Pair<Square,Piece>king_kv=null;
            for (Map.Entry<Square, Piece> entry : pieces.entrySet()) {
                Piece pieza = entry.getValue();
                // makeMove already flipped whiteTurn, so the mover's king is the one whose color
                // differs from it.
                if (pieza instanceof King&&pieza.white!= whiteTurn) {
                    king_kv=new Pair<>(entry.getKey(),pieza);
                    break;
                }
            }if (Objects.isNull(king_kv)) throw new IllegalArgumentException(TAG+" No se encontr\u00f3 rey contrario");
            if (!((King)king_kv.second).isAttacked(king_kv.first,this)) return true;
            else if (undoMove()) return false;
            else throw new IllegalArgumentException(TAG+" No se pudo deshacer movimiento invalido de "+movimiento);
        }else return false;
    }public final boolean makeMove(@NonNull Movimiento movimiento){
        if (movimiento.piezaCoronada instanceof King||movimiento.piezaCoronada instanceof Pawn) return false;
        else {
            Piece piece=pieces.get(movimiento.casillaActual);
            if (Objects.isNull(piece)|| !piece.getMoves(movimiento.casillaActual,this,BoardLimits.defaultLimits()).contains(movimiento.casillaFinal)) return false;
        }Piece piezaInicial=pieces.get(movimiento.casillaActual);
        // The snapshot is the position before the move; when the window is full its oldest entry
        // moves into extra, so offerLast has room and undoMove can put that entry back.
        EnumMap<Square,Piece>takenSnapshot=new EnumMap<>(pieces),extra=null;
        if (history.remainingCapacity()==0) {
            extra=new EnumMap<>(history.peekFirst());
            history.pollFirst();
        }history.offerLast(takenSnapshot);
        Piece surroundingPiece=pieces.get(movimiento.casillaFinal);
        Square startSquare=movimiento.casillaActual; Piece piece=pieces.get(startSquare); pieces.remove(startSquare);
        Square square=null;
        // A pawn arriving on its last row becomes the requested piece, or a queen of its color
        // when none was given.
        if (piece instanceof Pawn&&piece.white&&movimiento.casillaFinal.row==8
                ||piece instanceof Pawn&&!piece.white&&movimiento.casillaFinal.row==1) {
            if (Objects.nonNull(movimiento.piezaCoronada)) pieces.put(movimiento.casillaFinal,movimiento.piezaCoronada);
            else pieces.put(movimiento.casillaFinal,piece.white?Queen.getWhite():Queen.getBlack());
        }else pieces.put(movimiento.casillaFinal,piece);
        // En passant: a pawn moving diagonally onto enPassantSquare's column, to row 6 when that
        // square is on row 5 or to row 3 when it is on row 4, removes the pawn standing on
        // enPassantSquare. After black plays D7 to D5 (enPassantSquare D5), a white pawn going
        // from E5 to D6 takes the pawn on D5.
        if (piezaInicial instanceof Pawn&&startSquare.column!=movimiento.casillaFinal.column&&Objects.nonNull(enPassantSquare)&&enPassantSquare.column==movimiento.casillaFinal.column
                &&(enPassantSquare.row==4&&movimiento.casillaFinal.row==3||enPassantSquare.row==5&&movimiento.casillaFinal.row==6)) {
            square=enPassantSquare;
            pieces.remove(square);
        }Pair<Square,Piece>attackedPieceDetails=null;
        // Only a straight two-row pawn step sets a new en passant square; every other move clears
        // it.
        if (piezaInicial instanceof Pawn&&startSquare.column==movimiento.casillaFinal.column&&Math.abs(startSquare.row-movimiento.casillaFinal.row)==2) enPassantSquare=movimiento.casillaFinal;
        else enPassantSquare=null;
        // Records the captured piece and its square: the piece that stood on the destination or,
        // for en passant, a pawn of the opponent's color on enPassantSquare.
        if (surroundingPiece!=null) attackedPieceDetails=new Pair<>(movimiento.casillaFinal,surroundingPiece);
        else if (square!=null) attackedPieceDetails=new Pair<>(square,this.whiteTurn?Pawn.getBlack():Pawn.getWhite());
        // The flags and the half-move count are recorded before the updates below, so undoMove can
        // restore their earlier values.
        MoveDetails moveDetails=new MoveDetails(movimiento,piezaInicial,extra,attackedPieceDetails
                ,castlingRights.showHints,castlingRights.flipBoard,castlingRights.soundEnabled
                ,castlingRights.autoQueen,castlingRights.animations,castlingRights.confirmMoves,halfMoveCount);
        moveLog.add(moveDetails);
        if (piezaInicial instanceof King) {
            int row;
            if (piezaInicial.white) row=1;
            else row=8;
            // A king leaving column 5 of its home row for column 3 brings the rook from column 1
            // to column 4; for column 7, the rook goes from column 8 to column 6.
            if (startSquare.column==5&&startSquare.row==row&&movimiento.casillaFinal.row==row) {
                if (movimiento.casillaFinal.column==3) {
                    Square s1=Square.at(1,row),s2=Square.at(4,row);
                    piece=pieces.get(s1); pieces.remove(s1);
                    if (piece instanceof Pawn&&piece.white&&s2.row==8
                            ||piece instanceof Pawn&&!piece.white&&s2.row==1) pieces.put(s2,piece.white?Queen.getWhite():Queen.getBlack());
                    else pieces.put(s2,piece);
                } else if (movimiento.casillaFinal.column==7) {
                    Square s1=Square.at(8,row),s2=Square.at(6,row);
                    piece=pieces.get(s1); pieces.remove(s1);
                    if (piece instanceof Pawn&&piece.white&&s2.row==8
                            ||piece instanceof Pawn&&!piece.white&&s2.row==1) pieces.put(s2,piece.white?Queen.getWhite():Queen.getBlack());
                    else pieces.put(s2,piece);
                }
            }
        }
        // Set after the log entry: a king move sets showHints (white) or autoQueen (black); a rook
        // leaving column 1 sets flipBoard or animations, and one leaving column 8 sets
        // soundEnabled or confirmMoves.
        if (piezaInicial instanceof King) {
            if (piezaInicial.white) castlingRights.showHints =true;
            else castlingRights.autoQueen =true;
        }else if (piezaInicial instanceof Rook) {
            if (startSquare.column==1) {
                if (piezaInicial.white) castlingRights.flipBoard =true;
                else castlingRights.animations =true;
            }else if (startSquare.column==8) {
                if (piezaInicial.white) castlingRights.soundEnabled =true;
                else castlingRights.confirmMoves =true;
            }
        }piece=pieces.get(movimiento.casillaFinal);
        // The count resets when the moved piece was a pawn and otherwise goes up by one.
        if (piezaInicial instanceof Pawn||piece instanceof Pawn&&piece.white==piezaInicial.white) halfMoveCount=0;
        else halfMoveCount++;
        // The turn flips last, so the en passant capture above takes its pawn color from the
        // mover's turn.
        whiteTurn^=true;
        return true;
    }
}
