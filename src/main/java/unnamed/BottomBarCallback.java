package unnamed;

import h.p.b.l_2;
import h.p.c.h_2;
import h.p.c.i_2;

import nl.joery.animatedbottombar.AnimatedBottomBar;

public final class BottomBarCallback extends i_2 implements l_2{
    public static final BottomBarCallback firstInstance = new BottomBarCallback(0);
    public static final BottomBarCallback secondInstance = new BottomBarCallback(1);

    // Chooses which of the shared callbacks this instance is; both do nothing with the tab
    public final int index;

    @Override
    public final Object invoke(Object p1) {
        switch (index) {
            case 0:
                // Casts the argument to AnimatedBottomBar.h_2 first, so an argument of another
                // type fails here with ClassCastException before h_2.g sees it.
                h_2.g(( AnimatedBottomBar.h_2 ) p1, "it");
                return h.l_2.a;
            case 1:
                h_2.g(( AnimatedBottomBar.h_2 ) p1, "it");
                return h.l_2.a;

            default:
                // Any index other than 0 or 1 throws here, and only when invoked, not when
                // constructed.
                throw null;
        }
    }

    public BottomBarCallback(int index) {
        // Passes 1 to i_2, matching the single argument invoke takes.
        super(1);
        this.index = index;
    }
}
