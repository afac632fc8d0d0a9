package com.borland.silktest.ui;

/**
 * The display that client-side icon data is created for.
 */
public interface IDisplay {
}
