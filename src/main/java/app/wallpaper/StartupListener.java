package app.wallpaper;

import z4.a_2;
import z4.b_2;

/**
 * Shared listener that does nothing. The state passed in is ignored.
 */
public final class StartupListener implements b_2 {

    public static final StartupListener INSTANCE = new StartupListener();

    @Override
    public final void a(a_2 startupState) {

    }
}
