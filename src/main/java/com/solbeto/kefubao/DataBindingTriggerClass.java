/*
 * Declares an empty public class with no fields or methods.
 */
package com.solbeto.kefubao;

public class DataBindingTriggerClass {}
