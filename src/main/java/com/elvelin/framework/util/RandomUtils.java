package com.elvelin.framework.util;

import java.util.Random;

/** Random whole numbers from min (included) to max (excluded). */
public class RandomUtils {

    private static final Random RANDOM = new Random();

    public static int nextInt(int min, int max) {
        return max <= min ? min : min + RANDOM.nextInt(max - min);
    }

    public static int randomInt(int min, int max) {
        return nextInt(min, max);
    }
}
