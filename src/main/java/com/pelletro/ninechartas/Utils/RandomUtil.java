/*
 * Picks a random integer in an inclusive range. For example, 3..5 becomes nextInt(3) + 3.
 */
package com.pelletro.ninechartas.Utils;

import java.util.Random;

public class RandomUtil {

    /**
     * min 到 max 之间的随机整数（含两端）
     */
    public static int getRandomNum(int min, int max) {
        return new Random().nextInt(max - min + 1) + min;
    }
}
