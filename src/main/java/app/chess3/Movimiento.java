/*
 * Holds a move from one square to another, with an optional promotion piece, in final fields;
 * equality and hashing both use all three fields, so moves work as keys.
 */
package app.chess3;

import app.chess2.Piece;
import app.chess2.Square;
import lombok.NonNull;

final public class Movimiento {

    public final Square casillaActual;
    public final Square casillaFinal;

    //En caso de que se haya realizado una coronación, piezaCoronada apunta a la pieza a la que se corona
    public final Piece piezaCoronada;

    /**
     * Use this constructor for a promotion; the piece takes part in equality, so two moves that
     * differ only in the chosen piece are distinct.
     */
    public Movimiento(@NonNull Square casillaActual, @NonNull Square casillaFinal, @NonNull Piece piezaCoronada) {
        this.casillaActual = casillaActual;
        this.casillaFinal = casillaFinal;
        this.piezaCoronada = piezaCoronada;
    }

    /**
     * A null piezaCoronada matches only another null, so an ordinary move never equals a promotion
     * between the same squares.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Movimiento)) return false;
        final Movimiento other = (Movimiento) o;
        final Object this$casillaActual = this.casillaActual;
        final Object other$casillaActual = other.casillaActual;
        if (this$casillaActual == null ? other$casillaActual != null : !this$casillaActual.equals(other$casillaActual)) return false;
        final Object this$casillaFinal = this.casillaFinal;
        final Object other$casillaFinal = other.casillaFinal;
        if (this$casillaFinal == null ? other$casillaFinal != null : !this$casillaFinal.equals(other$casillaFinal)) return false;
        final Object this$piezaCoronada = this.piezaCoronada;
        final Object other$piezaCoronada = other.piezaCoronada;
        if (this$piezaCoronada == null ? other$piezaCoronada != null : !this$piezaCoronada.equals(other$piezaCoronada)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds in the three field hashes with multiplier 59, using 43 for a null field; a
        // non-promotion move gives ((59 + hA) * 59 + hB) * 59 + 43.
        final int PRIME = 59;
        int result = 1;
        final Object $casillaActual = this.casillaActual;
        result = result * PRIME + ($casillaActual == null ? 43 : $casillaActual.hashCode());
        final Object $casillaFinal = this.casillaFinal;
        result = result * PRIME + ($casillaFinal == null ? 43 : $casillaFinal.hashCode());
        final Object $piezaCoronada = this.piezaCoronada;
        result = result * PRIME + ($piezaCoronada == null ? 43 : $piezaCoronada.hashCode());
        return result;
    }

    /**
     * Non-promotion move: piezaCoronada is left null to mark that no piece was promoted.
     */
    public Movimiento(@NonNull Square casillaActual, @NonNull Square casillaFinal) {
        this.casillaActual = casillaActual;
        this.casillaFinal = casillaFinal;
        this.piezaCoronada = null;
    }

}
