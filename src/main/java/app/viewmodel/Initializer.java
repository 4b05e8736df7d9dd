/*
 * Holds the view model class that InitializerViewModelFactory compares requested classes against.
 */
package app.viewmodel;

public final class Initializer {
    public final Class viewModelClass;

    public Initializer(Class viewModelClass) {
        this.viewModelClass = viewModelClass;
    }
}
