/*
 * Holds the int ids that each binding's setVariable compares against, and that the mapper's name
 * table turns back into text; each value is also the index of its name in that table.
 */
package com.ds.merchant;

/**
 * Binding variable ids, in the alphabetical order that the data binding compiler numbers them.
 */
public class BR {
  /**
   * The ids run without gaps from 0 to 16, so the 17-slot name table covers every one of them.
   */
  public static final int _all = 0;
  public static final int cluster = 1;
  public static final int distanceListener = 2;
  public static final int error = 3;
  public static final int isDisabled = 4;
  public static final int isLoading = 5;
  public static final int isOtpSent = 6;
  public static final int isSaveLoading = 7;
  public static final int isSaved = 8;
  public static final int merchant = 9;
  public static final int onButtonClick = 10;
  public static final int onCallListener = 11;
  public static final int onNavListener = 12;
  public static final int onNoOtp = 13;
  public static final int onSaveListener = 14;
  public static final int removeSnakeListener = 15;
  public static final int showNoOtp = 16;
}
