/*
 * Static random-number helpers that share one java.util.Random.
 */
package aquarium;

import java.util.Random;

/**
 * Generates pseudo-random values.
 */
abstract class Pseudo {

    private static final long MAX_INT = Integer.MAX_VALUE;

    private static Random randomizer = new Random();

    public static int getRandom(int min, int max) {
        // The result lies from min to max - 1; getRandom(-16, 16) gives -16 to 15.
        return getRandom(max - min) + min;
    }

    public static int getRandom(int max) {
        if (max == 0) return 0;
        // Shifts nextInt from the signed range to 0 to 2^32 - 1 as a long, then takes the
        // remainder. For a positive max the result is 0 to max - 1; nextInt = -2^31 maps to 0.
        return (int) ((MAX_INT + randomizer.nextInt() + 1l) % max);
    }

    public static void restart() {
        randomizer.setSeed(System.currentTimeMillis());
    }

}
