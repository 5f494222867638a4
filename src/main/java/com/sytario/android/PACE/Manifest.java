/*
 * Holds one constant, the app's C2D_MESSAGE permission name string.
 */
package com.sytario.android.PACE;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.sytario.android.PACE.permission.C2D_MESSAGE";
    }
}
