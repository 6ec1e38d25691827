package app.util;

/**
 * The scenes of the internal push items (an item's scene id says which): theme items of two kinds, the game
 * float and the featured apps. Ids count from 1 like the push scenes' ({@link ConfigKeys}).
 */
public enum SceneConfig {
    SceneTypeA, SceneTypeB, GAME_FLOAT, FEATURED_SCENE;

    public int getValue() {
        return ordinal() + 1;
    }
}
