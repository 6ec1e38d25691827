package app.util;

public class ScaledShape extends GridMesh {

    private final WobbleAnimator2 sizer = new WobbleAnimator2(this);

    public ScaledShape(float height, float density) {
        super(height, density);
        sizer.setStartPosition(DimenUtils.dp(15.0F), DimenUtils.dp(28.0F));
    }

    public void refresh(){
        sizer.wobble();

    }

}
