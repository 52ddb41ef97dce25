package app.util2

import androidx.lifecycle.ViewModel

/**
 * Provides ViewModel instantiation
 */
object ViewModelInstantiator {
    /**
     * Creates a new instance of the given `Class`.
     *
     * A zero-argument constructor is required.
     *
     * @param modelClass a `Class` whose instance is requested
     * @return A newly created ViewModel
     */
    fun <T : ViewModel> createViewModel(modelClass: Class<T>): T {
        // Only the no-argument constructor is looked up, so a ViewModel whose constructors all
        // take parameters fails here.
        return try {
            modelClass.getDeclaredConstructor().newInstance()
        } catch (e: NoSuchMethodException) {
            // Each reflective failure is rethrown unchecked and names the class.
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }
}
