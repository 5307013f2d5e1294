/*
 * Callback contract whose only method asks the implementer to run its permission check.
 */
package com.dranolin.perennialcropsdivision.listener;

public interface PermissionListener {
    public void checkPermission();
}
