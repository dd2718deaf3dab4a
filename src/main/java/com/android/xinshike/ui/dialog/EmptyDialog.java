/*
 * Declares a class with no fields, no methods and no supertype other than Object.
 */
package com.android.xinshike.ui.dialog;

public class EmptyDialog {
}
