package com.amulyakhare.textdrawable.util;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for ColorGenerator of the TextDrawable library (com.amulyakhare:textdrawable), which no
 * registry here serves. Only what the app calls: ColorGenerator.MATERIAL.getRandomColor() picks one
 * of a set of Material palette colours.
 */
public class ColorGenerator {

    public static final ColorGenerator MATERIAL = new ColorGenerator(Arrays.asList(
            0xffe57373, // red 300
            0xfff06292, // pink 300
            0xffba68c8, // purple 300
            0xff9575cd, // deep purple 300
            0xff7986cb, // indigo 300
            0xff64b5f6, // blue 300
            0xff4fc3f7, // light blue 300
            0xff4dd0e1, // cyan 300
            0xff4db6ac, // teal 300
            0xff81c784, // green 300
            0xffaed581, // light green 300
            0xffff8a65, // deep orange 300
            0xffffb74d, // orange 300
            0xffa1887f, // brown 300
            0xff90a4ae  // blue grey 300
    ));

    private final List<Integer> colors;
    private final Random random = new Random();

    private ColorGenerator(List<Integer> colors) {
        this.colors = colors;
    }

    public int getRandomColor() {
        return colors.get(random.nextInt(colors.size()));
    }
}
