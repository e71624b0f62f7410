/*
 * Supplies a Random taken from a RandomHolder that is created once per provider instance.
 * getRandom throws if the holder returns null.
 */
package app.random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomProvider extends RandomProvider {

    private final RandomHolder randomHolder = new RandomHolder();

    @Override
    public Random getRandom() {
        Random random = randomHolder.get();
        Intrinsics.checkNotNullExpressionValue(random, "get(...)");
        return random;
    }
}
