/*
 * Declares no methods, so implementing it adds no obligation.
 */
package com.dorladex.feichaivideo.interfaces;

public interface BackPressCallBack {
}
