/*
 * Declares a single string constant naming the app's C2D_MESSAGE permission under its package
 * namespace.
 */
package normerex.com;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "normerex.com.permission.C2D_MESSAGE";
    }
}
