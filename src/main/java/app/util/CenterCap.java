package app.util;

/** The cap over the middle of the clock's back face, where the hands meet. */
public class CenterCap extends GridMesh {

    public CenterCap() {
        super(Dimens.dp(48f), Dimens.dp(48f));
    }
}
