/*
 * Gives a base its ModuleCore, its block, and a hook for input updates.
 */
package quatebex.block;

public interface BaseModuleBlock
{

	public ModuleCore getModuleCore();

	public ModuleConnectableBlock getBlock();

	public void receiveUpdate(LogicInput block);

}
