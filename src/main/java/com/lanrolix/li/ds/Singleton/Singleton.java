/*
 * Holds one process-wide instance, created eagerly when the class loads, which keeps the
 * permission list most recently passed to setPermissions.
 */
package com.lanrolix.li.ds.Singleton;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state: the powers of the logged-in user.
 */
public class Singleton {
    private static final Singleton INSTANCE = new Singleton();

    private List<String> permissions = new ArrayList<>();

    public static Singleton getInstance() {
        return INSTANCE;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }
}
