/*
 * Contract for blocks that take a tick call with the world they are in.
 */
package quatebex.block;

import quatebex.World;

public interface TickableBlock
{
	public void tick(World world);
}
