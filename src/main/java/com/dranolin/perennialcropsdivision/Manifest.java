/*
 * Holds one constant: the full name of this package's C2D_MESSAGE permission.
 */
package com.dranolin.perennialcropsdivision;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dranolin.perennialcropsdivision.permission.C2D_MESSAGE";
    }
}
