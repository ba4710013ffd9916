/*
 * Composite shadow operation that draws every child operation in list order onto the same canvas,
 * with the same renderer and color.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

public final class GroupShadowOperation extends ShadowOperation
{
	public final ArrayList<ShadowOperation> children;
	public final Matrix matrix;

	public GroupShadowOperation(ArrayList children, Matrix matrix)
	{
		super();
		this.children = children;
		this.matrix = matrix;
	}

	@Override
	public void draw(Matrix matrix, final ShadowRenderer session, final int color, final Canvas canvas)
	{
		// Each child receives this group's stored matrix, not the matrix argument passed to draw.
		for(ShadowOperation it : children) it.draw(this.matrix, session, color, canvas);
	}
}
