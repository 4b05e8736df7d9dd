/*
 * Colours the sixty-four cells of the practice screen's eight-by-eight board in one pass. It picks
 * one of two modes by reading the static SplashScreenActivity.configuracion.hidePieces flag at the
 * moment setupCells runs. When pieces are shown, each cell gets the name() of colorMap.i for the p
 * constant with the same square name, and that is passed to setPieceBackground together with a
 * per-square boolean. When pieces are hidden, each cell only receives one of two drawables,
 * SplashScreenActivity.casillasNegrasColor or casillasBlancasColor, in an alternating pattern.
 * Every cell field, and colorMap in the first mode, must already be assigned before setupCells is
 * called, since nothing here checks them for null.
 */
package com.telderia.adivinacolor;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import b.c.a.a.b_2;
import b.c.a.a.p;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds one public view field per board square plus the lookup object used to fill them;
 * setupCells reads all sixty-four cell fields in either mode, so it can only run once every one of
 * them has been bound.
 */
public class PracticarActivity extends AppCompatActivity {

    /**
     * Column A, ranks 1 to 8. All eight groups use the same letter-then-number naming, and
     * setupCells pairs each field one to one with the p constant of the same name, so a renamed
     * field must keep that pairing in both branches.
     */
    public MaterialTextView cellA1;
    public MaterialTextView cellA2;
    public MaterialTextView cellA3;
    public MaterialTextView cellA4;
    public MaterialTextView cellA5;
    public MaterialTextView cellA6;
    public MaterialTextView cellA7;
    public MaterialTextView cellA8;

    /**
     * Column B; in both branches its colours start on the opposite parity from column A, because
     * B1 sits one step away from A1.
     */
    public MaterialTextView cellB1;
    public MaterialTextView cellB2;
    public MaterialTextView cellB3;
    public MaterialTextView cellB4;
    public MaterialTextView cellB5;
    public MaterialTextView cellB6;
    public MaterialTextView cellB7;
    public MaterialTextView cellB8;

    /**
     * Column C repeats column A's pattern, since columns two letters apart share the same parity
     * at every rank.
     */
    public MaterialTextView cellC1;
    public MaterialTextView cellC2;
    public MaterialTextView cellC3;
    public MaterialTextView cellC4;
    public MaterialTextView cellC5;
    public MaterialTextView cellC6;
    public MaterialTextView cellC7;
    public MaterialTextView cellC8;

    /**
     * Column D repeats column B's pattern for the same reason.
     */
    public MaterialTextView cellD1;
    public MaterialTextView cellD2;
    public MaterialTextView cellD3;
    public MaterialTextView cellD4;
    public MaterialTextView cellD5;
    public MaterialTextView cellD6;
    public MaterialTextView cellD7;
    public MaterialTextView cellD8;

    public MaterialTextView cellE1;
    public MaterialTextView cellE2;
    public MaterialTextView cellE3;
    public MaterialTextView cellE4;
    public MaterialTextView cellE5;
    public MaterialTextView cellE6;
    public MaterialTextView cellE7;
    public MaterialTextView cellE8;

    public MaterialTextView cellF1;
    public MaterialTextView cellF2;
    public MaterialTextView cellF3;
    public MaterialTextView cellF4;
    public MaterialTextView cellF5;
    public MaterialTextView cellF6;
    public MaterialTextView cellF7;
    public MaterialTextView cellF8;

    public MaterialTextView cellG1;
    public MaterialTextView cellG2;
    public MaterialTextView cellG3;
    public MaterialTextView cellG4;
    public MaterialTextView cellG5;
    public MaterialTextView cellG6;
    public MaterialTextView cellG7;
    public MaterialTextView cellG8;

    public MaterialTextView cellH1;
    public MaterialTextView cellH2;
    public MaterialTextView cellH3;
    public MaterialTextView cellH4;
    public MaterialTextView cellH5;
    public MaterialTextView cellH6;
    public MaterialTextView cellH7;
    public MaterialTextView cellH8;

    /**
     * Queried once per square by setupCells only when pieces are shown; with hidePieces true it is
     * never read, so in that mode it may still be unset without causing a NullPointerException.
     */
    public b_2 colorMap;

