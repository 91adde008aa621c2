package com.velradex.newyear2022;

/**
 * Two directions, each carrying a fixed int value: Left is 0 and Right is 1.
 */
public enum Direction {
    Left(0),
    Right(1);


    public final int value;

    Direction(int value) {
        this.value = value;
    }
}
