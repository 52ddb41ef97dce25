package lists;

/**
 * A list that can load its content again.
 */
public interface RefreshController {
    void refresh();
}
