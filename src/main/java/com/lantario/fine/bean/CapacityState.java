package com.lantario.fine.bean;

/**
 * Paging state of a list: rows is the 1-based page, selected marks a request in flight, count the
 * items loaded so far and total the items the server has.
 */
public class CapacityState {
    private int rows = 1;
    private int columns;
    private int count;
    private int total;
    private boolean selected;
    private boolean available = true;

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * More data can be loaded while fewer items than the total have been counted.
     */
    public boolean isAvailable() {
        return available && count < total;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
