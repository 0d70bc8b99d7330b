/*
 * Marker type that ModuleCore keeps in its own list, apart from inputs and outputs.
 */
package quatebex.block;

public abstract class ModuleBlock extends ModuleConnectableBlock
{
}
