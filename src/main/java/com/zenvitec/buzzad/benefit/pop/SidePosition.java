package com.zenvitec.buzzad.benefit.pop;

/**
 * Where the pop icon first docks: a side of the screen and a height as a fraction of the screen.
 */
public class SidePosition {
    private final Side side;
    private final float verticalPercentage;

    public SidePosition(Side side, float verticalPercentage) {
        this.side = side;
        // Stored as given; nothing here checks that it lies between 0 and 1.
        this.verticalPercentage = verticalPercentage;
    }

    public Side getSide() {
        return side;
    }

    public float getVerticalPercentage() {
        return verticalPercentage;
    }

    public enum Side {
        LEFT,
        RIGHT
    }
}
