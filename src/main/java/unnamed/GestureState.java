/*
 * Mutable position, pivot, scale, flip and size state; scale starts at 1.
 */
package unnamed;

public final class GestureState {

	public float posX,posY;
	public float pivotX,pivotY;
  public float scale=1;
  
	public boolean flipped;
  public int sizeW,sizeH;

	}
