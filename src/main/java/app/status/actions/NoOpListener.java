package app.status.actions;

/**
 * Shared stateless instance implementing the b callback with no behaviour of its own.
 */
public final class NoOpListener implements e.c.a.b.a0.d_2.b {
    public static final NoOpListener INSTANCE = new NoOpListener();
}
