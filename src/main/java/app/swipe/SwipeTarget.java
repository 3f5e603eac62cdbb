package app.swipe;

/**
 * A view that a swipe gesture moves (the swipe helpers report their progress against it).
 */
public interface SwipeTarget {
}
