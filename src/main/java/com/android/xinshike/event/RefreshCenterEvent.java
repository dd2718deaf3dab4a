/*
 * Empty event type with no fields or methods; only its class identifies it.
 */
package com.android.xinshike.event;

public class RefreshCenterEvent {
}
