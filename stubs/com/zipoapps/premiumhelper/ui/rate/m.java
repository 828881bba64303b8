package com.zipoapps.premiumhelper.ui.rate;

/**
 * Stand-in for the premium helper library's rating modes, which can't be had here.
 */
public class m {
    public enum b_2 { VALIDATE_INTENT }
}
