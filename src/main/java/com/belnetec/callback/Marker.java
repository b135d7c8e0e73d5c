/*
 * Declares no methods, so implementing it only gives a class this type.
 */
package com.belnetec.callback;

public interface Marker {
}
