package app.random;

import java.util.Random;

/**
 * A RandomSource that draws every value from the java.util.Random returned by getRandom.
 */
public abstract class RandomProvider extends RandomSource {

    public abstract Random getRandom();

    @Override
    public float nextFloat() {
        return getRandom().nextFloat();
    }

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public int nextInt(int bound) {
        return getRandom().nextInt(bound);
    }
}
