/*
 * Maps a chess piece to the drawable resource for its image, choosing the art set from the
 * "diseno" preference. getDrawableId builds a resource name from the piece's FEN letter, its side,
 * a background letter and the design digit, then looks that name up in the application's package.
 * getWhiteDrawableId fixes the background letter to 'b' and turns a missing image into an
 * exception.
 */
package app.puzzle;

import util.StringHelper;

import app.chess2.Piece;
import app.chess3.Nivel;
import app.preferences.TrophyPreferences;

import android.content.Context;

import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import lombok.NonNull;

public final class DrawableResolver {

    // region statics
    public static final String TAG = StringHelper.concat("[", DrawableResolver.class.getSimpleName(), "]");

    public static DrawableResolver instance;

    /**
     * Created lazily on the first call and shared afterwards.
     */
    public static DrawableResolver getInstance() {
        if (instance == null) {
            instance = new DrawableResolver();
        }
        return instance;
    }

    // endregion

    // region fields

    public final TrophyPreferences store;

    // endregion

    // region init

    public DrawableResolver() {
        if (TrophyPreferences.designInstance == null) {
            TrophyPreferences.designInstance = new TrophyPreferences(0);
        }
        store = TrophyPreferences.designInstance;
    }

    // endregion

    // region methods

    public final int getWhiteDrawableId(@NonNull final Piece pieza) {
        int drawableId = getDrawableId(pieza, 'b');
        if (drawableId == 0) {
            throw new IllegalArgumentException(String.format("%s no se encuentra drawable para pieza %s y fondo blanco", TAG, pieza));
        }
        return drawableId;
    }

    public final int getDrawableId(final Piece pieza, final char color) {
        // The preference defaults to "BASICO", and a stored name that is not a Nivel constant
        // makes valueOf throw.
        final var version = Nivel.valueOf(store.preferences.getString("diseno", "BASICO"));
        final var versionName = switch (version.ordinal()) {
            case 0 -> '1';
            case 1 -> '2';
            default -> throw new IllegalArgumentException(TAG + " no se encuentra diseño " + version);
        };

        // For example, a black knight with fenChar 'n', background 'b' and the second design gives
        // "ic_nnb2".
        final var imageName = "ic_" +
                Character.toString(pieza.fenChar).toLowerCase() +
                (pieza.white ? 'b' : 'n') +
                color +
                versionName;
        final Context appContext = ConfiguracionAplicacion.appContext;
        // getIdentifier returns 0 when no drawable has this name.
        return appContext.getResources().getIdentifier(imageName, "drawable", appContext.getPackageName());
    }

    // endregion
}
