package com.ds.merchant;

/**
 * Values sent with each KPI event.
 */
public class Constants {
    /**
     * What the event is about: index 0 a cluster, 1 a merchant.
     */
    public static final String[] KPIType = {"cluster", "merchant"};
    /**
     * What the user did: 0 shown, 1 view merchants, 2 call, 3 navigate.
     */
    public static final String[] KPIAction = {"shown", "view_merchants", "call", "navigate"};
}
