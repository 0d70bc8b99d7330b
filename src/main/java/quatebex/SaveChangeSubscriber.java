/*
 * Single-method callback; Main registers the panel through world.addSaveChangeSubscriber.
 */
package quatebex;

public interface SaveChangeSubscriber {
    public void saveChangeEvent();
}
