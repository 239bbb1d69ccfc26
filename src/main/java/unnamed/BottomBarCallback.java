package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import nl.joery.animatedbottombar.AnimatedBottomBar;

public final class BottomBarCallback extends Lambda implements Function1 {
    public static final BottomBarCallback firstInstance = new BottomBarCallback(0);
    public static final BottomBarCallback secondInstance = new BottomBarCallback(1);

    // Chooses which of the shared callbacks this instance is; both do nothing with the tab
    public final int index;

    @Override
    public final Object invoke(Object p1) {
        switch (index) {
            case 0:
                // Casts the argument to AnimatedBottomBar.Tab first, so an argument of another
                // type fails here with ClassCastException before the null check sees it.
                Intrinsics.checkNotNullParameter(( AnimatedBottomBar.Tab ) p1, "it");
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(( AnimatedBottomBar.Tab ) p1, "it");
                return Unit.INSTANCE;

            default:
                // Any index other than 0 or 1 throws here, and only when invoked, not when
                // constructed.
                throw null;
        }
    }

    public BottomBarCallback(int index) {
        // Passes 1 to Lambda, matching the single argument invoke takes.
        super(1);
        this.index = index;
    }
}
