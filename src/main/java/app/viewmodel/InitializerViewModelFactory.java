/*
 * Builds view models only for classes listed in its Initializer array, and only through the
 * extras-taking method b, since method a always throws. A requested class with no matching
 * Initializer raises IllegalArgumentException.
 */
package app.viewmodel;

import androidx.lifecycle.J_2;
import androidx.lifecycle.U_2;
import androidx.lifecycle.ViewModel;

public final class InitializerViewModelFactory implements U_2 {
    public final Initializer[] initializers;

    public InitializerViewModelFactory(Initializer... initializers) {
        this.initializers = initializers;
    }

    @Override
    public ViewModel a(Class modelClass) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    @Override
    public ViewModel b(Class modelClass, MutableExtras extras) {
        ViewModel result = null;

        // The loop does not stop at the first match; each matching Initializer calls
        // J_2.j.g(extras) again and the last result is kept.
        for (Initializer initializer : this.initializers) {
            if (initializer.viewModelClass.equals(modelClass)) {
                result = (ViewModel) J_2.j.g(extras);
            }
        }

        if (result == null) {
            throw new IllegalArgumentException("No initializer set for given class ".concat(modelClass.getName()));
        }
        return result;
    }
}
