/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package hu.jalmetra.pannonwork;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "hu.jalmetra.pannonwork.permission.C2D_MESSAGE";
    }
}
