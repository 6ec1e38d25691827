/*
 * GridMesh whose wobble animator gets a start position of 15 dp and 28 dp on construction; refresh
 * triggers a wobble.
 */
package app.util;

public class ScaledShape extends GridMesh {

    private final WobbleAnimator2 sizer = new WobbleAnimator2(this);

    public ScaledShape(float height, float density) {
        super(height, density);
        sizer.setStartPosition(Dimens.dp(15.0F), Dimens.dp(28.0F));
    }

    public void refresh(){
        sizer.wobble();

    }

}
