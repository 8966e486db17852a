package app.collect;

/**
 * Scroll state that the map grid keeps in Profile.screen.
 */
public final class Scroller2 {
}
