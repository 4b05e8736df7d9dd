/*
 * Copies another Extras' map entries into its own map; the int constructor ignores its argument
 * and starts from EmptyExtras.INSTANCE.
 */
package app.viewmodel;

public final class MutableExtras extends Extras {

    public MutableExtras(Extras initialExtras) {
        super();
        this.map.putAll(initialExtras.map);
    }

    public MutableExtras(int unused) {
        this(EmptyExtras.INSTANCE);
    }
}
