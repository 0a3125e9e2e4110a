/*
 * Single-method callback contract: apply() returns a boolean to its caller.
 */
package com.lantario.fine.interf;

public interface Apply {
    boolean apply();
}
