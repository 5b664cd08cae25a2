package io.mattcarroll.hover;

/**
 * Stand-in for the Hover library's SideDock: the side of the screen (LEFT 0, RIGHT 1) and the
 * vertical position, as a fraction of the screen height, where the collapsed menu docks.
 */
public class SideDock {

    public static class SidePosition {
        public static final int LEFT = 0;
        public static final int RIGHT = 1;

        private final int side;
        private final float verticalDockPositionPercentage;

        public SidePosition(int side, float verticalDockPositionPercentage) {
            this.side = side;
            this.verticalDockPositionPercentage = verticalDockPositionPercentage;
        }

        public int getSide() {
            return side;
        }

        public float getVerticalDockPositionPercentage() {
            return verticalDockPositionPercentage;
        }
    }
}
