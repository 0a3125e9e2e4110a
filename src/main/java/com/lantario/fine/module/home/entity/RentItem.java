/*
 * Mutable holder with public fields; unset fields stay 0 or null.
 */
package com.lantario.fine.module.home.entity;

public class RentItem {
    public int color;
    public String content;
    public float percent;
    public double total;
}
