/*
 * Empty event class with no fields or methods; its type is its only content.
 */
package com.android.xinshike.event;

public class RefreshMyEvent {
}
