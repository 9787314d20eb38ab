package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.List;

public class ChildShapeGroup extends ShapeGroup.ShapeComponent {

  /**
   * Every element must be a ShapeGroup.ShapeComponent, or the unchecked cast in draw fails.
   */
  public final List children;
  public final Matrix childTransform;

  public ChildShapeGroup(ShapeGroup shapeGroup, List children, Matrix childTransform) {
    this.children = children;
    this.childTransform = childTransform;
  }

  @Override
  public void draw(Matrix parentMatrix, ShadowState parentShadowState, int opacity, Canvas canvas) {
    for (ShapeGroup.ShapeComponent component : (List<ShapeGroup.ShapeComponent>) children) {
      // Children draw in list order with childTransform instead of parentMatrix. Shadow state and
      // opacity pass through unchanged.
      component.draw(childTransform, parentShadowState, opacity, canvas);
    }
  }
}
