/*
 * An abstract LogicInput subtype that adds no members; the buffer and invert inputs extend it.
 */
package quatebex.block;

public abstract class DataLogicInput
extends LogicInput
{

	//nothing

}