    /**
     * Rebuilds every cell's background from scratch on each call, with no partial update, so
     * calling it again after hidePieces, colorMap or the two colour resources change redraws the
     * whole board. It relies on getApplicationContext, so it must run while the activity has a
     * context attached.
     */
    public final void setupCells(){

        // Either draw the pieces of the board, or only the plain square colours.
        if(!SplashScreenActivity.configuracion.hidePieces) {
            // The boolean follows the square's parity: it is true when the column index (A=1 …
            // H=8) plus the rank is odd, and false when it is even. For A1, 1+1=2 gives false; for
            // A2, 1+2=3 gives true; for B1, 2+1=3 gives true. The true squares are exactly those
            // the else branch paints with casillasBlancasColor, so both modes agree on which
            // squares form each group.
            setPieceBackground(cellA1, colorMap.i(p.A1).name(), false);
            setPieceBackground(cellA2, colorMap.i(p.A2).name(), true);
            setPieceBackground(cellA3, colorMap.i(p.A3).name(), false);
            setPieceBackground(cellA4, colorMap.i(p.A4).name(), true);
            setPieceBackground(cellA5, colorMap.i(p.A5).name(), false);
            setPieceBackground(cellA6, colorMap.i(p.A6).name(), true);
            setPieceBackground(cellA7, colorMap.i(p.A7).name(), false);
            setPieceBackground(cellA8, colorMap.i(p.A8).name(), true);

            // Column B starts with true because 2+1=3 is odd, the reverse of column A; flipping
            // any single flag would break the alternation along both its rank and its column.
            setPieceBackground(cellB1, colorMap.i(p.B1).name(), true);
            setPieceBackground(cellB2, colorMap.i(p.B2).name(), false);
            setPieceBackground(cellB3, colorMap.i(p.B3).name(), true);
            setPieceBackground(cellB4, colorMap.i(p.B4).name(), false);
            setPieceBackground(cellB5, colorMap.i(p.B5).name(), true);
            setPieceBackground(cellB6, colorMap.i(p.B6).name(), false);
            setPieceBackground(cellB7, colorMap.i(p.B7).name(), true);
            setPieceBackground(cellB8, colorMap.i(p.B8).name(), false);

            // 3+1=4 is even, so column C starts with false again, the same as column A.
            setPieceBackground(cellC1, colorMap.i(p.C1).name(), false);
            setPieceBackground(cellC2, colorMap.i(p.C2).name(), true);
            setPieceBackground(cellC3, colorMap.i(p.C3).name(), false);
            setPieceBackground(cellC4, colorMap.i(p.C4).name(), true);
            setPieceBackground(cellC5, colorMap.i(p.C5).name(), false);
            setPieceBackground(cellC6, colorMap.i(p.C6).name(), true);
            setPieceBackground(cellC7, colorMap.i(p.C7).name(), false);
            setPieceBackground(cellC8, colorMap.i(p.C8).name(), true);

            // 4+1=5 is odd, so column D starts with true, the same as column B.
            setPieceBackground(cellD1, colorMap.i(p.D1).name(), true);
            setPieceBackground(cellD2, colorMap.i(p.D2).name(), false);
            setPieceBackground(cellD3, colorMap.i(p.D3).name(), true);
            setPieceBackground(cellD4, colorMap.i(p.D4).name(), false);
            setPieceBackground(cellD5, colorMap.i(p.D5).name(), true);
            setPieceBackground(cellD6, colorMap.i(p.D6).name(), false);
            setPieceBackground(cellD7, colorMap.i(p.D7).name(), true);
            setPieceBackground(cellD8, colorMap.i(p.D8).name(), false);

            // 5+1=6 is even, so column E starts with false.
            setPieceBackground(cellE1, colorMap.i(p.E1).name(), false);
            setPieceBackground(cellE2, colorMap.i(p.E2).name(), true);
            setPieceBackground(cellE3, colorMap.i(p.E3).name(), false);
            setPieceBackground(cellE4, colorMap.i(p.E4).name(), true);
            setPieceBackground(cellE5, colorMap.i(p.E5).name(), false);
            setPieceBackground(cellE6, colorMap.i(p.E6).name(), true);
            setPieceBackground(cellE7, colorMap.i(p.E7).name(), false);
            setPieceBackground(cellE8, colorMap.i(p.E8).name(), true);

            // 6+1=7 is odd, so column F starts with true.
            setPieceBackground(cellF1, colorMap.i(p.F1).name(), true);
            setPieceBackground(cellF2, colorMap.i(p.F2).name(), false);
            setPieceBackground(cellF3, colorMap.i(p.F3).name(), true);
            setPieceBackground(cellF4, colorMap.i(p.F4).name(), false);
            setPieceBackground(cellF5, colorMap.i(p.F5).name(), true);
            setPieceBackground(cellF6, colorMap.i(p.F6).name(), false);
            setPieceBackground(cellF7, colorMap.i(p.F7).name(), true);
            setPieceBackground(cellF8, colorMap.i(p.F8).name(), false);

            // 7+1=8 is even, so column G starts with false.
            setPieceBackground(cellG1, colorMap.i(p.G1).name(), false);
            setPieceBackground(cellG2, colorMap.i(p.G2).name(), true);
            setPieceBackground(cellG3, colorMap.i(p.G3).name(), false);
            setPieceBackground(cellG4, colorMap.i(p.G4).name(), true);
            setPieceBackground(cellG5, colorMap.i(p.G5).name(), false);
            setPieceBackground(cellG6, colorMap.i(p.G6).name(), true);
            setPieceBackground(cellG7, colorMap.i(p.G7).name(), false);
            setPieceBackground(cellG8, colorMap.i(p.G8).name(), true);

            // 8+1=9 is odd, so column H starts with true.
            setPieceBackground(cellH1, colorMap.i(p.H1).name(), true);
            setPieceBackground(cellH2, colorMap.i(p.H2).name(), false);
            setPieceBackground(cellH3, colorMap.i(p.H3).name(), true);
            setPieceBackground(cellH4, colorMap.i(p.H4).name(), false);
            setPieceBackground(cellH5, colorMap.i(p.H5).name(), true);
            setPieceBackground(cellH6, colorMap.i(p.H6).name(), false);
            setPieceBackground(cellH7, colorMap.i(p.H7).name(), true);
            // H8 ends on false, like A1, because 8+8=16 is even just as 1+1=2 is; across the whole
            // board 32 calls pass true and 32 pass false.
            setPieceBackground(cellH8, colorMap.i(p.H8).name(), false);
        }else{


            // With pieces hidden, colorMap is never consulted and setPieceBackground is never
            // called; each cell only gets a drawable from ContextCompat.getDrawable, which uses
            // the static SplashScreenActivity fields as resource ids. A1 gets casillasNegrasColor,
            // matching the false flag it receives in the other branch.
            cellA1.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            // Each cell makes its own getDrawable call rather than sharing one Drawable object
            // across several views.
            cellA2.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellA3.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellA4.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellA5.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellA6.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellA7.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellA8.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            // B1 switches to casillasBlancasColor, matching the true flag B1 receives in the other
            // branch; each column starts on the opposite colour from the column before it.
            cellB1.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellB2.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellB3.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellB4.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellB5.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellB6.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellB7.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellB8.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            // Column C starts on casillasNegrasColor again, because 3+1=4 is even like A1's sum.
            cellC1.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellC2.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellC3.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellC4.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellC5.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellC6.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellC7.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellC8.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            // Column D starts on casillasBlancasColor, because 4+1=5 is odd.
            cellD1.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellD2.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellD3.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellD4.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellD5.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellD6.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellD7.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellD8.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            // Column E starts on casillasNegrasColor, because 5+1=6 is even.
            cellE1.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellE2.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellE3.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellE4.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellE5.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellE6.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellE7.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellE8.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            // Column F starts on casillasBlancasColor, because 6+1=7 is odd.
            cellF1.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellF2.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellF3.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellF4.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellF5.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellF6.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellF7.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellF8.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            // Column G starts on casillasNegrasColor, because 7+1=8 is even.
            cellG1.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellG2.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellG3.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellG4.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellG5.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellG6.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellG7.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellG8.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            // Column H starts on casillasBlancasColor, because 8+1=9 is odd.
            cellH1.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellH2.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellH3.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellH4.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellH5.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            cellH6.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
            cellH7.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
            // The last square, H8, gets casillasNegrasColor like A1, since both coordinate sums
            // are even. That leaves 32 squares of each colour, and every square's colour here
            // matches the flag it would get when pieces are shown.
            cellH8.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        }
    }
}
