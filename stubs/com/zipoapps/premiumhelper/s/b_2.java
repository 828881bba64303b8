package com.zipoapps.premiumhelper.s;

/**
 * Stand-in for the premium helper library's rating styles, which can't be had here.
 */
public class b_2 {
    public enum f_2 { STARS }
}
