package com.lantario.fine.common;

/**
 * Marks beans whose names must stay as they are (they are read and written by name).
 */
public interface NotObfuscateInterface {
}
