package app.random;

import java.util.Random;

/**
 * Gives each thread its own Random, built on that thread's first get.
 */
final class RandomHolder extends ThreadLocal<Random> {

    @Override
    protected Random initialValue() {
        return new Random();
    }
}
